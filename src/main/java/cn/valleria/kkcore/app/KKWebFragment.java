/*
 * Builds a page from a Bundle that holds a url. It inflates a web view with JavaScript enabled,
 * keeps navigation inside that view, and copies each page title into the toolbar.
 */
package cn.valleria.kkcore.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valleria.kkadxm.R;

/**
 * A web page under a toolbar: the url comes in the arguments under "url_key".
 */
public class KKWebFragment extends KKBaseFragment {

    /**
     * The Bundle should carry the url under "url_key"; getString yields null when the key is
     * absent.
     */
    public static KKWebFragment getInstance(Bundle args) {
        KKWebFragment fragment = new KKWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kk_fragment_web, container, false);
        // Runs before the chrome client is attached, so mToolbar exists when a title arrives.
        setupToolbar(view, R.id.toolbar);
        WebView webView = (WebView) view.findViewById(R.id.kk_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mToolbar.setTitle(title);
            }
        });
        webView.loadUrl(getArguments().getString("url_key"));
        // Wraps the view so the page can be swiped away.
        return attachToSwipeBack(view);
    }
}
