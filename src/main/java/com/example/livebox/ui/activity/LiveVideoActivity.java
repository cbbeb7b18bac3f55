/*
 * Reads one Serializable extra from the launching intent, gives its address and title to the
 * player, and then starts playback.
 */
package com.example.livebox.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.livebox.R;
import com.example.livebox.bean.Anchor;
import com.example.livebox.bean.VideoBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the stream of the anchor given as "zhubo", or the video given as "video".
 */
public class LiveVideoActivity extends AppCompatActivity {
    @BindView(R.id.live_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        ButterKnife.bind(this);
        // Each cast yields null when its extra is absent, because getSerializableExtra returns
        // null in that case.
        Anchor.ZhuboBean zhubo = (Anchor.ZhuboBean) getIntent().getSerializableExtra("zhubo");
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
        // If both extras are present, zhubo is used. If neither is present, setUp is skipped but
        // startPlayLogic still runs.
        if (zhubo != null) {
            videoPlayer.setUp(zhubo.getAddress(), false, zhubo.getTitle());
        } else if (video != null) {
            videoPlayer.setUp(video.getVideoAdrr(), false, video.getTitle());
        }
        videoPlayer.startPlayLogic();
    }
}
