// Stand-in for Google Mobile Ads' ad activity: app.ads.manager.AdapterDetector looks this class
// up by name to tell that the SDK is present. The plain stand-in shows its ads in dialogs instead.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
