/*
 * Shows a web page inside the fragment. onCreateView configures the WebView for scripts, DOM
 * storage, zoom and default caching, then loads a fixed address. Page scripts can reach the
 * fragment through a bridge object registered as "demo", whose showToast runs back on the main
 * thread. The chrome client, page client and key listener each get the fragment, and the public
 * url and webView fields are only set once the view has been created.
 */
package com.veltavex.marketpet.ui.book;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.book.web.BookChromeClient;
import app.book.web.BookKeyListener;
import app.book.web.BookWebViewClient;

import com.yxxinglin.xzid150461.R;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class BookWebFragment extends SupportFragment {

    public String url;
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_web, container, false);
        webView = view.findViewById(R.id.WVH5);
        // The address is fixed here rather than read from arguments, so every instance opens the
        // same page.
        url = "https://link.novel.example/link?code=YOUR_LINK_CODE";
        // 支持 javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  //设定缓存模式
        webView.getSettings().setSupportZoom(true);  //Settings.setSupportZoom.
        // Registered before any load so the bridge exists when the page's scripts first run;
        // scripts call it as demo.showToast(text).
        webView.addJavascriptInterface(new JsToastBridge(getActivity()), "demo");

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new BookChromeClient(this));
        webView.loadUrl(url);

        // The page client is attached only after the first load call has been issued, so the
        // second load below runs with it in place.
        webView.setWebViewClient(new BookWebViewClient(this));

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "http://www.baidu.com");
        // This second request carries a Referer header, which the plain load above does not send.
        webView.loadUrl(url, extraHeaders);
        webView.setOnKeyListener(new BookKeyListener(this));
        return view;
    }

    public class JsToastBridge {
        public Context context;

        public JsToastBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String content) {
            // Page scripts call in on the WebView's bridge thread; the work runs on the main thread.
            webView.post(() -> {
                // Calls the page's init function with the argument 'abc' before the toast appears.
                webView.loadUrl("javascript:init('abc')");
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
