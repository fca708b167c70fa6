// Stand-in for Chartboost's error types.
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {
    }

    public enum CBImpressionError {
        NO_AD_FOUND,
        SESSION_NOT_STARTED
    }
}
