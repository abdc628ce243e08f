package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.LogUtils;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.io.IOException;

public class VoiceCallDetailAct extends BaseAct {

	private SimpleAsyncImageView headImage;
	private TextView nameText, ageText, starSignText, callTipText;
	TextView intimacyText;
	private RatingBar charismaBar;
	private ProgressBar progressBar;
	private TextView agreeButton, refuseButton, noDisturbingButton;
	private View noDisturbingSpace;
	private UserDetail userDetail;
	private UserConfig userConfig;
	private MediaPlayer ringPlayer;

	private String logTag = VoiceCallDetailAct.class.getSimpleName();
	int userId;

	private int callType = 0;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_call_detail);
		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		callType = getIntent().getIntExtra("KEY_TYPE", 0);
		initRootLayers();
		initBaseLayout();
		registerMessageIds(new int[]{
				2098,
				2002
		});

		ringPlayer = MediaPlayer.create(this, R.raw.ring_hei_xio);
		ringPlayer.setLooping(true);
		try {
			ringPlayer.prepare();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ringPlayer.setOnPreparedListener(new VoicePlaybackListener(this));
	}

	@Override
	protected boolean handleMessage( Message msg ) {
		Bundle data = msg.getData();
		switch (msg.what) {
			case 2002:
				if (data.getInt("KEY_USER_ID") == userId &&
						data.getInt("KEY_RESULT") == 0) {
					userDetail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
					if (userDetail != null) {
						charismaBar.setRating(userDetail.getStarLevel());
						ageText.setText(getString(R.string.sui, TimeUtils.getAge(userDetail.getBirthday())));
						starSignText.setText(TimeUtils.getConstellation(userDetail.getBirthday()));
					}
				}
				break;
			case 2098:
				CallInfo callInfo = (CallInfo) data.getSerializable("KEY_CALL_INFO");
				LogUtils.debug(logTag, "通话状态" + callInfo.getState());
				switch (callInfo.getState()) {
					case 2:
						long duration = callInfo.getDuration();
						progressBar.setProgress((int) duration);
						break;
					default:
						finish();
						overridePendingTransition(0, android.R.anim.fade_out);
				}
				break;
		}
		return false;
	}

	@Override
	protected boolean shouldOpenCallDetail( CallInfo callInfo ) {
		return false;
	}

	@Override
	protected void onDestroy() {
		// 界面退出，声音停止并释放音乐资源
		if (ringPlayer != null) {
			if (ringPlayer.isPlaying()) ringPlayer.stop();
			ringPlayer.release();
		}
		super.onDestroy();
	}

	private void initRootLayers () {
		headImage = (SimpleAsyncImageView) findViewById(R.id.voice_call_detail_head);
		nameText = (TextView) findViewById(R.id.voice_call_detail_name);
		ageText = (TextView) findViewById(R.id.voice_call_detail_age);
		starSignText = (TextView) findViewById(R.id.voice_call_detail_star_sign);
		intimacyText = (TextView) findViewById(R.id.voice_call_detail_intimacy);
		charismaBar = (RatingBar) findViewById(R.id.voice_call_detail_charisma);
		agreeButton = (TextView) findViewById(R.id.voice_call_detail_agree_btn);
		refuseButton = (TextView) findViewById(R.id.voice_call_detail_refuse_btn);
		progressBar = (ProgressBar) findViewById(R.id.voice_call_detail_progress_bar);
		noDisturbingButton = (TextView) findViewById(R.id.voice_call_detail_no_disturbing_btn);
		noDisturbingSpace = findViewById(R.id.voice_call_detail_no_disturbing_space);
		callTipText = (TextView) findViewById(R.id.voice_call_detail_call_tip);

		agreeButton.setOnClickListener(new VoiceChatClickListener(this));
		refuseButton.setOnClickListener(new HangUpClickListener(this));
		noDisturbingButton.setOnClickListener(new RefreshClickListener2(this));
	}

	private void initBaseLayout () {
		userDetail = UserDetailManager.getInstance().getUserDetail(userId);
		userConfig = UserConfigManager.getInstance().getUserConfig(userId);
		AvatarLoadTask.displayAvatar(headImage, userId, AvatarLoadTask.DefaultAvatar.LARGE);

		if (userDetail != null) {
			AvatarBinder.loadFriendNameInto(userId, nameText, userDetail.getName());
			ageText.setText(getString(R.string.sui, TimeUtils.getAge(userDetail.getBirthday())));
			starSignText.setText(TimeUtils.getConstellation(userDetail.getBirthday()));
			charismaBar.setRating(userDetail.getStarLevel());
			if (userDetail.getGender() == 0) {
				ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_man, 0, 0, 0);
			} else {
				ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_woman, 0, 0, 0);
			}
		} else {
			UserDetailManager.getInstance().refreshUserDetail(userId, 0);
		}

		intimacyText.setText(String.valueOf(userConfig.getIntimacy() <= 0 ? 0 : userConfig.getIntimacy()));
		if (userConfig.getIntimacy() < 0) {
			UserConfigManager.getInstance().queueUserConfigCallback(
					userId,
					new IntimacyCallback(this),
					this
			);
		}

		// 该类型显示勿扰按钮
		if ( callType == 101 ) {
			noDisturbingButton.setVisibility(View.VISIBLE);
			noDisturbingSpace.setVisibility(View.VISIBLE);
			callTipText.setText(R.string.tong_hua_shen_qing);
			progressBar.setMax(12000);
		} else {
			progressBar.setMax(20000);
			if ( callType == 102 ) {
				callTipText.setText(R.string.ni_de_hao_you_shen_qing_hnmfth);
			} else if ( callType==0&& userConfig.getFriendsState() == 0 ) {
				callTipText.setText(R.string.ni_de_hao_you_shen_qing_hnmfth);
			} else {
				callTipText.setText(R.string.tong_hua_shen_qing);
			}
			noDisturbingButton.setVisibility(View.GONE);
			noDisturbingSpace.setVisibility(View.GONE);
		}
	}

	public static void start( Activity context, int userId,int callType ) {
		Intent starter = new Intent(context, VoiceCallDetailAct.class);
		starter.putExtra("KEY_USER_ID", userId);
		starter.putExtra("KEY_TYPE", callType);
		context.startActivity(starter);
		context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected boolean isTouchCloseEnabled () {
		return false;
	}

	@Override
	protected int getBackgroundResource () {
		return R.color.color_6f000000;
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showExitConfirm () {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ti_shi);
		builder.setMessage(R.string.que_ren_hou_jiang_guan_bi_htthgn);
		builder.setNegativeButton(R.string.qu_xiao, null);
		builder.setPositiveButton(R.string.que_ding, new NoDisturbDialogListener(this));
		builder.show();
	}
}
