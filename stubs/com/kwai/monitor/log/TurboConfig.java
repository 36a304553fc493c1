// Plain stand-in for the Kuaishou analytics SDK (init config), written for this project.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    /**
     * The context is stored but never read, and TurboAgent.init only logs the other fields,
     * whereas the real SDK reports with them.
     */
    Context context;
    String appId;
    String appName;
    String appChannel;
    boolean enableDebug;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            TurboConfigBuilder builder = new TurboConfigBuilder();
            builder.config.context = context;
            return builder;
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            config.enableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
