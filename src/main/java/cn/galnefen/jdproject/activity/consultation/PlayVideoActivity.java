/*
 * Plays one video, given by a URL extra, in a Tencent TXVodPlayer with its own controls: a centre
 * play button, and a bottom bar holding a seek bar, elapsed and total time and a pause toggle.
 * onCreate wires the views and loads the stream with autoplay off, so nothing plays until a click
 * handler calls resume. playListener drives the controls from player events, and playEnd and
 * isDuration decide whether an event sets up the controls, moves the progress or is ignored. The
 * back button, the back key, the error branch and onDestroy each stop the player and null it, so a
 * later path skips the stop.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.mvp.BasePresenter;
import app.consultation.ui.VideoSeekBarListener;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.disposables.Disposable;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    public TXCloudVideoView mPlayerView;
    public ImageView btn_playPause;
    public RelativeLayout bottomLayout;
    public TextView progressText;
    public TextView duration;
    public SeekBar seekBar;
    public TXVodPlayer mTXVodPlayer;
    public String videoUrl = "";
    public String videoTitle = "";
    /**
     * Set when playback reaches its end. While it is true, progress events leave the seek bar and
     * time text alone, and either play button clears it.
     */
    public boolean playEnd = false;
    /**
     * False until the first event with a positive duration. That event reveals the controls and
     * sizes the seek bar, and only later events move the progress.
     */
    public boolean isDuration =false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void setTitleText(String title) {
        applyStatusBarPadding();
        TextView mTextView = this.findViewById(R.id.title_text);
        mTextView.setText(title);
    }

    @Override
    public void initBackButton() {
        ImageView backButton = findViewById(R.id.title_image_left);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
                }
                // Nulling the player lets onDestroy skip a second stopPlay.
                mTXVodPlayer = null;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        // Same teardown as the title back button, applied to the system back key.
        mTXVodPlayer = null;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // Both extras are read without defaults, so a missing one is null.
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoName");
        setTitleText(videoTitle);
        initBackButton();
        showLoading();
        mPlayerView = findViewById(R.id.player_view);
        btn_playPause = findViewById(R.id.playback_playbtn);
        pauseBtn = findViewById(R.id.player_btn);
        progressText = findViewById(R.id.player_progress);
        duration = findViewById(R.id.player_total_time);
        seekBar = findViewById(R.id.playback_seek);
        bottomLayout = findViewById(R.id.player_bottom);
        // The bottom bar stays hidden until the player reports a duration.
        bottomLayout.setVisibility(View.GONE);

        btn_playPause.setOnClickListener(this);

        pauseBtn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

        mTXVodPlayer = new TXVodPlayer(this);
        mTXVodPlayer.setPlayerView(mPlayerView);
        //设置是否自动播放
        mTXVodPlayer.setAutoPlay(false);

        // 设置播放监听器
        mTXVodPlayer.setVodListener(playListener);
        // With autoplay off, this only loads the stream. The loading indicator stays up until the
        // first event that carries a duration.
        mTXVodPlayer.startPlay(videoUrl);
        RelativeLayout relativeLayout = this.findViewById(R.id.base_title_layout);
        Drawable drawable = this.getDrawable(R.drawable.head_bg_img);
        relativeLayout.setBackground(drawable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pause made here is recorded, so a video the user paused is not restarted by
        // onResume.
        if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
            mTXVodPlayer.pause();
            pausedByLifecycle = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByLifecycle && mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
        // Cleared on every resume, so only the next lifecycle pause can set it again.
        pausedByLifecycle = false;
    }

    @Override
    public void onDestroy() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true);
            mTXVodPlayer = null;
        }
        super.onDestroy();
    }

    public ITXVodPlayListener playListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // Keys missing from the bundle read as 0, so events without duration data fail the
            // check below.
            int progress = param.getInt("EVT_PLAY_PROGRESS"); //当前播放的进度
            int duration = param.getInt("EVT_PLAY_DURATION"); //视频的长度
            //更新进度控件
            if(!playEnd && duration > 0) {
                // Example: the first event with duration 87 sets the seek bar max to 87 and the
                // total text to 01:27. That event's own progress is not shown; the next event's
                // progress is.
                if(!isDuration) {
                    hideLoading();
                    btn_playPause.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    isDuration = true;
                    seekBar.setMax(duration);
                    PlayVideoActivity.this.duration.setText(formatTime(PlayVideoActivity.this, duration));
                }else {
                    seekBar.setProgress(progress);
                    progressText.setText(formatTime(PlayVideoActivity.this, progress));
                }
            }

            // 播放结束
            if (event == 2006) {
                // The controls go back to the start, and playEnd stops later progress events from
                // moving the bar again.
                progressText.setText("00:00");
                seekBar.setProgress(0);
                playEnd = true;
                btn_playPause.setVisibility(View.VISIBLE);
                pauseBtn.setSelected(false);
                pauseBtn.setBackground(getDrawable(R.drawable.playback_play));
            }
            // 播放出错
            if (event == -2301) {
                // The player is stopped and nulled before finish, so onDestroy has nothing left to
                // stop.
                hideLoading();
                showToastOrLoginExpired("文件不存在或网络不可用!");
                mTXVodPlayer.stopPlay(true);
                mTXVodPlayer = null;
                finish();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
        }
    };

    public ImageView pauseBtn;

    private boolean pausedByLifecycle = false;


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.playback_playbtn:
                //进入播放状态
                playEnd = false;
                // The player resumes only if it is not already playing, and the button hides
                // itself either way.
                if(!mTXVodPlayer.isPlaying()) {
                    mTXVodPlayer.resume();
                    pauseBtn.setBackground(getDrawable(R.drawable.playback_pause));
                }
                view.setVisibility(View.GONE);
                break;
            case R.id.player_btn:
                btn_playPause.setVisibility(View.GONE);
                playEnd = false;
                // The selected state flips on every click, while the icon follows the player's
                // state as read before the toggle.
                view.setSelected(!view.isSelected());
                if(mTXVodPlayer.isPlaying()){
                    mTXVodPlayer.pause();
                    view.setBackground(getDrawable(R.drawable.playback_play));
                }else {
                    mTXVodPlayer.resume();
                    view.setBackground(getDrawable(R.drawable.playback_pause));
                }
                break;
        }
    }

    /**
     * 时间处理，87秒-->01:27
     */
    public static String formatTime(PlayVideoActivity activity,int time){
        // Trace for 3725: 3725/60 = 62 stays "62" and 3725%60 = 5 becomes "05", giving 62:05.
        // Minutes are never capped or turned into hours, and 5 gives 00:05.
        String min = time/60 + "";
        min = min.length() == 1?"0"+min:min;
        String sec = time%60 + "";
        sec = sec.length() == 1?"0"+sec:sec;
        return min+":"+sec;
    }
}
