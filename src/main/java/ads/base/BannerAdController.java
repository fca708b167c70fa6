/*
 * Base for banner controllers that hand out a View; onViewReady does nothing by default.
 */
package ads.base;

import android.view.View;

public abstract class BannerAdController extends BaseAdController {

    public void onViewReady() {
    }

    public abstract View getView();
}
