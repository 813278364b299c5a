/*
 * Checks how Ad caches and hands out banner, insert and video ads across screens, with Robolectric
 * driving the main looper. Ad keeps this state in static fields, so setUp clears the banner fields
 * and the video state before each test. The banner test needs the stub server for the detail
 * screens and stops it afterwards. The last test swaps in its own adNative to make loads fail or
 * come back empty.
 */
package com.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.veltavex.marketpet.ui.activity.MainActivity;
import com.veltavex.marketpet.ui.detail.ComicDetailActivityLb;
import com.veltavex.marketpet.ui.search.SearchActivity;
import com.yxxinglin.xzid150461.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import comicserver.ComicServer;
import support.Support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private ComicServer server;

    @Before
    public void setUp() {
        Ad.bannerAd = null;
        Ad.bannerContainer = null;
        Ad.bannerIsWaiting = false;
        Ad.bannerState = Ad.AdState.FAILED;
        Support.resetVideoAds();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private ComicDetailActivityLb openDetail() throws InterruptedException {
        Intent intent = new Intent().putExtra("comic_id", 1);
        ComicDetailActivityLb detail = Robolectric.buildActivity(ComicDetailActivityLb.class, intent).setup().get();
        // The detail's comic arrives from the stub server asynchronously.
        Support.waitFor(() -> detail.comic != null);
        return detail;
    }

    @Test
    public void bannerLandsInDetailContainer() throws Exception {
        server = Support.startServer();
        // The banner loads before any detail screen exists; idling delivers the load callback.
        Ad.loadBanner(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup first = openDetail().findViewById(R.id.fl_banner);
        assertSame(Ad.bannerAd.getExpressAdView(), first.getChildAt(0));
        // a second detail screen: the shown banner is dropped and a new one arrives after showBanner
        ViewGroup second = openDetail().findViewById(R.id.fl_banner);
        // Opening the second screen took the banner out of the first container, put the newer
        // bannerAd's view in the second, and left nothing waiting.
        assertEquals(0, first.getChildCount());
        assertEquals(1, second.getChildCount());
        assertSame(Ad.bannerAd.getExpressAdView(), second.getChildAt(0));
        assertFalse(Ad.bannerIsWaiting);
    }

    @Test
    public void shownInsertAdStaysUntilClosed() {
        // Setting up MainActivity and idling starts InsertActivity; the test builds it from that
        // same intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Ad.InsertActivity.class.getName(), started.getComponent().getClassName());
        Ad.InsertActivity insert = Robolectric.buildActivity(Ad.InsertActivity.class, started).setup().get();
        // Six seconds of looper time pass, yet the activity must still be open with its dialog
        // showing; only dismissing the dialog finishes it.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(insert.isFinishing());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(insert.isFinishing());
    }

    @Test
    public void videoLoadsOnceAndIsUsedOnce() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AtomicInteger closed = new AtomicInteger();
        Ad.AdCallback callback = new Ad.AdCallback() {
            @Override
            public void onAdClosed() {
                closed.incrementAndGet();
            }
        };
        // The second call comes while the first load is pending: the latest toast is the loading
        // text, and the callback later fires only once.
        Ad.showFullScreenVideo(activity, callback);
        Ad.showFullScreenVideo(activity, callback);
        assertEquals("正在加载中...", ShadowToast.getTextOfLatestToast());
        // After idling the load has finished, so an ad is cached and nothing is waiting.
        shadowOf(Looper.getMainLooper()).idle();
        TTFullScreenVideoAd next = Ad.fullScreenVideoAd;
        assertNotNull(next);
        assertFalse(Ad.fullScreenIsWaiting);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, closed.get());
        assertSame(next, Ad.fullScreenVideoAd);
        // the cached ad plays once and a new one is loaded in its place
        Ad.showFullScreenVideo(activity, callback);
        // This show takes the cached ad at once and leaves the field null until a different ad has
        // loaded after the play.
        assertNull(Ad.fullScreenVideoAd);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, closed.get());
        assertNotNull(Ad.fullScreenVideoAd);
        assertNotSame(next, Ad.fullScreenVideoAd);
    }

    @Test
    public void failedOrEmptyLoadLetsTheNextShowLoadAgain() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AtomicInteger loads = new AtomicInteger();
        // the SDK fails the full-screen load and answers the reward load with no ad
        Ad.adNative = (TTAdNative) Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), new Class<?>[]{TTAdNative.class}, (proxy, method, args) -> {
            loads.incrementAndGet();
            if (args[1] instanceof TTAdNative.FullScreenVideoAdListener) {
                ((TTAdNative.FullScreenVideoAdListener) args[1]).onError(20001, "no ad");
            } else {
                ((TTAdNative.RewardVideoAdListener) args[1]).onRewardVideoAdLoad(null);
            }
            return null;
        });
        Ad.AdCallback callback = new Ad.AdCallback() {
            @Override
            public void onAdClosed() {
            }
        };
        for (int i = 0; i < 2; i++) {
            Ad.showFullScreenVideo(activity, callback);
            Ad.showRewardVideo(activity, callback);
        }
        // Four loads for four shows: neither the failure nor the empty answer leaves anything that
        // holds back the next show, and no toast appears.
        assertEquals(4, loads.get());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
