/*
 * Opens a caller-given URL in a web view under a caller-given title. start puts both into the
 * intent. onCreate shows the title after applying status bar padding, or the default title when
 * the title is empty. It then loads the URL, installs a client that logs failed requests, and sets
 * JavaScript, file access and database options on the view's settings.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

public class WebViewActivity extends BaseActivity  {
    public WebView webView;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only calls through to super, so starting other screens behaves as in the base class.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackButton();
        webView=findViewById(R.id.scan_image_web_view);
        String url=getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // start must pass a non-null title, since length() is called on it; an empty title falls
        // back to the default title.
        if(title.length()>0) {
            applyStatusBarPadding();
            TextView titleTextView = findViewById(cn.galnefen.commonlib.R.id.title_text);
            titleTextView.setText(title);
        }else {
            setDefaultTitle();
        }
        Log.d("WebViewActivity", "onCreate=====: url = " + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("WebViewActivity", "onReceivedError: " + request.getUrl());
                Log.d("WebViewActivity", "onReceivedError: " + request.getMethod());
                Log.d("WebViewActivity", "onReceivedError: " + error);
            }
        });
        WebSettings webSettings=webView.getSettings();
        // JavaScript and DOM database storage are on. Local file access is allowed, but pages
        // loaded from file URLs cannot read other files or reach other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);
    }
}
