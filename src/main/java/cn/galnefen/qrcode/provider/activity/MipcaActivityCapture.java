/*
 * 相机扫码界面：在SurfaceView上显示预览，并用共享的CameraManager和CaptureHandler驱动实时解码。也可以从相册选图，在后台线程用DecodeEntry解码，再把文本以"result"传给ResultActivity。hasSurface把onResume和surfaceCreated连起来，两条路径都走initCamera。onPause按顺序停掉解码线程再关相机，音量键用来缩放。
 */
package cn.galnefen.qrcode.provider.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.CameraManager;
import app.scan.capture.CaptureHandler;
import app.scan.capture.InactivityTimer;
import app.scan.state.StatusFlags;

import cn.galnefen.qrcode.R;
import cn.galnefen.qrcode.provider.view.ViewfinderView;
import cn.galnefen.qrcode.qrdecode.DecodeEntry;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

/**
 * 相机扫码界面，也可从相册选择图片进行解码。
 */
public class MipcaActivityCapture extends AppCompatActivity implements SurfaceHolder.Callback
{

    /**
     * 只在相机打开时存在；initCamera创建它，onPause拆除后置为null。
     */
    public CaptureHandler captureHandler; //扫码过程的消息处理
    public ViewfinderView viewfinderView; //取景框视图
    /**
     * onResume据此决定是立即开相机，还是等surfaceCreated回调。
     */
    public boolean hasSurface;//判断有无surface

    public InactivityTimer inactivityTimer; //窗口不活动计时器
    public MediaPlayer mediaPlayer;//播放声音类
    /**
     * 每次onResume都重新计算。
     */
    public boolean playBeep;//是否播放beep声音


    public Button languageButton; //显示当前解码所采用的语言

    public Dialog progressDialog;//进度条的弹窗
    public SurfaceHolder surfaceHolder;//预览SurfaceView的控制接口
    /**
     * onCreate里加入标志2和1，同一组提示同时交给实时扫码的CaptureHandler和相册解码。
     */
    public StatusFlags decodeHints;//解码状态标识类


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //1、setContentView作用 layout中的activity_capture xml转为java可用的布局
        setContentView(R.layout.activity_capture);

        Application application = getApplication();
        // CameraManager是静态单例，只在为null时用Application创建，之后各个Activity实例共用它。
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager(application); //相机管理类
        }

        viewfinderView = findViewById(R.id.viewfinder_view);//取景框

        languageButton = findViewById(R.id.decode_language);
        languageButton.setText("当前解码语言：C++(Zxing,Zbar)");

        View decodeFileButton = findViewById(R.id.decode_file); //从相册选择图片解码
        decodeFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //类似文件浏览选择文件
                startActivityForResult(intent, MipcaActivityCapture.getPickRequestCode());
            }
        });

        hasSurface = false;//surface创建后置为true

        inactivityTimer = new InactivityTimer(this);

        decodeHints = new StatusFlags(); //解码状态标识类
        decodeHints.addFlag(2);
        decodeHints.addFlag(1);


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        //1、获取按键码
        int keyCode = event.getKeyCode();
        // 音量下/上分别缩小/放大并返回true消费事件，所以不会改变音量；对焦键和拍照键被吞掉且不做任何事；其余按键交给父类处理。
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                CameraManager.instance.zoomOut();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                CameraManager.instance.zoomIn();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 三个条件都满足才处理：请求码是1000、用户确认了选择、返回数据不为null。
        if ((requestCode == MipcaActivityCapture.getPickRequestCode()) && (resultCode == RESULT_OK) && (data != null)) {

            Uri uri = data.getData();

            // 查询MediaStore的DATA列取得所选图片的文件路径，解码器读取的是这个路径。
            String[] proj = {MediaStore.Images.Media.DATA};


            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();


            int columnIndex = cursor.getColumnIndex(proj[0]);

            final String path = cursor.getString(columnIndex);


            // onPreExecute在UI线程显示进度框并关闭相机驱动；doInBackground在工作线程解码；onPostExecute回到UI线程重新开相机，再跳转到结果界面。
            new AsyncTask<String, Void, String>() {
                @Override
                protected void onPreExecute() {
                    progressDialog = ProgressDialog.show(MipcaActivityCapture.this, null, "Decoding...");
                    CameraManager.instance.closeDriver();
                }

                @Override
                protected String doInBackground(String... params) {

                    String encode = params[0];
                    String text = DecodeEntry.decodeFromFile(encode, decodeHints);

                    return text;
                }

                @Override
                protected void onPostExecute(String result) {
                    // 使用onResume保存的surfaceHolder重新打开相机。
                    initCamera(surfaceHolder);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Intent data = new Intent(MipcaActivityCapture.this, ResultActivity.class);//进入结果界面
                    Bundle bundle = new Bundle();
                    // 键名"result"必须和ResultActivity读取的键一致。
                    bundle.putString("result", result);
                    data.putExtras(bundle);
                    MipcaActivityCapture.this.startActivity(data);

                }

            }.execute(path);

            // 路径已经复制成字符串传给任务，所以可以在execute之后立即关闭cursor。
            cursor.close();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        SurfaceView surfaceView = findViewById(R.id.preview_view); //对应activity_capture.xml
        //2、SurfaceHolder是SurfaceView的控制接口
        surfaceHolder = surfaceView.getHolder();
        //3、判断有无surface
        if (hasSurface) {
            //得到surface初始化相机
            initCamera(surfaceHolder);
        } else {
            //4、等待surface创建的回调
            surfaceHolder.addCallback(this);
            // 在预览Surface可用之前，相机会一直等这个回调。
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        //5、非正常铃声模式时不播放提示音
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // 播放器只创建一次，之后的onResume直接复用。
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // 按raw资源的偏移和长度设置数据源，设置后立即关闭描述符。
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // 左右声道都只用一成音量。
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // 出错时丢弃播放器，之后不会有提示音。
                mediaPlayer = null;
            }
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    //打开相机并创建扫码处理
    public final void initCamera(SurfaceHolder surfaceHolder)
    {
        // 打开失败时直接返回，不会创建handler，也就不会开始扫码。handler只在为null时创建，重复调用会沿用已有的那个。
        try {
          CameraManager.instance.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeHints);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 防止surface回调重复触发时重复打开相机。
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // 1如果handler已经存在就结束解码线程
        if (captureHandler != null) {
            // 先标记DONE并停预览，使后面不再产生新帧；再向解码线程发quit并join等它退出；最后清掉残留的成功/失败消息，避免暂停后还处理旧结果。
            captureHandler.state = CaptureHandler.State.DONE;
            CameraManager.instance.stopPreview();
            Message.obtain(captureHandler.decodeThread.waitForHandler(), R.id.quit).sendToTarget();
            try {
                captureHandler.decodeThread.join();
            } catch (InterruptedException e) {
                // 继续关闭
            }
            captureHandler.removeMessages(R.id.decode_succeeded);
            captureHandler.removeMessages(R.id.decode_failed);
            captureHandler = null;
        }
        //2关镜头
        CameraManager.instance.closeDriver();
    }

    @Override
    public void onDestroy() {
        // 取消还没执行的不活动任务，并关闭它的执行器。
        ScheduledFuture<?> inactivityFuture = inactivityTimer.inactivityFuture;
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityTimer.inactivityFuture = null;
        }
        inactivityTimer.inactivityTimer.shutdown();
        super.onDestroy();
    }

    public final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // 倒回开头，下次播放从头开始。
            mediaPlayer.seekTo(0);
        }
    };

    public static int getPickRequestCode() {
        // 发起选图和接收结果都用这个请求码1000。
        return 1000;
    }

}
