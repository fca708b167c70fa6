// Stand-in for the ByteDance (Pangle) SDK's init settings.
package com.bytedance.sdk.openadsdk;

/**
 * Only stores the values the builder sets and has no getters, unlike Pangle's TTAdConfig, which
 * exposes them.
 */
public class TTAdConfig {

    String appId;
    String appName;
    boolean allowShowPageWhenScreenLock;
    boolean supportMultiProcess;
    int coppa;
    int gdpr;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder coppa(int coppa) {
            config.coppa = coppa;
            return this;
        }

        public Builder setGDPR(int gdpr) {
            config.gdpr = gdpr;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
