/*
 * Builds one member's tile from an inflated layout that holds a video view, a user icon, the name
 * text, and mute and speaking icons. Each setter stores its state and shows or hides the matching
 * child view. The stored user id is what the grid group uses to find a tile.
 */
package cn.galnefen.meeting.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnefen.meeting.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoWindow extends RelativeLayout {

    /**
     * The last states passed to the setters; each is null until its setter is called.
     */
    public Boolean videoAvailable;
    public Boolean audioAvailable;
    public Boolean hasVoiceImage;

    public RelativeLayout mainLayout;
    public TXCloudVideoView videoView;
    public ImageView userImageView;
    public String userName;
    public String userId;
    public ImageView noVoiceImage;
    public ImageView voiceImage;
    public TextView userNameText;

    public VideoWindow(Context context) {
        super(context);
        initView(context);
    }

    public VideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //通过这种初始化的方式，对组合控件中各组件初始化
    private void initView(Context context) {
        //将布局加载进来
        LayoutInflater.from(context).inflate(R.layout.layout_videowindow_view, this, true);

        // The children are looked up after inflation attaches the layout to this view; the setters
        // rely on these references.
        mainLayout=findViewById(R.id.main_layout);
        videoView=findViewById(R.id.video_window_userWindow);
        userImageView=findViewById(R.id.video_window_userIcon);
        noVoiceImage=findViewById(R.id.video_window_silence);
        voiceImage=findViewById(R.id.video_window_voice);
        userNameText=findViewById(R.id.video_window_userName);
    }

    public String getUserId(){
        return userId;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes directly, so the tile matches the square or full-size params its
        // parent sets.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width,height);

    }

    //修改成员音频可用状态（关闭与打开）
    public void setAudioAvailable(Boolean audioAvailable){
        this.audioAvailable = audioAvailable;
        // The Boolean is unboxed here, so a null state throws instead of choosing a branch; the
        // other state setters do the same.
        if(audioAvailable){
            noVoiceImage.setVisibility(GONE);
        }else{
            noVoiceImage.setVisibility(VISIBLE);
        }
    }

    //修改说话提示图标的显示状态
    public void setHasVoiceImage(Boolean hasVoiceImage){
        this.hasVoiceImage = hasVoiceImage;
        if(hasVoiceImage){
            voiceImage.setVisibility(VISIBLE);
        }else{
            voiceImage.setVisibility(GONE);
        }
    }

    public void setUserId(String userId){
        this.userId=userId;
    }

    //设置用户名名称
    public void setUserName(String userName){
        this.userName=userName;
        this.userNameText.setText(userName);
    }
    //修改成员视频可用状态（关闭与打开）
    public void setVideoAvailable(Boolean videoAvailable){
        this.videoAvailable = videoAvailable;
        // The icon is shown in both cases; with video off, the video view becomes INVISIBLE, which
        // keeps its space in the layout, unlike GONE.
        this.userImageView.setVisibility(VISIBLE);
        if(videoAvailable){
            this.videoView.setVisibility(VISIBLE);
        }else{
            this.videoView.setVisibility(INVISIBLE);
        }
    }

}
