/*
 * Ad gating rules, parsed from the online "ADEasy" JSON string into an OLCtrlConfig and copied
 * into one shared static CtrlConfig. getInstance retries the parse on each call until one yields a
 * non-null config, then keeps returning the same object. Each section (top level, interstitial,
 * video, banner) has a switch and an optional Ctrl. Its canShow returns false when the switch is
 * off; otherwise Ctrl.check decides, and a missing Ctrl allows showing. Ctrl.check fails on any
 * listed white-list miss, any black-list hit, or an app or Android version outside its range.
 */
package com.ixtafen.easy.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Keep;

import kotlin.collections.ArraysKt;

import com.ixtafen.easy.SDKEasy;
import com.ixtafen.easy.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@Keep
public final class CtrlConfig {
    /**
     * Becomes true only after a parse gives a non-null config; absent or malformed JSON leaves it
     * false, so the next call parses again.
     */
    public static boolean isInit = false;
    public static final Companion Companion = new Companion();
    /**
     * Shared instance that loadConfig changes in place; until a config loads, callers get the
     * field defaults.
     */
    public static CtrlConfig ctrlConfig = new CtrlConfig();

    public static CtrlConfig getInstance() {
        return Companion.loadConfig();
    }

    public boolean switch_ = true;
    public Ctrl ctrl;
    public InsCtrlConfig insCtrl = new InsCtrlConfig();
    public VideoCtrlConfig videoCtrl = new VideoCtrlConfig();
    public BannerCtrlConfig bannerCtrl = new BannerCtrlConfig();

    private static final class OLCtrlConfigTypeToken extends TypeToken<OLCtrlConfig> {

    }

    public static final class Companion {

        /**
         * Returns ctrlConfig on every path, loaded or not, so callers never see null.
         */
        public final CtrlConfig loadConfig() {
            if(!isInit) {
                try {
                    // A null default marks the parameter as missing, which skips parsing.
                    String json = SDKEasy.OLParameter.INSTANCE.getString("ADEasy", null);
                    OLCtrlConfig config;
                    if(json == null) {
                        config = null;
                    } else {
                        Gson gson = new Gson();
                        OLCtrlConfigTypeToken typeToken = new OLCtrlConfigTypeToken();
                        Object fromJson;
                        try {
                            // Malformed JSON is swallowed to null here, so it is treated like a
                            // missing parameter rather than logged.
                            fromJson = gson.fromJson(json, typeToken.getType());
                        } catch (Exception ignored) {
                            fromJson = null;
                        }
                        config = (OLCtrlConfig) fromJson;
                    }
                    // Only sections present in the JSON overwrite the current ones; absent
                    // sections keep their earlier values. The switch is always copied, since
                    // OLCtrlConfig starts it as true.
                    if(config != null) {
                        Ctrl ctrl = config.getCtrl();
                        if(ctrl != null) ctrlConfig.setCtrl(ctrl);
                        InsCtrlConfig insCtrl = config.getInsCtrl();
                        if(insCtrl != null) ctrlConfig.setInsCtrl(insCtrl);
                        VideoCtrlConfig videoCtrl = config.getVideoCtrl();
                        if(videoCtrl != null) ctrlConfig.setVideoCtrl(videoCtrl);
                        BannerCtrlConfig bannerCtrl = config.getBannerCtrl();
                        if(bannerCtrl != null) ctrlConfig.setBannerCtrl(bannerCtrl);
                        ctrlConfig.setSwitch(config.getSwitch());
                        isInit = true;
                    }
                } catch (Exception e) {
                    LogUtil.exception(e);
                }
            }
            return ctrlConfig;
        }

    }

    public static final String CTRL_MAP_COUNTRY = "country";
    public static final String CTRL_MAP_BRAND = "brand";
    public static final String CTRL_MAP_MODEL = "model";

    public final boolean getSwitch() { return switch_;}
    public final void setSwitch(boolean switch_) { this.switch_ = switch_;}

    public final Ctrl getCtrl() { return ctrl;}
    public final void setCtrl(Ctrl ctrl) { this.ctrl = ctrl;}

