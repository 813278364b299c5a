/*
 * Tests for the novel tab's WebView fragment, opened as tab 2 of MainActivity. Setup shows the tab
 * and finds the fragment by its tag, then keeps its ShadowWebView so tests can read loaded URLs,
 * headers, the WebViewClient and registered JavaScript interfaces. Intents started during setup
 * are cleared, so each test sees only the activities its own actions start. The tests cover the
 * first load with its Referer header, links handed to other apps, the back key, the JavaScript
 * bridge's move to the main thread, and SSL errors.
 */
package com.veltavex.marketpet.ui.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import app.book.web.BookKeyListener;

import com.veltavex.marketpet.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BookWebFragmentTest {
    private MainActivity activity;
    private BookWebFragment fragment;
    private ShadowWebView web;

    @Before
    public void openNovelTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(2);
        // The fragment transaction from showTab only runs when the looper is idled; without it,
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (BookWebFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2");
        web = shadowOf(fragment.webView);
        // Drops activities started while MainActivity was set up, so getNextStartedActivity in a
        // test returns only what that test caused.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void loadsThePageWithTheReferer() {
        assertTrue(fragment.isVisible());
        assertEquals(fragment.url, web.getLastLoadedUrl());
        // The fragment's first load must carry this Referer header, which the shadow records with
        // the URL.
        assertEquals("http://www.baidu.com", web.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void appSchemesLeaveTheWebViewOtherLinksStay() {
        WebViewClient client = web.getWebViewClient();
        // Each of these schemes must be claimed by the client and turned into an ACTION_VIEW
        // intent carrying the same URL as its data.
        for (String url : new String[]{"weixin://pay", "alipays://pay", "mailto:a@b.c", "tel:123"}) {
            assertTrue(client.shouldOverrideUrlLoading(fragment.webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // An ordinary https link also returns true, but no activity is started and the WebView
        // loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(fragment.webView, "https://novel.example/2"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://novel.example/2", web.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebViewOnlyWhenItCan() {
        // WebView.dispatchKeyEvent goes to the WebView provider, which Robolectric leaves empty
        BookKeyListener listener = new BookKeyListener(fragment);
        // One ACTION_DOWN event is reused for both the can-go-back and cannot-go-back cases.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        assertTrue(listener.onKey(fragment.webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        // the key's up event does not go back a second page
        listener.onKey(fragment.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        // When the WebView has no history, onKey returns false and leaves the key unconsumed, and
        // goBack is not called again.
        assertFalse(listener.onKey(fragment.webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void bridgeCalledFromAPageThreadWorksOnTheMainThread() throws InterruptedException {
        // page scripts reach the bridge on the WebView's own background thread
        Thread page = new Thread(() -> ((BookWebFragment.JsToastBridge) web.getJavascriptInterface("demo")).showToast("hi"));
        page.start();
        // Joining first makes sure the bridge call has returned before the main looper is drained.
        page.join();
        // Runs the work the bridge posted to the main thread: a toast of the passed text, then a
        // javascript: load into the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:init('abc')", web.getLastLoadedUrl());
    }

    @Test
    public void sslErrorCancelsTheLoad() {
        boolean[] cancelled = {false};
        // A handler whose cancel only sets a flag; the error argument is null, so the client's
        // handling must not need the error itself.
        web.getWebViewClient().onReceivedSslError(fragment.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
