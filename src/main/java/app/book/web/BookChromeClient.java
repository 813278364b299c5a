/*
 * Chrome client for the book WebView that keeps no fragment reference and takes no action on
 * loading progress.
 */
package app.book.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veltavex.marketpet.ui.book.BookWebFragment;

public class BookChromeClient extends WebChromeClient {
    public BookChromeClient(BookWebFragment fragment) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
