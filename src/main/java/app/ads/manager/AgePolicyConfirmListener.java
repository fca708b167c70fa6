/*
 * Confirms the age policy once the birthday text is no longer the placeholder. It closes the
 * dialog and marks the policy as not to be shown, both in Constant and in the persisted cache
 * under "age_policy". It then passes the stored age to BaseAgent and starts the SDKs.
 */
package app.ads.manager;

import android.app.Dialog;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;

public class AgePolicyConfirmListener implements View.OnClickListener {
    public final AdManager adManager;
    public final Dialog dialog;

    public AgePolicyConfirmListener(AdManager aManager, Dialog aDialog) {
        this.adManager = aManager;
        this.dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        // nothing is accepted while the birth date is still the placeholder
        if ("MM/YYYY ".equals(adManager.birthdayView.getText())) {
            return;
        }

        dialog.dismiss();
        Constant.isShowAgePolicy = false;
        AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);

        // userAge carries the age that AgeConfirmListener stored.
        BaseAgent.setAge(adManager.userAge);
        AdsHelper.initSdks();
    }
}
