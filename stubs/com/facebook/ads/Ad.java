// Stand-in for Facebook Audience Network's ad type; app.ads.manager.AdapterDetector also looks
// this class up by name to tell that the SDK is present.
package com.facebook.ads;

public interface Ad {
}
