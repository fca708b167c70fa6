// Stand-in for the InMobi SDK's native ad listener.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

public abstract class NativeAdEventListener extends AdEventListener<InMobiNative> {
}
