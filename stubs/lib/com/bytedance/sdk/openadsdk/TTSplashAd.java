// Stand-in for the ad SDK's TTSplashAd: a local skip word and a 3 second countdown, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private boolean finished;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    /**
     * The splash view is only a skip TextView, so onAdClicked is never called; the real SDK's view
     * shows the ad and reports its clicks.
     */
    public View getSplashView() {
        if (view == null) {
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setOnClickListener(v -> finish(true));
            skip.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    // Posted: the app sets the listener just after adding the view.
                    handler.post(() -> {
                        if (listener != null) {
                            listener.onAdShow(v, 0);
                        }
                    });
                    handler.postDelayed(() -> finish(false), 3000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = skip;
        }
        return view;
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
