// Stand-in for the Mintegral SDK's banner listener.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String reason);

    void onLogImpression();

    void onClick();

    void onCloseBanner();

    void onLoadSuccessed();
}
