/*
 * Shows the download screen for a 3D model and decides whether a download is needed at all.
 * onCreate reads the display values and keys from the launching Intent, builds a per-study cache
 * directory, and checks it for the series' .obj file. On a hit it forwards the same values to
 * ObjActivity and closes itself; otherwise it queues an asynchronous request for objUrl, with
 * ModelDownloadCallback receiving the response. The activity implements the progress listener and
 * hands itself to both the client holder and the callback. The pending call is kept so onDestroy
 * can cancel it.
 */
package cn.galnefen.objlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.annotation.ServerConfig;
import app.download2.HttpClientHolder;
import app.download2.ModelDownloadCallback;
import app.download2.ProgressResponseBody;
import app.download2.StorageUtils;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import okhttp3.Call;

import java.io.File;

public class DownloadActivity extends BaseActivity implements ProgressResponseBody.ProgressListener {

    public ProgressBar progressBar;
    public TextView statusText;
    public HttpClientHolder downloader;
    public Call downloadCall;
    public float windowWidth;
    public float windowLevel;
    public String objUrl = "";
    public String mtlUrl = "";
    public String seriesKey;
    public String studyKey;
    /**
     * Static, so the directory is shared by every instance and each new onCreate overwrites it.
     */
    public static String modelDir = "";
    public long contentLength;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = this.findViewById(R.id.progress_bar);
        statusText = this.findViewById(R.id.text);
        downloader = new HttpClientHolder(this);
        windowWidth = getIntent().getFloatExtra("ww", 0);
        windowLevel = getIntent().getFloatExtra("wl", 0);
        objUrl = getIntent().getStringExtra("objUrl");
        mtlUrl = getIntent().getStringExtra("mtlUrl");
        seriesKey = getIntent().getStringExtra("seriesKey");
        studyKey = getIntent().getStringExtra("studyKey");
        // For example, studyKey "S1" gives dir3d + "S1/", and the model file is then looked up as
        // that directory + seriesKey + ".obj".
        modelDir = ServerConfig.dir3d + studyKey + "/";
        StorageUtils.ensureDirectory(modelDir);
        File file = new File( modelDir+seriesKey+".obj");
        // Only the .obj file is tested; ObjActivity later reads seriesKey + ".mtl" from the same
        // directory.
        if (file.exists()) {   //有缓存，无需下载
            Intent intent = new Intent(this, ObjActivity.class);
            intent.putExtra("ww", windowWidth);
            intent.putExtra("wl", windowLevel);
            intent.putExtra("seriesKey", seriesKey);
            // The directory with its trailing slash is passed, not a file path; ObjActivity
            // appends the series key and each extension itself.
            intent.putExtra("path", modelDir);
            startActivity(intent);
            // A zero transition hides the switch between the two screens, and finish() keeps this
            // screen out of the back stack.
            overridePendingTransition(0, 0);
            this.finish();
        } else {
            // The call is stored so onDestroy can cancel it if the screen closes before the
            // response arrives.
            downloadCall = downloader.newCall(objUrl, 0L);
            downloadCall.enqueue(new ModelDownloadCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On the cache-hit path no request was made, so downloadCall is still null here.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    //显示下载进度，msg.what为百分比
    public Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            // For example, msg.what = 42 shows "(42/100)"; the handler is created without a Looper
            // argument, so it belongs to the thread that builds the activity.
            statusText.setText("正在下载3D模型文件(" + msg.what + "/100)");
        }
    };
}
