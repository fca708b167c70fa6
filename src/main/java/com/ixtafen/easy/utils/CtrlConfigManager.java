/*
 * Gives chained setter access to the three control sections of a CtrlConfig. Each getter builds a
 * fresh manager around the section object that CtrlConfig returns at that moment. Every setter on
 * a manager writes straight through to that section and returns the manager, so calls can be
 * chained; nothing is cached here.
 */
package com.ixtafen.easy.utils;

import androidx.annotation.Keep;

import com.ixtafen.easy.info.CtrlConfig;

@Keep
public final class CtrlConfigManager {

    public final CtrlConfig ctrlConfig;

    public CtrlConfigManager(CtrlConfig ctrlConfig) {
        this.ctrlConfig = ctrlConfig;
    }

    @Keep
    public final BannerCtrlManager getBannerCtrlManager() {
        // A new wrapper is made on each call, so two calls give distinct managers; whether they
        // edit the same section depends on what getBannerCtrl returns.
        return new BannerCtrlManager(ctrlConfig.getBannerCtrl());
    }

    @Keep
    public final InsCtrlManager getInsCtrlManager() {
        return new InsCtrlManager(ctrlConfig.getInsCtrl());
    }

    @Keep
    public final VideoCtrlManager getVideoCtrlManager() {
        return new VideoCtrlManager(ctrlConfig.getVideoCtrl());
    }

    public final class InsCtrlManager {

        public final CtrlConfig.InsCtrlConfig insCtrl;

        public InsCtrlManager(CtrlConfig.InsCtrlConfig insCtrl) {
            this.insCtrl = insCtrl;
        }

        @Keep
        public final InsCtrlManager setSwitch(boolean enabled) {
            insCtrl.setSwitch(enabled);
            // Returning this lets calls chain, e.g.
            // getInsCtrlManager().setSwitch(true).setIntervalTime(30); values are passed on
            // without any range check.
            return this;
        }

        @Keep
        public final InsCtrlManager setIntervalTime(int intervalTime) {
            insCtrl.setIntervalTime(intervalTime);
            return this;
        }

        @Keep
        public final InsCtrlManager setIndexLevel(int indexLevel) {
            insCtrl.setIndexLevel(indexLevel);
            return this;
        }
    }

    public final class VideoCtrlManager {

        public final CtrlConfig.VideoCtrlConfig videoCtrl;

        public VideoCtrlManager(CtrlConfig.VideoCtrlConfig videoCtrl) {
            this.videoCtrl = videoCtrl;
        }

        @Keep
        public final VideoCtrlManager setSwitch(boolean enabled) {
            videoCtrl.setSwitch(enabled);
            return this;
        }
    }

    public final class BannerCtrlManager {

        public final CtrlConfig.BannerCtrlConfig bannerCtrl;

        public BannerCtrlManager(CtrlConfig.BannerCtrlConfig bannerCtrl) {
            this.bannerCtrl = bannerCtrl;
        }

        @Keep
        public final BannerCtrlManager setSwitch(boolean enabled) {
            bannerCtrl.setSwitch(enabled);
            return this;
        }
    }
}
