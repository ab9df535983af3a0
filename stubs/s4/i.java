// Stand-in for Kotlin's lambda base class (kotlin.jvm.internal.Lambda).
package s4;

import java.io.Serializable;

public abstract class i implements Serializable {
    public final int arity;

    public i(int arity) {
        this.arity = arity;
    }
}
