/*
 * Shows an image-with-voice message full screen. start packs a PNMessage's duration, large image
 * path and voice file path into the intent. onCreate shows the image from that local path and the
 * duration followed by a double-quote mark, then wires a play/stop listener and an image-tap
 * listener, each given this activity. Leaving the foreground stops the shared SessionCleaner.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.PlaybackListener;
import cn.talnerex.fengwo.service.image_loader.NoOpImageLoadTask;

/**
 * 图片语音的全屏界面
 */
public class ImageVoiceDetailAct extends BaseAct {

	private ImageView playOrStopButton;
	private SimpleAsyncImageView voiceImage;
	TextView timeLengthView; //时间长度view
	PlaybackListener player;
	private String imageFilePath;
	String voiceFilePath;
	int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_image_voice_detail);
		voiceImage = (SimpleAsyncImageView)findViewById(ViewIds.image_voice_image);
		playOrStopButton = (ImageView)findViewById(ViewIds.play_or_stop_record);
		timeLengthView = (TextView)findViewById(ViewIds.time_length);

		imageFilePath = getIntent().getStringExtra("KEY_IMAGE_FILE_PATH");
		voiceFilePath = getIntent().getStringExtra("KEY_VOICE_FILE_PATH");
		// A missing extra defaults to 0, so the label then reads 0".
		time = getIntent().getIntExtra("KEY_TIME",0);
		// NoOpImageLoadTask is given only the local file path, with no URL to fall back on.
		voiceImage.setImageLoadTask(new NoOpImageLoadTask(imageFilePath));
		timeLengthView.setText(String.valueOf(time)+"\"");
		// player and the package-visible fields are reachable by the listener objects created
		// next, since each receives this activity.
		player=new ImageVoicePlayerListener(this);
		playOrStopButton.setOnClickListener(new ImageVoiceSendClick(this));
		voiceImage.setOnClickListener(new ImageVoiceCloseClick(this));
	}

	public static void start(Context context, PNMessage message) {
		Intent intent = new Intent();
		intent.putExtra("KEY_TIME", message.getTime());
		intent.putExtra("KEY_IMAGE_FILE_PATH", message.getLargeFilePath());
		intent.putExtra("KEY_VOICE_FILE_PATH", message.getVoiceFilePath());
		intent.setClass(context, ImageVoiceDetailAct.class);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected int getBackgroundResource() {
		// A black background for the full-screen image.
		return ColorIds.color_ff000000;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This runs on every pause, not only on finish, so stop is also called when another screen
		// covers this one.
		SessionCleaner.getInstance().stop();
	}
}
