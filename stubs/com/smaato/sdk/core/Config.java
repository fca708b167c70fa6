// Stand-in for the Smaato SDK's settings.
package com.smaato.sdk.core;

public class Config {

    boolean httpsOnly;

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static class ConfigBuilder {
        private final Config config = new Config();

        public ConfigBuilder setHttpsOnly(boolean httpsOnly) {
            config.httpsOnly = httpsOnly;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
