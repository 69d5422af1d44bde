/*
 * Lists the videos of one consultation, received as a serialized list extra, and hands taps on an
 * entry to PlaybackItemClickListener along with this activity. The header shows the activity's own
 * title, and the back arrow only finishes the screen.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.mvp.BasePresenter;
import app.consultation.adapter.VideoListAdapter;
import app.consultation.ui.PlaybackItemClickListener;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PlaybackVideoActivity extends BaseActivity {

    /**
     * Overwritten in onCreate by the list taken from the intent.
     */
    public List<ConsultationDetailResponse.ListConsultationToVideoBean> videoList = new ArrayList<>();
    public ListView listView;
    public VideoListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_video;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void setDefaultTitle() {
        applyStatusBarPadding();
        TextView mTextView = this.findViewById(R.id.title_text);
        // The header text comes from the activity's title, not from an intent extra.
        CharSequence title = this.getTitle();

        mTextView.setText(title);
    }

    @Override
    public void initBackButton() {
        ImageView backButton = findViewById(R.id.title_image_left);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlaybackVideoActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_video);

        // This is an unchecked cast of the serialized extra. If the intent has no "video_list",
        // the value is null and the adapter receives null.
        videoList = (List) getIntent().getSerializableExtra("video_list");

        setDefaultTitle();
        initBackButton();

        listView = findViewById(R.id.playback_list);
        // The adapter gets the same list object that videoList holds.
        adapter = new VideoListAdapter(videoList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlaybackItemClickListener(this));
    }
}
