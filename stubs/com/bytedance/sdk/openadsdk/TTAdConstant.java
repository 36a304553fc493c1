// Plain stand-in for the ad network SDK (constants), written for this project.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes { CUSTOMIZE_SCENES }
}
