// Stand-in for the ad SDK's TTAdSdk: no network; every load answers with an ad on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTAdSdk {

    private TTAdSdk() {
    }

    public static TTAdSdk init(Context context, TTAdConfig config) {
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Every load here succeeds after one main-looper turn and never calls onError or
        // onTimeout, and the splash timeout is ignored; the real SDK fetches over the network and
        // can report either.
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                loadInteractionExpressAd(slot, listener);
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                handler.post(() -> {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                        ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
                    }
                    listener.onNativeExpressAdLoad(ads);
                });
            }

            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                handler.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                handler.post(() -> {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                });
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                handler.post(() -> {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                    listener.onRewardVideoCached();
                });
            }
        };
    }
}
