/*
 * Wraps the ad SDK in static state for four cached ad formats (banner, interstitial, full-screen
 * video and reward video) plus an on-demand splash. initAds must run first, because every load
 * goes through the shared adNative. Each cached format keeps its loaded ad, a waiting flag and an
 * AdState. A show call either uses the cached ad or sets the waiting flag and starts a load, and
 * the load listener then shows the ad if a caller is still waiting. Playing a video drops the
 * cached ad and sets its state to FAILED, and the ad's onAdShow callback starts the next preload.
 * Splash results also trigger preloads of the video formats.
 */
package com.ad;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * 穿山甲广告
 */
public class Ad {
    /**
     * Assigned only by initAds; each load method calls through it, so using any of them before
     * initAds throws a NullPointerException.
     */
    public static TTAdNative adNative;

    // banner
    public static TTNativeExpressAd bannerAd;
    /**
     * Container that a late-arriving banner is attached to; showBanner sets it and the load
     * listener reads it while bannerIsWaiting is true.
     */
    public static ViewGroup bannerContainer;
    /**
     * True while a showBanner call found no cached banner; the load listener clears it when it
     * attaches the view, so one load attaches at most once.
     */
    public static boolean bannerIsWaiting;

    /**
     * Starts as FAILED so the first show call is allowed to start a load; LOADING is what keeps a
     * second request from being sent.
     */
    public static AdState bannerState = AdState.FAILED;

    // 插屏
    public static TTNativeExpressAd insertAd;
    /**
     * When set, the next successful loadInsert shows the ad at once by launching InsertActivity
     * instead of only caching it.
     */
    public static boolean insertIsWaiting;

    public static AdState insertState = AdState.FAILED;

    /**
     * Loaded ad waiting to be played; playCachedFullScreenVideo nulls it after showing, so each
     * loaded ad plays once.
     */
    public static TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set by showFullScreenVideo when nothing is cached. It is cleared when a load fails, returns
     * null, or auto-plays, so a repeat show call only toasts while it is true.
     */
    public static boolean fullScreenIsWaiting;
    /**
     * Only the latest caller's callback is kept. It is dropped after onAdClosed or a load error.
     */
    public static AdCallback fullScreenCallback;

    public static AdState fullScreenState = AdState.FAILED;

    /**
     * Reward fields follow the same rules as the full-screen ones: cached ad, waiting flag, single
     * callback and request state.
     */
    public static TTRewardVideoAd rewardVideoAd;
    public static boolean rewardIsWaiting;
    public static AdCallback rewardCallback;
    public static AdState rewardState = AdState.FAILED;

    /**
     * Activity that a waiting full-screen or reward show plays in; both show methods overwrite it,
     * so the last caller wins. onAdShow clears it after passing it to the next preload.
     */
    public static Activity activity;// 上下文一对多，可能会有内存泄漏的问题

