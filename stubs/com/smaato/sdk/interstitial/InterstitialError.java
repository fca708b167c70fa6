// Stand-in for the Smaato SDK's interstitial error type.
package com.smaato.sdk.interstitial;

public enum InterstitialError { INVALID_REQUEST, AD_UNLOADED }