    public final InsCtrlConfig getInsCtrl() { return insCtrl;}
    public final void setInsCtrl(InsCtrlConfig insCtrl) {
        this.insCtrl = insCtrl;
    }

    public final VideoCtrlConfig getVideoCtrl() { return videoCtrl;}
    public final void setVideoCtrl(VideoCtrlConfig videoCtrl) {
        this.videoCtrl = videoCtrl;
    }

    public final BannerCtrlConfig getBannerCtrl() {return bannerCtrl;}
    public final void setBannerCtrl(BannerCtrlConfig bannerCtrl) {
        this.bannerCtrl = bannerCtrl;
    }

    /**
     * Example: switch_ true and ctrl null gives true; switch_ false gives false without reading
     * ctrl.
     */
    public final boolean canShow(Context context) {
        if(!this.switch_) return false;
        else {
            Ctrl ctrl = this.ctrl;
            return ctrl != null ? ctrl.check(context) : true;
        }
    }

    @Keep
    public final class Ctrl {
        /**
         * Keys are "country", "brand" or "model"; each value lists the allowed strings for that
         * device property.
         */
        public final Map<String, String[]> whiteMap = new LinkedHashMap();
        public final Map<String, String[]> blackMap = new LinkedHashMap();
        /**
         * Holds {min, max}. When both are non-negative they are an allowed inclusive range;
         * otherwise the negated values mark an excluded range.
         */
        public final int[] appVer = new int[]{0, 0};
        public final int[] androidVer = new int[]{0, 0};

        public final Map<String, String[]> getWhiteMap() { return whiteMap;}

        public final Map<String, String[]> getBlackMap() {return blackMap;}

        public final int[] getAppVer() { return appVer;}

        public final int[] getAndroidVer() { return androidVer;}

        /**
         * Checks run in order: white list, black list, app version, Android version. The first
         * failure returns false.
         */
        public final boolean check(Context context) {
            Map<String, String[]> map = this.whiteMap;
            if(!(map == null || map.isEmpty())) {
                for (String key : this.whiteMap.keySet()) {
                    String[] ar = this.whiteMap.get(key);
                    // A null value array skips that key instead of failing it.
                    if(ar != null && !this.ctrlCheckWhiteMap(key, ar)) {
                        return false;
                    }
                }
            }

            map = this.blackMap;
            if(!(map == null || map.isEmpty())) {
                for (String key : this.blackMap.keySet()) {
                    String[] ar = this.blackMap.get(key);
                    if(ar != null && !this.ctrlCheckBlackMap(key, ar)) {
                        return false;
                    }
                }
            }

            int[] versions = this.appVer;
            if(versions != null && versions.length != 0) {
                PackageInfo pi;
                try {
                    // Looks up this app's own package. NameNotFoundException is a checked
                    // exception, so it is rethrown unchecked through sneakyThrow.
                    pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw sneakyThrow(e);
                }
                int minVer = this.appVer[0];
                int maxVer = this.appVer[1];
                if(minVer >= 0 && maxVer >= 0) {
                    // Example: appVer {5, 10} with versionCode 12 fails because 12 > 10;
                    // versionCode 7 passes.
                    if(pi.versionCode < minVer || pi.versionCode > maxVer) {
                        return false;
                    }
                } else if(pi.versionCode >= -minVer && pi.versionCode <= -maxVer) {
                    return false;
                }
            }

            versions = this.androidVer;
            if(versions != null && versions.length != 0) {
                int minVer = this.androidVer[0];
                int maxVer = this.androidVer[1];
                // Compared against the device API level with the same positive-range or
                // negated-excluded-range rule as appVer.
                int curVer = Build.VERSION.SDK_INT;
                if(minVer >= 0 && maxVer >= 0) {
                    if(curVer < minVer || curVer > maxVer) {
                        return false;
                    }
                } else if(curVer >= -minVer && curVer <= -maxVer) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns false when ar does not hold the current value. Country comes from the
         * default Locale.
         */
        private final boolean ctrlCheckWhiteMap(String key, String[] ar) {
            // Logs all three device values on every call, whatever the key, to help match them
            // against the configured lists.
            LogUtil.i(new StringBuilder("country:").append(Locale.getDefault().getCountry()).append(",brand:").append(Build.MANUFACTURER).append(",model:").append(Build.MODEL).toString());
            // Keys other than the three known ones fall through and pass.
            switch (key) {
                case "country":
                    // ArraysKt.contains matches by equals, so the match is exact and
                    // case-sensitive; the country is the default Locale's code.
                    if(!ArraysKt.contains(ar, Locale.getDefault().getCountry())) {
                        return false;
                    }
                    return true;
                case "brand":
                    // The white list reads Build.MANUFACTURER, while the black list reads
                    // Build.BRAND for the same key.
                    if(!ArraysKt.contains(ar, Build.MANUFACTURER)) {
                        return false;
                    }
                    return true;
                case "model":
                    if(!ArraysKt.contains(ar, Build.MODEL)) {
                        return false;
                    }
                    return true;
            }

            return true;
        }

        /**
         * Inverse of ctrlCheckWhiteMap: returns false when ar holds the current value. Brand here
         * reads Build.BRAND.
         */
        private final boolean ctrlCheckBlackMap(String key, String[] ar) {
            switch (key) {
                case "country":
                    if(ArraysKt.contains(ar, Locale.getDefault().getCountry())) {
                        return false;
                    }

                    break;
                case "brand":
                    if(ArraysKt.contains(ar, Build.BRAND)) {
                        return false;
                    }
                    break;
                case "model":
                    if(ArraysKt.contains(ar, Build.MODEL)) {
                        return false;
                    }
                    break;
            }

            return true;
        }

        // Rethrows a checked exception without declaring it
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The generic cast is erased at runtime, so the original exception is thrown
            // unchanged. The RuntimeException return type lets callers write "throw
            // sneakyThrow(e)" so the compiler sees the branch end.
            throw (T) thrown;
        }
    }

