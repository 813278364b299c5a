/*
 * Lets the hardware back key step back through the book fragment's WebView history while there is
 * one, and otherwise leaves the key to other handlers.
 */
package app.book.web;

import android.view.KeyEvent;
import android.view.View;

import com.veltavex.marketpet.ui.book.BookWebFragment;

/**
 * 按下返回键且网页可以返回时，网页回退
 */
public class BookKeyListener implements View.OnKeyListener {
    public final BookWebFragment fragment;

    public BookKeyListener(BookWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 拦截后退键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            return true;
        }
        return false;
    }
}
