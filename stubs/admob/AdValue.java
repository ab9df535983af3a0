// Stand-in for the Mobile Ads SDK's paid-event value (AdValue).
package admob;

/**
 * Has no precision type, unlike the SDK's AdValue.
 */
public final class AdValue {
    /** Value in micros. */
    public final long valueMicros;
    /** Currency code. */
    public final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }
}
