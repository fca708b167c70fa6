/*
 * Rejects a null ad record or one with an empty name or type, then lets AdapterDetector decide
 * from the name whether that platform is enabled.
 */
package ads.base;

import app.ads.manager.AdapterDetector;

import android.text.TextUtils;

import com.yifants.ads.model.AdBase;

public class AdValidator {

    public static boolean isValid(AdBase base){
        if(base == null)return false;
        if(TextUtils.isEmpty(base.name))return false;
        if(TextUtils.isEmpty(base.type))return false;

        return AdapterDetector.isPlatformEnabled(base.name);

    }
}
