// Stand-in for the Mintegral SDK's init listener: no-ops until overridden.
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    default void onInitSuccess() {
    }

    default void onInitFail(String message) {
    }
}
