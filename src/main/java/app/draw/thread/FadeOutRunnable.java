/*
 * Runs on the UI thread, where BitmapRenderer posts it, once the coverage threshold is crossed. It
 * flags the host, and if the host clears on threshold it blocks touch input and hides the layer.
 * The layer is hidden either by fading its view out or by a plain redraw, and then the host is
 * finished. The host's threshold callback runs last in both cases.
 */
package app.draw.thread;

import android.view.View;
import android.view.animation.AlphaAnimation;

import app.draw.core.FadeOutListener;
import app.draw.core.PathLayer;
import app.draw.core.RenderHost;

public class FadeOutRunnable implements Runnable {
    public final BitmapRenderer renderer;

    public FadeOutRunnable(BitmapRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        RenderHost host = this.renderer.host;
        host.thresholdReached = true;
        if (host.clearOnThreshold) {
            host.touchEnabled = false;
            PathLayer layer = host.layer;
            if (layer != null) {
                layer.visible = false;
                if (host.fadeOnClear) {
                    View view = layer.viewRef.get();
                    if (view != null) {
                        // 1 秒内淡出图层
                        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                        animation.setDuration(1000L);
                        // FillAfter keeps the view at alpha 0 once the animation ends instead of
                        // snapping back to opaque.
                        animation.setFillAfter(true);
                        animation.setAnimationListener(new FadeOutListener(layer, view));
                        view.startAnimation(animation);
                    }
                } else {
                    View view = layer.viewRef.get();
                    if (view != null) {
                        view.invalidate();
                    }
                }
            }
            host.finish();
        }

        Runnable callback = host.thresholdCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
