/*
 * Target type Gson fills from the "ADEasy" JSON in CtrlConfig.loadConfig. Sections missing from
 * the JSON stay null and are skipped there, and switch_ starts true, so JSON without it leaves ads
 * enabled.
 */
package com.ixtafen.easy.info;

import androidx.annotation.Keep;

@Keep
public final class OLCtrlConfig {
    public final boolean switch_;
    public CtrlConfig.Ctrl ctrl;
    public CtrlConfig.InsCtrlConfig insCtrl;
    public CtrlConfig.VideoCtrlConfig videoCtrl;
    public CtrlConfig.BannerCtrlConfig bannerCtrl;

    public OLCtrlConfig() {
        // Set here rather than inline so the getter reads the field Gson fills
        switch_ = true;
    }

    public final boolean getSwitch() { return switch_;}

    public final CtrlConfig.Ctrl getCtrl() { return ctrl;}

    public final CtrlConfig.InsCtrlConfig getInsCtrl() { return insCtrl;}

    public final CtrlConfig.VideoCtrlConfig getVideoCtrl() { return videoCtrl;}

    public final CtrlConfig.BannerCtrlConfig getBannerCtrl() { return bannerCtrl;}
}
