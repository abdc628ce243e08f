/*
 * Shows the logged-in user's honey count, name, age, gender icon and avatar, with rows that open
 * the honey-earning task screens. onCreate asks the service for honey changes, passing the change
 * time of the UserHoney it received, or 0 for the current user. The views are then filled from the
 * cached UserDetail. An updated count arrives as message 2090 and replaces the shown number only
 * when the message's user id matches. Taps on task rows go through onClick to the matching screen
 * launcher.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.setting.DailyHoneyTask;
import cn.talnerex.fengwo.Activity.setting.IntimacyTask;
import cn.talnerex.fengwo.Activity.setting.ShareTopicTaskAct;
import cn.talnerex.fengwo.Activity.setting.UploadAvatarTask;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.DotTipState;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

/** 
 * function: 我的蜂蜜界面
 * */
public class MyHoney extends BaseAct implements View.OnClickListener{
	private ItemViews titleBar;
	/** 每日蜂蜜*/
	private RelativeLayout dayOneHoneyLayout;
	/** 晒话题*/
	private RelativeLayout shareTopicLayout;
	/** 亲密值任务*/
	private RelativeLayout intimacyTaskLayout;
	/** 详细资料*/
	private RelativeLayout detailLayout;
	
	/** 用户姓名*/
	private TextView nameView;
	/** 用户头像*/
	private SimpleAsyncImageView avatarView;
	/** 用户ID*/
	private int userId;
	
