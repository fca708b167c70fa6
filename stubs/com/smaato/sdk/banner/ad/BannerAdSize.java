// Stand-in for the Smaato SDK's banner sizes.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize { XX_LARGE_320x50, LEADERBOARD_728x90 }
