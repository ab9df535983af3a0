// Stand-in for the Mobile Ads SDK's RequestConfiguration (an ad service, not rebuilt).
package admob;

/**
 * Only the two tags are kept; the SDK's configuration also carries a content rating and test
 * device ids, which this stub lacks.
 */
public final class RequestConfiguration {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        builder.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        return builder;
    }

    public static final class Builder {
        private int tagForChildDirectedTreatment = -1;
        private int tagForUnderAgeOfConsent = -1;

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForChildDirectedTreatment, tagForUnderAgeOfConsent);
        }
    }
}
