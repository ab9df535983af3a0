/*
 * Serializable value pairing a phone number string with an integer type, compared, hashed and
 * printed from both fields.
 */
package app.ads;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneSerialize implements Serializable {
    public final String number;
    public final int type;

    public PhoneSerialize(String number, int type) {
        this.number = number;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneSerialize)) {
            return false;
        }
        PhoneSerialize phoneSerialize = (PhoneSerialize) obj;
        // Both number and type must match; the number comparison treats two nulls as equal.
        if (Intrinsics.areEqual(this.number, phoneSerialize.number) && this.type == phoneSerialize.type) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, a number whose hash is 5 with type 2 gives 5*31 + 2 = 157, since
        // Integer.hashCode returns the int itself.
        return Integer.hashCode(this.type) + (this.number.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PhoneSerialize(Number=" + this.number + ", Type=" + this.type + ")";
    }
}
