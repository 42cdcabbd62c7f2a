package com.mx.videoplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.mx_app.R;
import com.mx.alrevo.BaseActivity;

/**
 * 视频播放: plays BUNDLE_VIDEO_URL (on the server) or BUNDLE_VIDEO_PATH (on the device) with
 * the player's controls, and closes when the video ends.
 */
public class VideoPlayerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_videoplayer);
		String url = getIntent().getStringExtra(BUNDLE_VIDEO_URL);
		VideoView videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(url != null ? url : getIntent().getStringExtra(BUNDLE_VIDEO_PATH));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.start();
	}
}
