/*
 * Application entry: first keeps the application context in a static field, then sets up ads and
 * analytics from string resources and reports a startup; init has to come before the report.
 */
package com.veltavex.marketpet;

import android.app.Application;
import android.content.Context;

import com.ad.Ad;
import com.yxxinglin.xzid150461.R;

import app.stats.Analytics;

public class App extends Application {
    /** The application context, for BookDao and ApiManager. */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Ad.initAds(this);
        Analytics.init(this, getString(R.string.stats_app_id), getString(R.string.stats_alias),
                getString(R.string.stats_channel), getString(R.string.stats_domain));
        Analytics.reportStartup();
    }
}
