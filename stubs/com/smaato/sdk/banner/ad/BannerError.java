// Stand-in for the Smaato SDK's banner error type.
package com.smaato.sdk.banner.ad;

public enum BannerError { INVALID_REQUEST }
