/*
 * Drives WithdrawActivity's scratch cover with synthetic touch strokes and checks how RenderHost
 * reacts. With 50 stored as the balance, three full-width strokes must reach the threshold, turn
 * touch off, hide the layer, show the balance and later hide the cover, while one stroke leaves
 * all of that as it was. A separate case checks LoopThread when start follows halt while the old
 * loop is still busy.
 */
package app.draw.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavex.marketpet.ui.activity.WithdrawActivity;
import com.veltavex.marketpet.utils.Constant;
import com.veltavex.marketpet.utils.SPUtils;
import com.yxxinglin.xzid150461.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.draw.thread.LoopThread;
import support.Support;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderHostTest {
    private WithdrawActivity activity;
    private View cover;

    /**
     * Stops the host's render threads so they don't keep running into the next test; activity
     * stays null in a test that never scratches.
     */
    @After
    public void stopStrokeThreads() {
        if (activity != null) {
            activity.renderHost.finish();
        }
    }

    private RenderHost scratch(int... rows) throws Exception {
        // Written before the activity is built; the first test expects the balance text to show
        // 50.0.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.bonus, 50f);
        activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RenderHost host = activity.renderHost;
        // Readiness arrives asynchronously, so the test polls for it before sending any stroke.
        Support.waitFor(() -> host.layer != null && host.recorder.renderer.fillRatio >= 0);
        cover = activity.findViewById(R.id.v_cover);
        long t = SystemClock.uptimeMillis();
        for (int y : rows) {
            // Each row is one stroke: down at x 0, moves every 10 px up to width + 10 (past the
            // right edge), then up at width; a 100-px cover gets 11 moves.
            touch(t, MotionEvent.ACTION_DOWN, 0, y);
            for (int x = 10; x <= cover.getWidth() + 10; x += 10) {
                touch(t, MotionEvent.ACTION_MOVE, x, y);
            }
            touch(t, MotionEvent.ACTION_UP, cover.getWidth(), y);
        }
        return host;
    }

    private void touch(long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        cover.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scratchingPastTheThresholdClearsTheCover() throws Exception {
        RenderHost host = scratch(20, 60, 100);
        // The threshold is reached asynchronously, so the test waits for it before checking the
        // effects.
        Support.waitFor(() -> host.thresholdReached);
        assertFalse(host.touchEnabled);
        assertFalse(host.layer.visible);
        assertEquals("余额：50.0元", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        // The cover hides only after main-looper time moves on; two seconds is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void scratchingLessKeepsTheCover() throws Exception {
        RenderHost host = scratch(20);
        // Waits until the single stroke has been counted, so the checks below see its effect
        // rather than the untouched state.
        Support.waitFor(() -> host.recorder.renderer.fillRatio > 0.3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.thresholdReached);
        assertTrue(host.touchEnabled && host.layer.visible);
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    @Test
    public void startRightAfterHaltLeavesOneLoopRunning() throws Exception {
        Object lock = new Object();
        LoopThread loop = new LoopThread() {
            @Override
            public void loop() throws Exception {
                while (running) {
                    synchronized (lock) {
                        // a step of the loop's work
                    }
                    Thread.sleep(5);
                }
            }
        };
        loop.start();
        Thread old = loop.thread;
        // Holding the lock blocks the old thread mid-iteration, so halt and start both happen
        // while it waits and running is true again when it wakes. The assertions still require the
        // old thread to end while the new thread keeps going.
        synchronized (lock) {
            // halt and start again while the old loop is busy, here waiting for the lock
            while (old.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
            loop.halt();
            loop.start();
        }
        old.join(1000);
        Thread.sleep(50);
        assertFalse(old.isAlive());
        assertTrue(loop.running && loop.thread.isAlive());
        loop.halt();
    }
}
