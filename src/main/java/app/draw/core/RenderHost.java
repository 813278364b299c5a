/*
 * Makes a view into a scratch card once it has a size. Its colour background is swapped for a
 * PathLayer cover, a StrokeRecorder is created and started, and down and move touches go to the
 * recorder. The page listener is told when this is done so it can set thresholdCallback. finish
 * stops the recorder and turns touch handling off.
 */
package app.draw.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.draw.listener.PageListener;
import app.draw.thread.StrokeRecorder;

import java.lang.ref.WeakReference;

/**
 * Turns a view into a scratch card: touches erase its cover, and past the threshold share of the card
 * the cover clears (FadeOutRunnable) and thresholdCallback runs.
 */
public class RenderHost {
    public final WeakReference<View> viewRef;
    public PathLayer layer;
    public float strokeWidth = 30f;
    public double threshold = 0.5;
    public boolean clearOnThreshold = true;
    public boolean fadeOnClear = true;
    public boolean touchEnabled = true;
    public boolean thresholdReached;
    public Runnable thresholdCallback;
    public PageListener pageListener;
    public StrokeRecorder recorder;
    private boolean started;
    private boolean finished;

    public RenderHost(View cover, PageListener listener) {
        viewRef = new WeakReference<>(cover);
        pageListener = listener;
        cover.setOnTouchListener(this::onTouch);
        cover.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Layout can first report a zero size; the listener stays until both sides are
                // positive and then removes itself, so ready runs once.
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    v.removeOnLayoutChangeListener(this);
                    ready(v);
                }
            }
        });
    }

    private void ready(View cover) {
        Drawable background = cover.getBackground();
        // Only a ColorDrawable background gives its colour to the cover; images, gradients and no
        // background at all fall back to the fixed constant.
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xff9e9e9e;
        layer = new PathLayer(cover, color, strokeWidth);
        cover.setBackground(layer);
        recorder = new StrokeRecorder(this);
        started = true;
        recorder.start();
        if (pageListener != null) {
            pageListener.onRendererReady(this);
        }
    }

    private boolean onTouch(View view, MotionEvent event) {
        if (!touchEnabled || !isActive()) {
            // Returning false leaves the event for other handlers, for example before layout,
            // after finish, or once the view has been collected.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            recorder.addPoint(event, true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            recorder.addPoint(event, false);
        }
        return true;
    }

    public boolean isActive() {
        return started && !finished && viewRef.get() != null;
    }

    public void finish() {
        finished = true;
        if (recorder != null) {
            recorder.halt();
        }
    }
}
