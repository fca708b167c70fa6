package pelbeza.ads;

import pelbeza.core.AdErrorCode;
import android.view.View;

/**
 * 广告事件侦听器
 */

public abstract class AdEventListener {

    /**
     * @param adItem 广告实例
     */
    public void onAdLoaded(AdItem adItem) {
    }

    /**
     * @param adItem    广告实例
     * @param errorCode 广告加载错误码
     */
    public abstract void onAdReady(AdItem adItem, AdErrorCode errorCode);


    /**
     * 用户点击广告时触发
     *
     * @param adItem 广告实例
     */
    public abstract void onAdClick(AdItem adItem);

    /**
     * 关闭时调用
     *
     * @param adItem 广告实例
     */
    public void onAdClosed(AdItem adItem) {
    }

    /**
     * 展示广告的回调
     */
    public void onAdShown(AdItem adItem, View targetView) {
    }

    /**
     * Default no-op; subclasses must override only onAdReady and onAdClick.
     */
    public void onAdHidden(AdItem adItem) {
    }

}
