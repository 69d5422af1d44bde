/*
 * Shows one SR item of a study in a web view, using a URL fetched from the server. start puts the
 * hospital code, study key and zero-based index into the intent, and onCreate reads them back and
 * sets the title to the index plus one. If the ImageListPresenter still has this view attached,
 * onCreate asks its image repository to run a "dcm" query, and UserInfoObserver carries the answer
 * back. The answer arrives in showImageUrl, which loads the returned address; the other
 * ImageListView callbacks do nothing on this screen.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mvp.BasePresenter;
import app.consult.presenter.ImageListPresenter;
import app.consult.presenter.UserInfoObserver;
import app.download.view.ImageListView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ImageDataBean;

import java.util.List;

public class SRActivity extends BaseActivity implements ImageListView {

    public WebView webView;

    /**
     * Subscriptions handed in are kept in the disposables collection, so they can be released
     * together with the activity.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        disposables.add(d);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ImageListPresenter(this);
    }

    @Override
    public void showImageUrl(ImageDataBean imageDataBean, BaseResponse<String> response) {
        Log.d("WebViewActivity", "onCreate: url = " + response.getData());

        // A null data field loads an empty string instead of passing null to the web view.
        webView.loadUrl(response.getData() == null ? "" : response.getData());
        // The client only logs failed requests (URL, method and error) and otherwise keeps the
        // default handling from super.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("WebViewActivity", "onReceivedError: " + request.getUrl());
                Log.d("WebViewActivity", "onReceivedError: " + request.getMethod());
                Log.d("WebViewActivity", "onReceivedError: " + error);
            }
        });
    }

    @Override
    public void showImageData(ImageDataBean imageDataBean, byte[] bitmap) {
    }

    @Override
    public void showImageList(BaseResponse<List<ImageDataBean>> listResponse) {

    }

    @Override
    public void showImageError(String error) {

    }

    @Override
    public void showImageLoadError(String filePath) {
    }

    /**
     * index is zero-based because onCreate adds one for the title: index 0 gives the title "SR1".
     */
    public static void start(Context context, String hospitalCode, String studykey, int index) {
        Intent intent = new Intent(context, SRActivity.class);
        intent.putExtra("hospitalCode",hospitalCode);
        intent.putExtra("objectKey",studykey);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackButton();
        webView=findViewById(R.id.scan_image_web_view);

        String hospitalCode=getIntent().getStringExtra("hospitalCode");
        String studyKey = getIntent().getStringExtra("objectKey");
        int index = getIntent().getIntExtra("index",0);
        setTitleText("SR"+(index+1));
        // The cast holds because createPresenter always returns an ImageListPresenter.
        ImageListPresenter imageListPresenter = (ImageListPresenter) presenter;
        // When the view is no longer attached, no query is made and the web view stays blank.
        if (imageListPresenter.isViewAttached()) {
            imageListPresenter.imageRepo.queryWithParams(hospitalCode, studyKey, "dcm", new UserInfoObserver(imageListPresenter));
        }

    }

}
