/*
 * Launcher screen: shows the splash ad in its container with a listener, and opens the main screen
 * through onAdFinished once the ad is done.
 */
package com.veltavex.marketpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ad.Ad;
import com.veltavex.marketpet.ui.comm.BaseActivity;
import com.yxxinglin.xzid150461.R;

import app.splash.listener.SplashAdListener;

/**
 * The launcher: shows the splash ad, then the main screen.
 */
public class SplashActivity extends BaseActivity {
    public boolean firstLaunch = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadSplashAd();
    }

    public void loadSplashAd() {
        // firstLaunch starts true; when it is false, the ad is skipped and the main screen opens
        // at once.
        if (firstLaunch) {
            ViewGroup container = findViewById(R.id.splash_container);
            Ad.showSplashAd(this, container, new SplashAdListener(this));
        } else {
            openMainActivity();
        }
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here means back from the main screen leaves the app instead of returning to
        // this screen.
        finish();
    }

    public static void onAdFinished(SplashActivity activity) {
        activity.openMainActivity();
    }
}
