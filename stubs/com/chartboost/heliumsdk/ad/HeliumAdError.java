// Stand-in for Chartboost Helium's ad error: its message.
package com.chartboost.heliumsdk.ad;

public final class HeliumAdError {

    private final String message;

    HeliumAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
