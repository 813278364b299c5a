// Stand-in for the ad SDK's TTNativeExpressAd: a plain local view, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final float width;
    private final float height;
    private View view;
    private boolean rendered;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * Rendering here always succeeds at once on the calling thread, and onRenderFail is never
     * called; the real SDK renders asynchronously and can fail.
     */
    public void render() {
        rendered = true;
        if (listener != null) {
            listener.onRenderSuccess(getExpressAdView(), width, height);
        }
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        if (rendered && listener != null) {
            listener.onRenderSuccess(getExpressAdView(), width, height);
        }
    }

    /**
     * The ad view is a local grey TextView, not the ad content that the real SDK renders.
     */
    public View getExpressAdView() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText("广告");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xFFEEEEEE);
            view = text;
        }
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        View adView = getExpressAdView();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        // Reported once the dialog is up, from the main looper after this call returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow(adView, 0);
            }
        });
    }

    public void destroy() {
        view = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
