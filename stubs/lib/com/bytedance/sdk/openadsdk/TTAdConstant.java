// Stand-in for the ad SDK's TTAdConstant: only the scene the app passes when showing videos.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