    /**
     * Same switch-then-Ctrl gating as the top level. There is no setter for ctrl, so it is set
     * only by Gson or through the public field.
     */
    @Keep
    public static final class BannerCtrlConfig {
        public boolean switch_ = true;
        public Ctrl ctrl;

        public final boolean getSwitch() { return switch_;}
        public final void setSwitch(boolean switch_) { this.switch_ = switch_; }

        public final Ctrl getCtrl() { return ctrl;}

        public final boolean canShow(Context context) {
            if(!this.switch_) return false;
            else {
                Ctrl ctrl = this.ctrl;
                return ctrl != null ? ctrl.check(context) : true;
            }
        }

    }

    /**
     * Video section; canShow gates it the same way as the banner section.
     */
    @Keep
    public static final class VideoCtrlConfig {
        public boolean switch_ = true;
        public Ctrl ctrl;

        public final boolean getSwitch() { return switch_;}
        public final void setSwitch(boolean switch_) { this.switch_ = switch_; }

        public final Ctrl getCtrl() { return ctrl;}

        public final boolean canShow(Context context) {
            if(!this.switch_) return false;
            else {
                Ctrl ctrl = this.ctrl;
                return ctrl != null ? ctrl.check(context) : true;
            }
        }

    }

    /**
     * Interstitial section; besides the gate it holds two settings that nothing in this class
     * reads.
     */
    @Keep
    public static final class InsCtrlConfig {
        public boolean switch_ = true;
        /**
         * Default values, used when the JSON gives no insCtrl section. Their units are set by
         * whatever code reads them.
         */
        public int intervalTime = 60;
        public int indexLevel = 3;
        public Ctrl ctrl;

        public final boolean getSwitch() { return switch_;}
        public final void setSwitch(boolean switch_) { this.switch_ = switch_; }

        public final int getIntervalTime() { return intervalTime;}
        public final void setIntervalTime(int intervalTime) { this.intervalTime = intervalTime; }

        public final int getIndexLevel() { return indexLevel;}
        public final void setIndexLevel(int indexLevel) { this.indexLevel = indexLevel; }

        public final Ctrl getCtrl() { return ctrl;}

        public final boolean canShow(Context context) {
            if(!this.switch_) return false;
            else {
                Ctrl ctrl = this.ctrl;
                return ctrl != null ? ctrl.check(context) : true;
            }
        }

    }
}
