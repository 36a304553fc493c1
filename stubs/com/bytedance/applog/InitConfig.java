// Plain stand-in for the AppLog analytics SDK (init config), written for this project.
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;
    boolean enablePlay;
    int uriConfig;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }
}
