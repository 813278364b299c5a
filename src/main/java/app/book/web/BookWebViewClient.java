/*
 * Steers navigation in the book fragment's WebView: app and contact schemes leave the app, other
 * URLs reload in place, images are enabled after each page, and certificate errors stop loading.
 */
package app.book.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.veltavex.marketpet.ui.book.BookWebFragment;

public class BookWebViewClient extends WebViewClient {

    public final BookWebFragment bookWebFragment;

    public BookWebViewClient(BookWebFragment bookWebFragment) {
        this.bookWebFragment = bookWebFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL returns false so the WebView handles it with its default behaviour.
        if (url == null) return false;
        // App schemes go to the system, everything else loads in the fragment's WebView
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                bookWebFragment.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // If the intent cannot start, for example because no installed app handles the scheme,
            // false lets the WebView try the URL itself.
            return false;
        }
        bookWebFragment.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turns automatic image loading back on when a page finishes, in case it was off during
        // the load.
        if (!(bookWebFragment.webView.getSettings().getLoadsImagesAutomatically())) {
            bookWebFragment.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Toast.makeText(bookWebFragment.getActivity(), "", Toast.LENGTH_LONG);
        handler.cancel();        // Android默认的处理方式
    }
}
