// Stand-in for Google Mobile Ads' reward item (the code reads nothing from it).
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
