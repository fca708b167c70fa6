// Stand-in for Google Mobile Ads' request configuration (the child-directed tag).
package com.google.android.gms.ads;

public final class RequestConfiguration {

    /**
     * Private in this stub, while the real class makes this constant public.
     */
    private static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final int tagForChildDirectedTreatment;

    private RequestConfiguration(int tag) {
        tagForChildDirectedTreatment = tag;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static final class Builder {
        private int tag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tag = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tag);
        }
    }
}
