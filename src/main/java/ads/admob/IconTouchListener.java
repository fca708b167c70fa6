/*
 * Sets the owning interstitial's touched flag when its icon is touched, and returns false so the
 * touch is not consumed here.
 */
package ads.admob;

import android.view.MotionEvent;
import android.view.View;

public class IconTouchListener implements View.OnTouchListener {

    public final NativeInterstitialAd owner;

    public IconTouchListener(NativeInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.touched = true;
        return false;
    }

}