    /**
     * Builds the SDK configuration and keeps the resulting TTAdNative in adNative, which every
     * later request in this class uses.
     */
    public static void initAds(Context context) {
        // 只需要调用这一次【同一个应用APP全局', 其他位置只需要获取对象即可'adNative'】
        adNative = TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) // 使用Texture还是SurfaceView播放视频，默认false为SurfaceView
                .appName("趣玩游戏盒子_android")
                .titleBarTheme(1)
                .allowShowNotify(true) // 允许SDK显示通知栏,默认false
                .allowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页，默认为true
                .debug(true) // 打开debug 日志，上线前关闭
                .directDownloadNetworkType(4, 5, 3) // 允许直接下载的网络状态集合
                .supportMultiProcess(true) // 是否支持多进程
                .build())
                .createAdNative(context);// 需要使用的时候直接获取用于请求广告即可！
    }

    /** 加载banner广告 */
    public static void loadBanner(Context context) {
        // Set before the request so that showBanner sees LOADING and does not send a duplicate
        // while this one is outstanding.
        bannerState = AdState.LOADING;

        // The banner is requested at full screen width with a 3:1 ratio. For example, 1080 px
        // gives a height of 360 px, and at density 3.0 the express view is 360 x 120 dp.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = width / 3;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(width / context.getResources().getDisplayMetrics().density,
                        height / context.getResources().getDisplayMetrics().density) // 期望模板广告view的大小，单位dp
                .setAdCount(1)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("banner-error=" + message);
                // Back to FAILED so the next showBanner call may start a new load.
                bannerState = AdState.FAILED;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // SUCCEED is set even for a null or empty list; then nothing is cached, so the
                // next showBanner finds bannerAd null and loads again.
                bannerState = AdState.SUCCEED;
                if (list == null) {
                    return;
                }
                if (list.size() > 0) {
                    bannerAd = list.get(0);
                    // Rendered as soon as it arrives so its view is ready either for attachment
                    // below or for a later showBanner.
                    bannerAd.render();
                    bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            System.out.println("banner-onAdShow--");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            System.out.println("banner-渲染失败--");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            System.out.println("banner-渲染成功--");
                        }
                    });

                    // Completes a showBanner call that arrived before the ad; the flag is cleared
                    // first so the view is added only once.
                    if (bannerIsWaiting && bannerContainer != null) {
                        bannerIsWaiting = false;
                        bannerContainer.addView(bannerAd.getExpressAdView());
                    }
                }
            }
        });
    }

    /** 加载开屏广告 */
    public static void showSplashAd(final Activity activity, final ViewGroup container, AdCallback callback) {
        // The splash slot uses the full screen size in pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height).build();
        // The trailing 5000 is the load timeout in milliseconds; if it passes, onTimeout fires
        // instead of onSplashAdLoad.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError("加载错误！" + message);
                }
                // Even on failure, both video formats are preloaded from the application context
                // so later show calls can play without waiting.
                loadFullScreenVideo(activity.getApplicationContext());
                loadRewardVideo(activity.getApplicationContext());
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onError("加载超时！");
                }
                loadFullScreenVideo(activity.getApplicationContext());
                loadRewardVideo(activity.getApplicationContext());
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                System.out.println("splash-onAdLoad--");
                // On success only the full-screen video is preloaded here; the reward video
                // preload waits until the splash ends in onAdTimeOver.
                loadFullScreenVideo(activity.getApplicationContext());
                if (ad == null) {
                    if (callback != null) {
                        callback.onError("ad为null！");
                    }
                    return;
                }
                View view = ad.getSplashView();
                if (view == null) {
                    if (callback != null) {
                        callback.onError("view为null！");
                    }
                    return;
                }
                // onShown is reported before the view is attached. If the ad or its view is null,
                // the caller gets onError instead and nothing is attached.
                if (callback != null) {
                    callback.onShown();
                }
                // Clearing the container first makes the splash view its only child.
                container.removeAllViews();
                container.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        System.out.println("splash-onAdShow--");
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping reports only onSkip, not onAdClosed, and does not start the
                        // reward preload that a natural end does.
                        if (callback != null)
                            callback.onSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        // A splash that runs to its end reports onAdClosed and then preloads the
                        // reward video.
                        if (callback != null)
                            callback.onAdClosed();
                        loadRewardVideo(activity.getApplicationContext());
                    }
                });
            }
        }, 5000);
    }

    public static void showBanner(ViewGroup container) {
        // A banner already attached to a container is removed, destroyed and replaced by a fresh
        // load. The new container then waits for that load, because loadBanner has already set
        // LOADING and the check below skips a second request.
        if (bannerContainer != null && bannerAd != null && bannerAd.getExpressAdView().getParent() != null) {
            Context context = container.getContext();
            bannerIsWaiting = false;
            if (bannerAd == null) {
                if (bannerState != AdState.LOADING) {
                    loadBanner(context);
                }
            } else if (bannerContainer != null) {
                // The view is taken out of the old container before destroy so no detached ad
                // stays in the layout.
                bannerContainer.removeView(bannerAd.getExpressAdView());
                bannerContainer = null;
                bannerAd.destroy();
                bannerAd = null;
                loadBanner(context);
            }
        }
        // The latest container always wins; a load still in progress attaches to this one when it
        // completes.
        bannerContainer = container;
        // No banner is cached: mark the call as waiting and start a load unless one is already
        // LOADING; the listener adds the view later.
        if (bannerAd == null) {
            bannerIsWaiting = true;
            if (bannerState != AdState.LOADING) {
                loadBanner(container.getContext());
            }
            return;
        }

        // A cached banner that is not attached anywhere is added straight away.
        bannerContainer.addView(bannerAd.getExpressAdView());
    }

    /**
     * Preloads one interstitial into insertAd for InsertActivity, or launches that activity right
     * away if insertIsWaiting is set.
     */
    public static void loadInsert(Context context) {
        insertState = AdState.LOADING;

        // Square slot at screen width; for example, 1080 px at density 3.0 asks for a 360 x 360 dp
        // view.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INSERT_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, width)
                .setExpressViewAcceptedSize(width / context.getResources().getDisplayMetrics().density,
                        width / context.getResources().getDisplayMetrics().density) // 期望模板广告view的大小，单位dp
                .setAdCount(1)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("insert-error=" + message);
                insertState = AdState.FAILED;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // SUCCEED even for an empty result, which leaves insertAd unchanged.
                insertState = AdState.SUCCEED;
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    insertAd = list.get(0);
                    insertAd.render();
                    // With no waiting caller the rendered ad simply stays cached until
                    // InsertActivity shows it.
                    if (!insertIsWaiting) {
                        return;
                    }
                    insertIsWaiting = false;
                    if (insertAd == null) {
                        insertIsWaiting = true;
                        if (insertState != AdState.LOADING) {
                            loadInsert(context);
                        }
                    } else {
                        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                        // required for a non-activity context. A cancelled PendingIntent is only
                        // printed.
                        Intent intent = new Intent(context.getApplicationContext(), InsertActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            PendingIntent.getActivity(context, 0, intent, 0).send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Bypasses the cache: requests count interstitials and shows each one over the given activity
     * as it loads. It leaves insertAd and insertState untouched.
     */
    public static void showInsertAd(final Activity activity, int count) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INSERT_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, width)
                .setExpressViewAcceptedSize(width / activity.getResources().getDisplayMetrics().density,
                        width / activity.getResources().getDisplayMetrics().density) // 期望模板广告view的大小，单位dp
                .setAdCount(count)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("insert-error=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Every returned ad is rendered and shown, so a count above 1 can put several
                // interstitials on screen from one call.
                for (int i = 0; i < list.size(); i++) {
                    TTNativeExpressAd ad = list.get(i);
                    ad.render();
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                        @Override
                        public void onAdDismiss() {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            System.out.println("insert-渲染成功--");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            System.out.println("insert-渲染失败--");
                        }

                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            System.out.println("insert-onAdShow--");
                        }
                    });
                    ad.showInteractionExpressAd(activity);
                }
            }
        });
    }

    /**
     * Hosts the cached insertAd. It shows the ad over itself and finishes on dismiss, click or
     * render failure, or after 5 seconds if the ad has not shown. When destroyed, it releases the
     * ad and preloads the next one.
     */
    public static class InsertActivity extends Activity {
        /**
         * Message 1 finishes the activity and message 0 does nothing; returning true marks every
         * message as handled.
         */
        public Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        finish();
                        break;
                }
                return true;
            }
        });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // insertAd is dereferenced directly, so this activity must only start after loadInsert
            // has cached an ad.
            insertAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {
                    System.out.println("insert-onAdShow--");
                    // Once the ad is visible, the pending 5-second close is cancelled; the
                    // activity then lasts until the ad is dismissed or clicked.
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                }

                @Override
                public void onAdClicked(View view, int type) {
                    finish();
                }

                @Override
                public void onAdDismiss() {
                    finish();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    System.out.println("insert-渲染成功--");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    System.out.println("insert-渲染失败--" + msg);
                    finish();
                }
            });
            // The ad is shown before the timeout is armed; the timeout is cancelled only by
            // onAdShow.
            insertAd.showInteractionExpressAd(this);
            // 5秒内未展示则关闭
            handler.sendEmptyMessageDelayed(1, 5000);
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the ad this activity showed so the next InsertActivity never reuses a
            // destroyed ad.
            if (insertAd != null) {
                insertAd.destroy();
                insertAd = null;
            }
            // Preloads the next interstitial with the application context, because this activity
            // is being destroyed.
            loadInsert(getApplicationContext());
        }
    }

    /** 展示全屏视频广告 */
    public static void showFullScreenVideo(final Activity activity, AdCallback callback) {
        Ad.activity = activity;// 有可能被覆盖
        // A second call before the first finishes replaces the callback, so only the latest caller
        // hears the result.
        fullScreenCallback = callback;
        // Nothing cached: the first call marks itself waiting and loads unless a load is running;
        // the load listener plays the ad when it arrives. Further calls while waiting only show a
        // toast.
        if (fullScreenVideoAd == null) {
            if (fullScreenIsWaiting) {
                Toast.makeText(activity, "正在加载中...", Toast.LENGTH_SHORT).show();
                return;
            }
            fullScreenIsWaiting = true;
            if (fullScreenState != AdState.LOADING) {
                loadFullScreenVideo(activity);
            }
            return;
        }

        // A cached ad plays at once in the activity just stored.
        playCachedFullScreenVideo();
    }

    /**
     * Requires both fullScreenVideoAd and activity to be set. It shows the ad, then drops it and
     * sets FAILED so the same ad is never played twice and a later show call may request a new
     * one.
     */
    public static void playCachedFullScreenVideo() {
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        fullScreenVideoAd = null;
        fullScreenState = AdState.FAILED;
    }

    /** 加载全屏视频广告 */
    public static void loadFullScreenVideo(final Context activityContext) {
        // LOADING prevents showFullScreenVideo from sending a duplicate request.
        fullScreenState = AdState.LOADING;

        // Uses the full screen size; for example, 1080 x 2340 px at density 3.0 becomes a 360 x
        // 780 dp express view.
        int width = activityContext.getResources().getDisplayMetrics().widthPixels;
        int height = activityContext.getResources().getDisplayMetrics().heightPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULL_SCREEN_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(width / activityContext.getResources().getDisplayMetrics().density,
                        height / activityContext.getResources().getDisplayMetrics().density) // 期望模板广告view的大小，单位dp
                .setOrientation(1) // 期望视频的播放方向
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {//请求广告失败
                System.out.println("fullScreen-onError=" + message);
                fullScreenState = AdState.FAILED;
                // A waiting show call ends here, so the next one requests an ad again.
                fullScreenIsWaiting = false;
                // A waiting caller learns of the failure through onError, and its callback is then
                // dropped.
                if (fullScreenCallback != null) {
                    fullScreenCallback.onError(message);
                }
                fullScreenCallback = null;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {// 请求广告成功，不代表一定展示
                // SUCCEED even when the ad is null; the null case ends the wait and caches
                // nothing.
                fullScreenState = AdState.SUCCEED;
                if (ttFullScreenVideoAd == null) {
                    fullScreenIsWaiting = false;
                    return;
                }
                fullScreenVideoAd = ttFullScreenVideoAd;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {//广告展示
                        // Starts the next preload with the activity the ad is showing in, then
                        // clears activity. A later load with no new show call then only caches its
                        // ad instead of playing it.
                        loadFullScreenVideo(activity);
                        activity = null;
                        if (fullScreenCallback != null)
                            fullScreenCallback.onShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {//广告的下载bar点击回调
                    }

                    @Override
                    public void onAdClose() {//广告关闭
                        // The caller is told of the close once, and the callback is cleared so a
                        // later ad cannot report to it.
                        if (fullScreenCallback != null)
                            fullScreenCallback.onAdClosed();
                        fullScreenCallback = null;
                    }

                    @Override
                    public void onVideoComplete() {//广告视频播放完毕
                    }

                    @Override
                    public void onSkippedVideo() {//广告视频跳过回调
                    }
                });

                // 这里是加载中等待
                if (!fullScreenIsWaiting || activity == null) {
                    // No waiting caller or no activity: the ad stays cached for the next
                    // showFullScreenVideo.
                    return;
                }
                // A caller is waiting: clear the flag first, then play the ad just loaded.
                fullScreenIsWaiting = false;
                playCachedFullScreenVideo();
            }

            @Override
            public void onFullScreenVideoCached() {//素材缓存完毕
            }
        });
    }

    /**
     * Same flow as showFullScreenVideo for the reward format: store the activity and callback,
     * play a cached ad, or wait for a load.
     */
    public static void showRewardVideo(Activity activity, AdCallback callback) {
        Ad.activity = activity;// 有可能被覆盖
        rewardCallback = callback;
        if (rewardVideoAd == null) {
            if (rewardIsWaiting) {
                Toast.makeText(activity, "正在加载中...", Toast.LENGTH_SHORT).show();
                return;
            }
            rewardIsWaiting = true;
            if (rewardState != AdState.LOADING) {
                loadRewardVideo(activity);
            }
            return;
        }

        // Plays once, then drops the ad and sets FAILED so the next show call can request a new
        // one.
        rewardVideoAd.showRewardVideoAd(Ad.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        rewardVideoAd = null;
        rewardState = AdState.FAILED;
    }

    /**
     * Requests a portrait reward video with a fixed reward name, amount and user id. Its listener
     * follows the full-screen flow, and it also reports playback errors.
     */
    public static void loadRewardVideo(final Context activityContext) {
        rewardState = AdState.LOADING;

        int width = activityContext.getResources().getDisplayMetrics().widthPixels;
        int height = activityContext.getResources().getDisplayMetrics().heightPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(width / activityContext.getResources().getDisplayMetrics().density,
                        height / activityContext.getResources().getDisplayMetrics().density) // 期望模板广告view的大小，单位dp
                .setRewardName("奖励")
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra")
                .setOrientation(1) // 期望视频的播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {//请求广告失败
                System.out.println("reward-onError=" + message);
                rewardState = AdState.FAILED;
                // A waiting show call ends here, so the next one requests an ad again.
                rewardIsWaiting = false;
                if (rewardCallback != null) {
                    rewardCallback.onError(message);
                }
                rewardCallback = null;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // SUCCEED even when ad is null, so an empty result leaves nothing cached; the
                // wait ends, and the next show call requests again.
                rewardState = AdState.SUCCEED;
                if (ad == null) {
                    rewardIsWaiting = false;
                    return;
                }
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {//广告展示
                        // Preloads the next reward video with the current activity and clears it,
                        // so an unrequested load only caches its ad.
                        loadRewardVideo(activity);
                        activity = null;
                        if (rewardCallback != null)
                            rewardCallback.onShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {//广告的下载bar点击回调
                    }

                    @Override
                    public void onAdClose() {//广告关闭
                        // Closing informs the caller and drops its callback.
                        if (rewardCallback != null)
                            rewardCallback.onAdClosed();
                        rewardCallback = null;
                    }

                    @Override
                    public void onVideoComplete() {//广告视频播放完毕
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error ends this caller's session: it gets onError and is
                        // dropped.
                        if (rewardCallback != null)
                            rewardCallback.onError("视频显示错误！");
                        rewardCallback = null;
                    }

                    // Reward verification is not forwarded; callers only ever receive onShown,
                    // onAdClosed or onError.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {//奖励验证回调
                    }

                    @Override
                    public void onSkippedVideo() {//广告视频跳过回调
                    }
                });

                // 这里是加载中等待
                if (!rewardIsWaiting || activity == null) {
                    return;
                }
                // A caller is waiting and an activity is set: the wait ends and the ad plays at
                // once, consumed just as in showRewardVideo.
                rewardIsWaiting = false;
                rewardVideoAd.showRewardVideoAd(Ad.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                rewardVideoAd = null;
                rewardState = AdState.FAILED;
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Only onAdClosed must be overridden; the other events default to no-ops. onSkip comes only
     * from the splash, while video callers get onShown, onAdClosed or onError.
     */
    public abstract static class AdCallback {
        public void onError(String message) {
        }

        public void onShown() {
        }

        public void onSkip() {
        }

        public abstract void onAdClosed();
    }

    /**
     * LOADING blocks duplicate requests. SUCCEED is set whenever a load returns, even empty.
     * FAILED is the starting value and is set again on error or after a video is played, allowing
     * a new load.
     */
    public enum AdState {
        LOADING, SUCCEED, FAILED
    }

}
