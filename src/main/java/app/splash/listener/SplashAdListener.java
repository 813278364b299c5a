/*
 * Reacts to splash ad events for SplashActivity, using its firstLaunch flag to choose between
 * opening the main screen and loading another splash ad.
 */
package app.splash.listener;

import android.util.Log;

import com.ad.Ad;
import com.veltavex.marketpet.ui.activity.SplashActivity;

public class SplashAdListener extends Ad.AdCallback {
    public final SplashActivity splashActivity;

    public SplashAdListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onAdClosed() {
        if (splashActivity.firstLaunch) {
            splashActivity.openMainActivity();
        }
    }

    @Override
    public void onError(String message) {
        Log.d("SplashAdListener", "ssssssssssssssss1" + message);
        SplashActivity.onAdFinished(splashActivity);
    }

    @Override
    public void onSkip() {
        if (splashActivity.firstLaunch) {
            // Clearing the flag before reloading means only the first skip reloads, and a later
            // close no longer opens the main activity.
            splashActivity.firstLaunch = false;
            splashActivity.loadSplashAd();
        }
    }
}
