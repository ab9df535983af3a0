// Stand-in for the Mobile Ads SDK's paid-event value (AdValue).
package E2;

public final class g8 {
    /** Value in micros. */
    public final long c;
    /** Currency code. */
    public final Object d;

    public g8(long valueMicros, String currencyCode) {
        this.c = valueMicros;
        this.d = currencyCode;
    }
}
