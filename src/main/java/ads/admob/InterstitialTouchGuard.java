/*
 * Consumes touches on the interstitial root layout. The one exception is a down event that arrives
 * while the touched flag set by the media, icon or button listeners is on: that event is passed on
 * by returning false, and the flag is cleared.
 */
package ads.admob;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Description: touch listener for the interstitial root layout
 */
public class InterstitialTouchGuard implements View.OnTouchListener {

    public final NativeInterstitialAd owner;

    public InterstitialTouchGuard(NativeInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && owner.touched) {
            owner.touched = false;
            return false;
        } else {
            return true;
        }
    }
    
}