	private TextView ageView;
	private ImageView sexIcon;
	private TextView honeyCountView;
	/**
	 * Names of at least this length are cut to this many characters plus "...". Example: a
	 * 10-character name shows its first 8 characters and "..."; an exactly 8-character name also
	 * gets "..." because the check is >=.
	 */
	private int maxNameLength = 8;
	/** 蜂蜜信息*/
	private UserHoney userHoney;
	/** 上传头像*/
	private RelativeLayout uploadAvatarLayout;
	/** 红点提示*/
	ImageView redTipIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[]{2090});
		setContentView(LayoutResIds.activity_my_honey);
		
		//获取传递过来的蜂蜜信息并按其changeTime请求更新
		//若未取到，则使用当前用户ID并以0作为changeTime请求
		userHoney =  (UserHoney) getIntent().getSerializableExtra("KEY_USERHONEY");
		// The change time is narrowed to int before it is sent.
		if(userHoney != null){
			ServiceClient.getInstance().sendChangeTime(userHoney.getUserId(), (int)userHoney.getChangeTime());
		} else {
			// The fallback creates an empty UserHoney for the current user, so userHoney is
			// non-null from here on.
			int userId = AccountManager.getInstance().getUserInfo().getUserId();
			ServiceClient.getInstance().sendChangeTime(userId, 0);
			userHoney = new UserHoney(userId);
		}	
		
		initRootLayers();
	}
	
	private void initRootLayers(){
		titleBar = getHeader();
		titleBar.label.setText(StringResourceIds.wo_de_feng_mi);
		titleBar.leftButton.setOnClickListener(new MyHoneyFinishListener(this));
		titleBar.rightButton.setVisibility(View.GONE);
		
		dayOneHoneyLayout = (RelativeLayout) findViewById(ViewIds.day_one_honey_rl);
		shareTopicLayout = (RelativeLayout) findViewById(ViewIds.share_topic_rl);
		intimacyTaskLayout = (RelativeLayout) findViewById(ViewIds.intimaty_get_task_rl);
		
		nameView = (TextView) findViewById(ViewIds.my_honey_name);
		avatarView = (SimpleAsyncImageView) findViewById(ViewIds.my_honey_avatar);
		// Always the logged-in user, even when the UserHoney passed in belongs to someone else;
		// handleMessage compares against this id.
		userId = AccountManager.getInstance().getUserInfo().getUserId();
		ageView = (TextView) findViewById(ViewIds.my_honey_age);
		sexIcon = (ImageView) findViewById(ViewIds.my_honey_sex_icon);
		honeyCountView = (TextView) findViewById(ViewIds.my_honey_honey_count);
		redTipIcon = (ImageView) findViewById(ViewIds.detail_red_tip);
		
		detailLayout = (RelativeLayout) findViewById(ViewIds.my_honey_detail_rl);
		
		uploadAvatarLayout = (RelativeLayout) findViewById(ViewIds.upload_avatar_rl);
		/** 用户详情*/
		UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
		long imageId = userDetail.getAvatar();
		// The upload row is forced visible only when there is no avatar id (0); otherwise it keeps
		// its layout visibility.
		if(imageId == 0){
			uploadAvatarLayout.setVisibility(View.VISIBLE);
		}
		
		String name = userDetail.getName();
		if (name.length() >= maxNameLength) {
			String partName = name.substring(0, maxNameLength);
			StringBuffer sb = new StringBuffer();
			sb.append(partName);
			sb.append("...");
			nameView.setText(sb.toString());
		} else {
			nameView.setText(name);
		}
		int age = TimeUtils.getAge(userDetail.getBirthday());
		// Age is shown only for values from 1 to 100; anything else hides the view.
		if(age > 0 && age <= 100){
			ageView.setText(getString(StringResourceIds.sui, age));
			ageView.setVisibility(View.VISIBLE);
		}else {
			ageView.setVisibility(View.GONE);
		}
		long gender = userDetail.getGender();
		// Gender 0 shows the man icon; any other value shows the woman icon.
		if(gender == 0){
			sexIcon.setImageResource(DrawableIds.ic_sex_man);
		}else {
			sexIcon.setImageResource(DrawableIds.ic_sex_woman);
		}
		if(userHoney != null){
			honeyCountView.setText(getString(StringResourceIds.di, userHoney.getHoney()));
		}
		// The large default avatar for this user id is what the loader falls back on.
		avatarView.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarId(userId, AvatarLoadTask.DefaultAvatar.LARGE),2.1474836E9F));
		
		dayOneHoneyLayout.setOnClickListener(this);
		shareTopicLayout.setOnClickListener(this);
		intimacyTaskLayout.setOnClickListener(this);
		uploadAvatarLayout.setOnClickListener(this);

		// The red dot reflects DotTipState tip flag 32 at the moment the screen is built.
		ViewUtils.setVisibilityIfChanged(redTipIcon, DotTipState.hasTipFlag(32) ? View.VISIBLE : View.GONE);
		
		// The detail row has its own listener; onClick does not handle it.
		detailLayout.setOnClickListener(new MyHoneyDetailClickListener(this));
	}

	/**
	 * 我的蜂蜜
	 * @param context
	 * @param userHoney 
	 * */
	public static void launch(Context context, UserHoney userHoney){
		Intent intent = new Intent();
		intent.putExtra("KEY_USERHONEY", userHoney);
		intent.setClass(context, MyHoney.class);
		context.startActivity(intent);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// A missing KEY_USER_ID reads as 0, which matches only if the stored userId is also 0.
		int userId = bundle.getInt("KEY_USER_ID");
		switch(msg.what){
		case 2090:
			if(userId == this.userId){
				UserHoney honey = (UserHoney) bundle.getSerializable("KEY_USERHONEY");
				if(honey != null)
					honeyCountView.setText(getString(StringResourceIds.di, honey.getHoney()));
			}
			break;
		}
		// Returns false even after a 2090 update has been applied.
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewIds.day_one_honey_rl) {
			DailyHoneyTask.launch(this);
		} else if (id == ViewIds.share_topic_rl) {
			ShareTopicTaskAct.start(this);
		} else if (id == ViewIds.intimaty_get_task_rl) {
			IntimacyTask.launch(this);
		} else if (id == ViewIds.upload_avatar_rl) {
			UploadAvatarTask.launch(this);
		}
	}
	
	
}
