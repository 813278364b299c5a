/*
 * Starts activities for a result on behalf of callers and maps each random request code to the
 * caller's callback. When a result arrives, that code's callback is removed and, if the returned
 * intent asks for it, its detail screen is refreshed. The instance is retained so pending
 * callbacks outlive configuration changes.
 */
package com.veltavex.marketpet.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.coroutine.RouterLauncher.LauncherCallback;

import com.veltavex.marketpet.ui.detail.ComicDetailActivityLb;

import java.util.HashMap;
import java.util.Random;

public final class RouterFragment extends Fragment {
    public final Random random = new Random();
    public final SparseArray<LauncherCallback> callbacks = new SparseArray<>();
    public static final RouterFragment.Companion Companion = new RouterFragment.Companion();

    public final void startForResult( Intent intent, LauncherCallback callback) {
        int requestCode = 0;
        int attempts = 0;

        // pick an unused request code, giving up on uniqueness after 10 tries
        while(true) {
            // Codes range from 0 to 65534, within the 16 bits that fragment request codes allow.
            requestCode = this.random.nextInt(65535);
            ++attempts;
            if (this.callbacks.indexOfKey(requestCode) < 0 || attempts >= 10) {
                // On the tenth try the code is used even if taken, replacing the earlier callback
                // stored under it.
                this.callbacks.put(requestCode, callback);
                this.startActivityForResult(intent, requestCode);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LauncherCallback callback = this.callbacks.get(requestCode);
        // Removed before handling so each code is answered once; an unknown code finds null and
        // does nothing.
        this.callbacks.remove(requestCode);
        if (callback != null) {
            // Every registered callback must be a RefreshCallback, or this cast throws.
            ComicDetailActivityLb.RefreshCallback refreshCallback = (ComicDetailActivityLb.RefreshCallback)callback;
            // A missing intent or extra counts as false, so only an explicit true triggers the
            // refresh.
            if (data != null && data.getBooleanExtra("need_update_detail", false)) {
                ComicDetailActivityLb.refreshDetail(refreshCallback.detailActivity);
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    public HashMap cache;

    public RouterFragment() {
        super();
    }

    public static final class Companion {
        public final RouterFragment create() {
            return new RouterFragment();
        }

        private Companion() {
        }
    }
}
