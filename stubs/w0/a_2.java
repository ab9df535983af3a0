// Stand-in for AndroidX Core's auto-scroll ramp (AutoScrollHelper's scroller; core ships only as an
// AAR): e start, f last delta time, g stop time (-1 while running), h stop value, i ramp length in
// ms, d direction factor.
package w0;

public class a_2 {
    public long e;
    public long f;
    public long g = -1L;
    public float h;
    public int i = 500;
    public float d = 1.0f;

    /** The ramp's value at the time: rising from 0 to 1 after the start, falling after the stop. */
    public float a(long time) {
        if (time < e) {
            return 0f;
        }
        if (g < 0 || time < g) {
            return Math.min(1f, (time - e) / (float) i);
        }
        return h * Math.max(0f, 1f - (time - g) / (float) i);
    }
}
