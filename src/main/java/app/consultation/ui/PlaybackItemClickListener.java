/*
 * Plays the clicked recording. The click position indexes the activity's videoList, and
 * PlayVideoActivity is started with that video's URL and a display name numbered from 1.
 */
package app.consultation.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.galnefen.jdproject.activity.consultation.PlayVideoActivity;
import cn.galnefen.jdproject.activity.consultation.PlaybackVideoActivity;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

public class PlaybackItemClickListener implements AdapterView.OnItemClickListener {
    public final PlaybackVideoActivity activity;

    public PlaybackItemClickListener(PlaybackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultationDetailResponse.ListConsultationToVideoBean video = activity.videoList.get(position);
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("videoUrl", video.getVideoUrl());
        // Position 0 gives the name 视频1 ("video 1"), position 1 gives 视频2, and so on.
        intent.putExtra("videoName", "视频" + String.valueOf(position + 1));
        activity.startActivity(intent);
    }
}
