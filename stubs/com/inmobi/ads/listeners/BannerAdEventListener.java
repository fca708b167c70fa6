// Stand-in for the InMobi SDK's banner listener.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiBanner;

public abstract class BannerAdEventListener extends AdEventListener<InMobiBanner> {
}
