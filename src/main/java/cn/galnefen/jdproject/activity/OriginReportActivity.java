/*
 * Shows one report file after downloading it in the background. launch puts the url, file name and
 * type into the Intent. onCreate reads them back into the public fields and shows either imageView
 * or pdfView. It then shows the loading indicator and starts OriginReportDownloader on a new
 * thread, with this activity as its only argument. The extra keys written in launch and read in
 * onCreate must stay identical.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.listener.OriginReportDownloader;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;

import io.reactivex.disposables.Disposable;

/**
 * 原始报告：下载一次到 ServerConfig.reportDir，jpg 显示在 imageView，pdf 显示在 pdfView
 */
public class OriginReportActivity extends BaseActivity {

    public String downloadUrl;
    public String fileName;
    /** 0 jpg, 1 pdf */
    public int fileType;
    public ImageView imageView;
    public PDFView pdfView;

    public static void launch(Context context, String url, String fileName, int fileType) {
        Intent intent = new Intent(context, OriginReportActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_origin_report;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();
        initBackButton();
        downloadUrl = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("fileName");
        // A missing extra falls back to 0, the image mode.
        fileType = getIntent().getIntExtra("fileType", 0);
        imageView = findViewById(R.id.origin_report_image);
        pdfView = findViewById(R.id.origin_report_pdf);
        // Only 0 picks the image view; any other value, not just 1, shows the PDF view instead.
        imageView.setVisibility(fileType == 0 ? View.VISIBLE : View.GONE);
        pdfView.setVisibility(fileType == 0 ? View.GONE : View.VISIBLE);
        showLoading();
        new Thread(new OriginReportDownloader(this)).start();
    }

    @Override
    public void onDestroy() {
        // pdfView exists in both modes, so it is recycled on every destroy, before the base class
        // tears down.
        pdfView.recycle();
        super.onDestroy();
    }
}
