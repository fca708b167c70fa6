/*
 * Callback interface that reports the host's completed-level count and is told when an AdBase is
 * shown, closed or clicked; DefaultImpls gives empty bodies for implementers to delegate to.
 */
package com.ixtafen.easy.imp;

import com.yifants.ads.model.AdBase;

public interface SDKEasyApplicationImp {
    /**
     * 获取游戏通关的关卡数
     * @return 已通过的关卡数
     */
    public int getCompleteLevel();

    public void onAdShow(AdBase adBase);

    public void onAdClose(AdBase adBase);

    public void onAdClick(AdBase adBase);

    // No-op default implementations for implementers
    final class DefaultImpls {
        public static void onAdClick(SDKEasyApplicationImp imp, AdBase adBase) {
        }

        public static void onAdClose(SDKEasyApplicationImp imp, AdBase adBase) {
        }

        public static void onAdShow(SDKEasyApplicationImp imp, AdBase adBase) {
        }
    }
}
