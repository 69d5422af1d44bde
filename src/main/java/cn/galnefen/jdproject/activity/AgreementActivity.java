/*
 * Shows the agreement page: a WebView loads agreement.html from the server base URL that
 * ServerConfig resolves.
 */
package cn.galnefen.jdproject.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.annotation.ServerConfig;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.Disposable;

public class AgreementActivity extends BaseActivity {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, because this screen makes no API calls of its own.
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();
        webView = findViewById(R.id.webview_agreement);
        webView.loadUrl(ServerConfig.resolveBaseUrl()+"/agreement.html");
        // With a WebViewClient set, links tapped inside the page load in this WebView rather than
        // in an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }
}
