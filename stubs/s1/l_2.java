// Stand-in for an AndroidX worker thread holder (ships only as an AAR).
package s1;

public class l_2 {
    public Object c;
}
