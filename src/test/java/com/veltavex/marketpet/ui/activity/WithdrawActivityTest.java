/*
 * Robolectric tests of the withdraw screen, each run against a fresh local ComicServer started in
 * setUp and stopped in tearDown. The withdraw helper writes a starting bonus to SPUtils, builds
 * the activity, picks an amount and presses the withdraw button. It then blocks until the request
 * has been answered and the main looper has run the response handling. Each test then checks the
 * toast, the stored bonus and whether the screen is closing.
 */
package com.veltavex.marketpet.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltavex.marketpet.utils.Constant;
import com.veltavex.marketpet.utils.SPUtils;
import com.yxxinglin.xzid150461.R;
import com.zhy.http.okhttp.OkHttpUtils;

import app.splash.listener.WithdrawResultCallback;
import comicserver.ComicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Support;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private ComicServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WithdrawActivity withdraw(float stored, int amountId) throws Exception {
        // Written before the activity is built, so the value is already in preferences when the
        // screen starts.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.bonus, stored);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        activity.findViewById(amountId).performClick();
        activity.findViewById(R.id.btn_withdraw).performClick();
        // A hit count of one alone can come true while the response is still being read; the
        // OkHttp dispatcher having no running calls means the call has completed too.
        Support.waitFor(() -> server.hits("/withdraw") == 1 && OkHttpUtils.client.dispatcher().runningCallsCount() == 0);
        // Runs whatever the response callback posted to the main thread, so the toast and finish()
        // have happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static float stored() {
        // Reads the value back with a 0f default and casts it to Float, matching the float written
        // by withdraw.
        return (Float) SPUtils.get(RuntimeEnvironment.getApplication(), Constant.bonus, 0f);
    }

    @Test
    public void successStoresTheRestAndCloses() throws Exception {
        // Worked case: 50 stored minus the 20 picked leaves 30 stored, shown with the success
        // toast, and the screen closes.
        WithdrawActivity activity = withdraw(50f, R.id.tv_amount_20);
        assertEquals("提现成功，审核成功后7个工作日内发送到您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(30f, stored(), 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failOrTrailingValueChangesNothing() throws Exception {
        // With 15 stored and 20 picked, the request still reaches the server once, but no toast
        // appears, the balance stays at 15 and the screen stays open.
        WithdrawActivity activity = withdraw(15f, R.id.tv_amount_20);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(15f, stored(), 0f);
        assertFalse(activity.isFinishing());
        // Two complete JSON objects back to back: the callback must throw rather than act on the
        // first one, leaving both the field and the stored value at 15.
        String twice = "{\"responseCode\":\"success\"}{\"responseCode\":\"success\"}";
        assertThrows(RuntimeException.class, () -> new WithdrawResultCallback(activity).onResponse(twice, 0));
        assertEquals(15f, activity.balance, 0f);
        assertEquals(15f, stored(), 0f);
        assertFalse(activity.isFinishing());
    }
}
