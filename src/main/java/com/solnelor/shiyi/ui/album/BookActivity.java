package com.solnelor.shiyi.ui.album;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;

/**
 * 一键成书: the photo book page of an album, at the "url" extra, in a WebView. Links open in the same
 * view.
 */
public class BookActivity extends ExBaseBottomBarActivity {
    WebView webView;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_albumwebview);
    }

    @Override
    public void onFindView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Any WebViewClient, even this default one, keeps link loads inside this WebView instead
        // of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onPostLoad() {
        setTitle("一键成书");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
