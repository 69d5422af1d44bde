/*
 * Hosts a web image viewer and connects it to a native MPR view. The page talks to the app by
 * navigating to URLs that contain isAndroidApp markers; the WebViewClient intercepts these to
 * close, switch series, reload, or open MprActivity. initWebView reads the study and series keys
 * from the intent and asks ImageDownloadPresenter to download the series, whose image list comes
 * back through showImageList. prepareMpr checks that the series directory holds as many files as
 * that list, starts a one-time background preparation that sets mprHandle, and allows openMpr only
 * after the handle has moved off its -110 starting value.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.annotation.ServerConfig;
import app.consult.presenter.ImageDownloadPresenter;
import app.download.view.ImageListView;
import app.mvp.BasePresenter;
import io.reactivex.disposables.Disposable;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ImageDataBean;

import java.io.File;
import java.util.List;

public class ImageWebViewActivity extends BaseActivity implements ImageListView {

    public WebView webView;
    /**
     * -110 is the starting value and the value every series change resets to; prepareMpr treats it
     * as not yet prepared.
     */
    public int mprHandle = -110;
    /**
     * Set when the preparation thread is launched, so the thread starts once per series.
     * initWebView and a series switch clear it.
     */
    public boolean mprPreparing = false;
    public Boolean ableMpr;
    public String seriesKey;
    public String studyKey;
    public String hospitalCode;
    public String studyTime;
    /**
     * Filled by showImageList; stays null until the first non-empty response arrives.
     */
    public List<ImageDataBean> imageList;


    /**
     * Called only after prepareMpr returns true, which already required imageList to be non-null.
     * Joins instance keys with a trailing semicolon (keys a and b give a;b;) and passes them with
     * the series directory path, built the same way as in prepareMpr.
     */
    public static void openMpr(ImageWebViewActivity activity) {
        String imgFilePath = "";
        for (int i = 0; i < activity.imageList.size(); i++) {
            imgFilePath = imgFilePath + activity.imageList.get(i).getInstanceKey() + ";";
        }
        Intent intent = new Intent(activity, MprActivity.class);
        intent.putExtra("filePath", ServerConfig.imageDir + "" + activity.hospitalCode + "/" + activity.seriesKey + "/");
        intent.putExtra("fileList", imgFilePath);
        activity.startActivity(intent);
    }

    /**
     * All values travel as intent extras that initWebView reads back; the Boolean is stored under
     * ableMPR, the same key read there.
     */
    public static void start(Context context, String url, String hospitalCode, String seriesKey, Boolean ableMpr,
                             String studyKey, String studyTime) {
        Intent intent = new Intent(context, ImageWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hospitalCode", hospitalCode);
        intent.putExtra("seriesKey", seriesKey);
        intent.putExtra("studyKey", studyKey);
        intent.putExtra("studyTime", studyTime);
        intent.putExtra("ableMPR", ableMpr);
        context.startActivity(intent);
    }


    @Override
    public BasePresenter createPresenter() {
        return new ImageDownloadPresenter(this);
    }

    @Override
    public void showImageList(BaseResponse<List<ImageDataBean>> data) {
        // A null or empty payload is ignored and the previous list stays in place, so prepareMpr
        // keeps comparing against the old count.
        if (data.getData() == null || data.getData().size() < 1) {
            return;
        }
        // The old list is emptied before being replaced, so anything still holding it sees zero
        // items.
        if (imageList != null) {
            imageList.clear();
        }
        imageList = data.getData();
    }

    @Override
    public void showImageUrl(ImageDataBean imageDataBean, BaseResponse<String> result) {

    }

    @Override
    public void showImageData(ImageDataBean imageInfo, byte[] data) {

    }

    @Override
    public void showImageError(String data) {

    }

    @Override
    public void showImageLoadError(String data) {

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.image_web);
        initWebView();
    }

    /**
     * Runs from onCreate and again on the reload marker. Each call re-reads the intent, so a
     * reload returns to the intent's url and seriesKey and drops any series chosen through
     * checkoutSeries.
     */
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        // File URLs can load local files, but scripts on them get no access to other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);

        String url = getIntent().getStringExtra("url");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        seriesKey = getIntent().getStringExtra("seriesKey");
        ableMpr = getIntent().getBooleanExtra("ableMPR", false);
        studyTime = getIntent().getStringExtra("studyTime");
        studyKey = getIntent().getStringExtra("studyKey");
        // Resets the MPR state before starting a fresh download, so a handle from an earlier
        // series is not reused.
        mprPreparing = false;
        mprHandle = -110;
        ((ImageDownloadPresenter) presenter).downloadImages(hospitalCode, studyKey, seriesKey, studyTime);
        Log.d("ImageWebViewActivity", "onCreate: url = " + url);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("ImageWebViewActivity", "onPageFinished: ");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("ImageWebViewActivity", "onPageStarted: ");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d("ImageWebViewActivity", "onReceivedError: ");
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("ImageWebViewActivity", "onReceivedSslError: ");
                // Calling super keeps the default handling, which cancels the load on an SSL
                // error.
                super.onReceivedSslError(view, handler, error);
            }

            // Returning true keeps every key event away from the WebView. The back key closes the
            // screen; other keys are only logged.
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                Log.d("ImageWebViewActivity", "shouldOverrideKeyEvent: " + event.toString());
                return true;
            }

            // Handles every navigation and always returns true, so the WebView never follows a
            // link itself; only marker URLs cause any action.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("ImageWebViewActivity", "-----shouldOverrideUrlLoading: " + request.getUrl().toString());

                if (request.getUrl().toString().contains("isAndroidApp/back")) {
                    ImageWebViewActivity.this.finish();
                } else if (request.getUrl().toString().contains("isAndroidApp/toMPR")) {
                    if (prepareMpr()) {
                        openMpr(ImageWebViewActivity.this);
                    }
                } else if (request.getUrl().toString().contains("isAndroidApp/checkoutSeries")) {
                    // The new series key is whatever follows the last =, so
                    // ...checkoutSeries?seriesKey=S2 gives S2. If the URL has no = at all, the
                    // whole URL becomes the key.
                    String str = request.getUrl().toString();
                    String[] array = str.split("=");
                    String value = array[array.length - 1];
                    Log.d("ImageWebViewActivity", "====value: ++array  " + value);
                    seriesKey = value;
                    // Reset so prepareMpr prepares the new series instead of reusing the old
                    // handle.
                    mprPreparing = false;
                    mprHandle = -110;
                    ((ImageDownloadPresenter) presenter).downloadImages(hospitalCode, studyKey, seriesKey, studyTime);
                } else if (request.getUrl().toString().contains("isAndroidApp/reload")) {
                    ImageWebViewActivity.this.initWebView();
                }
                return true;
            }

            // 在 API 24 及以上，改用 shouldOverrideUrlLoading(WebView, WebResourceRequest)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("ImageWebViewActivity", "====shouldOverrideUrlLoading: " + url);
                if (url.toString().contains("isAndroidApp/back")) {
                    ImageWebViewActivity.this.finish();
                } else if (url.contains("isAndroidApp/toMPR")) {
                    if (prepareMpr()) {
                        openMpr(ImageWebViewActivity.this);
                    }

                } else if (url.contains("isAndroidApp/checkoutSeries")) {
                    String[] array = url.split("=");
                    String value = array[array.length - 1];
                    Log.d("ImageWebViewActivity", "====value: ++" + value);
                    seriesKey = value;
                    mprPreparing = false;
                    mprHandle = -110;
                    ((ImageDownloadPresenter) presenter).downloadImages(hospitalCode, studyKey, seriesKey, studyTime);
                }
                if (url.contains("isAndroidApp/reload")) {
                    ImageWebViewActivity.this.initWebView();
                }
                return true;

            }


        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("ImageWebViewActivity", "onProgressChanged: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Returns true only when MPR is allowed, the series directory holds exactly imageList.size()
     * files, and the background preparation has produced a handle. Each refusal shows its own
     * toast.
     */
    public Boolean prepareMpr() {
        if (!ableMpr) {
            Toast.makeText(this, "此类型影像不支持", Toast.LENGTH_SHORT).show();
            return false;
        }

        File file = new File(ServerConfig.imageDir + "" + hospitalCode + "/" + seriesKey + "/");
        boolean downloadComplete = false;
        // A missing directory is created and counts as incomplete. With 120 listed images, 119
        // files on disk is refused and 120 passes.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] files = file.listFiles();
            if (imageList != null && files != null && files.length == imageList.size()) {
                downloadComplete = true;
            }
        }
        if (!downloadComplete) {
            Toast.makeText(this, "请影像文件全部下载完再试!", Toast.LENGTH_SHORT).show();
            return false;
        }


        // The first call that passes the file check starts preparation, then returns false below
        // unless the thread has already replaced -110. A later tap succeeds once it has.
        if (!mprPreparing) {
            mprPreparing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 在后台线程中把本地影像文件交给 MPR 预处理
                    String str = ServerConfig.imageDir + "" + hospitalCode + "/" + seriesKey + "/";
                    // Lists the directory again inside the thread and joins the full file paths
                    // with ;, unlike openMpr, which sends instance keys.
                    File[] files = new File(str).listFiles();

                    String imgFilePath = "";
                    for (File file : files) {
                        imgFilePath = imgFilePath + file.getPath() + ";";
                    }
                    mprHandle = com.hxsmart.zbh.singlelib.MainActivity.SetMPRPrepareData(imgFilePath, new int[]{0}, 4);
                }
            }).start();
        }
        // Stays -110 until the preparation thread has stored its result.
        if (mprHandle == -110) {
            Toast.makeText(this, "Mpr正在加载中,请稍后再试...", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
