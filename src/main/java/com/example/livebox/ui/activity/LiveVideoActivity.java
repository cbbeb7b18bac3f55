package com.example.livebox.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.livebox.R;
import com.example.livebox.bean.Anchor;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the stream of the anchor given as "zhubo".
 */
public class LiveVideoActivity extends AppCompatActivity {
    @BindView(R.id.live_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        ButterKnife.bind(this);
        Anchor.ZhuboBean zhubo = (Anchor.ZhuboBean) getIntent().getSerializableExtra("zhubo");
        if (zhubo != null) {
            videoPlayer.setUp(zhubo.getAddress(), false, zhubo.getTitle());
            videoPlayer.startPlayLogic();
        }
    }
}
