// Stand-in for Google Mobile Ads' initialisation status (the code reads nothing from it).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
