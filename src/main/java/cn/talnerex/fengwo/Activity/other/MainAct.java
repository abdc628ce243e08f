/*
 * Entry screen that shows four guide pages and then either plays a splash animation or goes
 * straight to service setup. On a first launch with no stored login, it moves the previous user's
 * account and messages out of an older on-device database and into the service. After that,
 * service messages arriving in handleMessage drive the flow: 2000 runs migration, 2001 handles
 * login results, 2032 and 2034 run the QQ/Weibo register-or-login steps, and 2076 resends the
 * migrated master info. launch and launchForClass close all open screens and pass relogin and
 * splash flags as extras, which initRootLayers, initBaseLayout and hideEntry read back. The object
 * in lock guards two one-shot flags.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.adapter.ViewListAdapter;
import cn.talnerex.fengwo.custom_view.CViewPager;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.old.LegacyDbHelper;
import cn.talnerex.fengwo.old.LegacyMessageDao;
import cn.talnerex.fengwo.old.OldMessage;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.utils.CursorUtils;
import cn.talnerex.fengwo.utils.LocalPreferences;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 作为App的入口界面，处理启动后的检测及后续操作。
 */
public class MainAct extends BaseAct {
	/**
	 * Set once by startLoginTask, so DelayedSplashTask is submitted at most once per activity
	 * instance.
	 */
	private boolean taskStarted = false;
	/**
	 * This helper and legacyDb are opened only inside migrateLegacyData and are closed in its
	 * finally block.
	 */
	private LegacyDbHelper legacyDbHelper = null;
	private SQLiteDatabase legacyDb = null;

	/**
	 * Assigned only when the legacy sys_info file exists; the successful-login branch of message
	 * 2001 checks it for null before resetting last_active_user_id to 0.
	 */
	private LocalPreferences sysInfoPrefs;

	/**
	 * 上次登录的用户ID。
	 */
	int lastLoginUserId;
	/**
	 * 上次活跃用户ID，代表带有旧版应用数据的用户ID。
	 */
	private int lastActiveUserId;
	
	/** 试图控件类*/
	CViewPager viewPager;
	/** 线性布局*/
	LinearLayout pointerLayout;
	/** 背影视图*/
	ImageView imageView;

	long startTime;
	
	/**
	 * Created in onCreate before either flag can be checked, and shared by startLoginTask and
	 * hideEntry for their double-checked one-shot guards.
	 */
	private Object lock;
	
	/*	Tencent登陆相关	*/
	private Tencent tencentApi;
	private String qqOpenId;
	
	/* weibo 登陆相关 */
	private com.weibo.sdk.android.a.a weiboApi;
	private String weiboOpenId;
	
	/**
	 * hideEntry clears any running animation on this container before it fades the entry
	 * background.
	 */
	View mainContainer;
	/**
	 * 清空所有已打开的界面后启动本界面。
	 * @param context caller的Activity的参数，用于启动新的Activity。
	 * @param showSplash 设定是否显示闪屏界.
	 * @param relogin 设定是否为重新登录.
	 */
	public static void launch(Context context, boolean showSplash, boolean relogin) {
		// Every other screen is finished first, so MainAct becomes the only one. relogin true
		// hides the entry background and keeps initBaseLayout from starting or binding services.
		// relogin false with showSplash true allows the splash animation when the service is not
		// connected.
		ActivityStack.getInstance().finishAll();

		Intent intent = new Intent(context, MainAct.class);
		intent.putExtra("KEY_RELOGIN", relogin);
		intent.putExtra("KEY_ASSIST", showSplash);
		context.startActivity(intent);
	}

	/**
	 * 清空所有已打开的界面后启动本界面，启动后顺便打开别的界面。
	 * @param context caller的Activity的参数，用于启动新的Activity。
	 * @param launchedClass 被要求启动的新Activity的类。
	 */
	public static void launchForClass(Context context, Class<?> launchedClass) {
		// relogin is forced to true, so the entry background is hidden at once and services are
		// not started. initRootLayers reads KEY_CLASS back as a Serializable and opens that screen
		// on top.
		ActivityStack.getInstance().finishAll();

		Intent intent = new Intent(context, MainAct.class);
		intent.putExtra("KEY_RELOGIN", true);
		intent.putExtra("KEY_ASSIST", false);
		intent.putExtra("KEY_CLASS", launchedClass);
		context.startActivity(intent);
	}

	@Override
	protected int getBackgroundResource() {
		return DrawableIds.transparent;
	}

	@Override
	protected boolean requiresLogin() {
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusEnabled(false);
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		lock = new Object();
		// Only these three ids are registered here; 2000 and 2001 are added in initBaseLayout, so
		// migration triggers and login results are handled only once that method has run.
		registerMessageIds(new int[] {
				2032,
				2034,
				2076});
		setContentView(LayoutResIds.activity_main);
		// 0 means no login has been stored; migrateLegacyData uses that to decide whether to look
		// for legacy data.
		this.lastLoginUserId = SettingsManager.getInstance().getMainStore().getInt("SDKEY_LAST_LOGIN_USER_ID", 0);
		initRootLayers();
		// Notification settings are loaded only when a nonzero config token has been stored.
		if (SettingsManager.getInstance().getMainStore().getInt("SDKEY_CONFIG_INFO_TOKEN", 0) != 0) {
			NotificationStarter.getInstance().loadFromConfig();
		}

	}

	@Override
	protected boolean isTouchCloseEnabled() {
		return false;
	}

	private View entryBg;
	private void initRootLayers() {

		mainContainer = findViewById(ViewIds.main_container);
		imageView = (ImageView) findViewById(ViewIds.image_view);
		imageView.setImageResource(DrawableIds.guide1);
		viewPager = (CViewPager) findViewById(ViewIds.view_pager);
		/*圆点指示器*/
		pointerLayout = (LinearLayout) findViewById(ViewIds.main_ui_pointer);
		/* 入口背景视图*/
		entryBg = findViewById(ViewIds.entry_bg);
		entryBg.setOnClickListener(new NoOpClickListener(this));

		// The requested screen is started before the guide pages are built, so it opens above
		// MainAct.
		if (getIntent().hasExtra("KEY_CLASS")) {
			Class<?> c = (Class<?>) getIntent().getSerializableExtra("KEY_CLASS");
			startActivity(new Intent(this, c));
		}

		// On relogin the entry background disappears immediately; otherwise it stays visible until
		// hideEntry fades it out.
		if (getIntent().getBooleanExtra("KEY_RELOGIN", false)) {
			ViewUtils.setVisibilityIfChanged(entryBg, View.GONE);
		} else {
			ViewUtils.setVisibilityIfChanged(entryBg, View.VISIBLE);
		}

		//View的引导集合
		List<View> views = new ArrayList<View>();
		//将4个引导view放进去
		views.add(View.inflate(getContext(), LayoutResIds.guide_1, null));
		views.add(View.inflate(getContext(), LayoutResIds.guide_2, null));
		views.add(View.inflate(getContext(), LayoutResIds.guide_3, null));
		views.add(View.inflate(getContext(), LayoutResIds.guide_4, null));

		// The adapter is set on the UI thread with the four inflated pages, and the remaining
		// setup is handed to the background task.
		viewPager.setAdapter(new ViewListAdapter(views));
		//在后台线程中继续设置引导页
		ThreadManager.getInstance().submit(new GuidePagerSetupTask(this, this, views));
		
		/* 为按钮设置事件监听 */
		Button loginButton = (Button)findViewById(ViewIds.login);
		loginButton.setOnClickListener(new MainLoginClickListener(this));
		

		Button registerBtn = (Button) findViewById(ViewIds.register);
		registerBtn.setOnClickListener(new MainRegisterClickListener(this));
		
		// 服务未就绪或未连接时为true
		boolean foldLayout;
		// Any exception from the service check counts as "not ready", which keeps the splash path
		// open.
		try {
			foldLayout = !ServiceClient.getInstance().isReady()
					|| !ServiceClient.getInstance().getDataService().isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			foldLayout = true;
		}

		// The splash animation is posted only if all three hold: the service is not connected,
		// this is not a relogin, and KEY_ASSIST is true or absent (default true). Example:
		// launch(ctx, true, false) with a disconnected service posts MagnificationAnimTask; the
		// same call with a connected service goes straight to initBaseLayout.
		if (foldLayout
				&& !getIntent().getBooleanExtra("KEY_RELOGIN", false)
				&& getIntent().getBooleanExtra("KEY_ASSIST", true)) {
			entryBg.post(new MagnificationAnimTask(this));
		} else {
			initBaseLayout();
		}
	}
		/**
		 * Registers the migration and login-result ids. Unless this is a relogin, it either binds
		 * to ready services and migrates at once, or starts the services and leaves migration to
		 * handleMessage when message 2000 arrives. On relogin it does neither.
		 */
		final void initBaseLayout(){

		registerMessageIds(new int[] {
				2000,
				2001});

		if (!getIntent().getBooleanExtra("KEY_RELOGIN", false)) {
			if (ServiceClient.getInstance().isReady()) {
				ServiceClient.getInstance().bindServices();
				migrateLegacyData();
			} else {
				ServiceClient.getInstance().startServices();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Activity results go to each login SDK object only when that object has been created.
		if (tencentApi != null) {
			tencentApi.onActivityResult(requestCode, resultCode, intent);
		}
		
		if (weiboApi != null) {
			weiboApi.a(requestCode, resultCode, intent);
		}
	}

	/**
	 * Filled from the legacy t_pp_master_info row; message 2076 sends it again.
	 */
	private MasterInfo masterInfo = null;

	private void migrateLegacyData() {
		// Legacy data is read only when no login id is stored; otherwise LoadMasterInfoTask loads
		// master info on a background thread.
		if (lastLoginUserId == 0) { // 第一次启动处理上次用过的数据

			/*Environment.getDataDirectory().getPath() == '/data' */
			String parentPath = Environment.getDataDirectory().getPath() + "/data/cn.talnerex.fengwo.Activity/";
			/* 系统配置文件 */
			String syspath = parentPath + "shared_prefs/sys_info.xml";
			//系统配置文件
			File sysFile = new File(syspath);
			// 数据库文件
			File dbFile;
			// Migration needs the legacy prefs file, a nonzero last_active_user_id and that user's
			// database file. Example: id 10234 reads databases/10234_base.db.
			if (sysFile.exists() && sysFile.isFile()) {
				//上次活跃用户ID
				sysInfoPrefs = new LocalPreferences(getContext(), "sys_info");
				lastActiveUserId = sysInfoPrefs.getInt("last_active_user_id",0);
				if (lastActiveUserId != 0) { // 上次活跃用户的数据存在
					//获得上次活跃用户的数据库文件地址
					String dbPath = parentPath + "databases/" + lastActiveUserId + "_base.db";
					
					dbFile = new File(dbPath);

					ArrayList<OldMessage> list = null;
					//查询上次活跃用户下的消息并将它们装入一个list
					if (dbFile.exists() && dbFile.isFile()) {
						legacyDbHelper = new LegacyDbHelper(getContext(), lastActiveUserId + "_base.db");
						legacyDb = legacyDbHelper.getReadableDatabase();

						Cursor cursor = legacyDb.rawQuery("select pes_ip,pes_port,auth_key,pes_domain_name,password from t_pp_master_info where pp_user_id = " + lastActiveUserId,null);
						// Only the first matching row is used. With no row, masterInfo stays null
						// and control falls through to the delayed MainActCallTask.
						if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
							masterInfo = new MasterInfo();
							masterInfo.setUserId(lastActiveUserId);
							masterInfo.setPesPort(cursor.getShort(cursor.getColumnIndex("pes_port")));
							masterInfo.setPesDomain(cursor.getString(cursor.getColumnIndex("pes_domain_name")));
							masterInfo.setAuthKey(cursor.getString(cursor.getColumnIndex("auth_key")));
							masterInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
							masterInfo.setPesIp(cursor.getInt(cursor.getColumnIndex("pes_ip")));
						}
						CursorUtils.close(cursor);
						
						if (masterInfo != null) {
							try {
								// Rows come back in msg_dt order, so the list keeps the messages
								// in time order when it is handed to the service.
								cursor =  new LegacyMessageDao(legacyDb).rawQuery("select * from t_short_message where sms_type = 101 and media_type = 0 and user_id > 10000 order by msg_dt",(String[]) null);
								if (cursor != null && cursor.getCount() > 0) {
									list = new ArrayList<OldMessage>();
									while (cursor.moveToNext()) {
										list.add(LegacyMessageDao.fromCursor(cursor));
									}
								}
								CursorUtils.close(cursor);

								if (list != null && !list.isEmpty()) {
									// 有旧消息时先同步消息，否则直接发送账号信息
									showLoadingDialogNow(TipDialog.PROGRESS_LARGE,StringResourceIds.shu_ju_sheng_ji_zhong_qsh);
									ServiceClient.getInstance().sendMessageList(lastActiveUserId,list);
								} else {
									ServiceClient.getInstance().sendMasterInfo(masterInfo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// The legacy database and its helper are closed whether sending
								// succeeded or threw; exceptions are only printed.
								legacyDb.close();
								legacyDbHelper.close();
							}
							// Once master info has been found, this skips the 2-second fallback
							// below, even if sending failed.
							return;
						}
					}
				}
			}
			// Reached when any legacy file, user id or master row is missing; MainActCallTask runs
			// on the handler after 2000 ms.
			getHandler().postDelayed(new MainActCallTask(this), 2000);
		} else {
			ThreadManager.getInstance().submit(new LoadMasterInfoTask(this,this));
		}
	}

	private void startLogin(){
		startLoginTask(true);
	}

	/**
	 * The outer check avoids taking the lock after the first run. The inner check under lock makes
	 * sure only one caller submits the splash task.
	 */
	void startLoginTask(boolean relogin) {
		if (!taskStarted) {
			synchronized (lock) {
				if (!taskStarted) {
					taskStarted = true;
					ThreadManager.getInstance().submit(new DelayedSplashTask(this, this, relogin));
				}
			}
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
			case 2000:
				migrateLegacyData();
				break;
			case 2032: {
				// While the screen is paused, 2032 returns false, which reports it as not handled.
				if (isPaused()) return false;
				// A missing result defaults to -1 and takes the final branch that dismisses
				// dialogs. A missing account type defaults to 2, which matches neither case, so
				// nothing is sent.
				int result = data.getInt("KEY_RESULT", -1);
				// 账号类型 4: QQ, 5: 微博
				int accountType = data.getInt("KEY_ACCOUNT_TYPE", 2);
				if (result == 0) {
					switch (accountType) {
						case 4: {
							ServiceClient.getInstance().sendRegister(qqOpenId, "",(byte) 4);
							break;
						}
						case 5: {
							ServiceClient.getInstance().sendRegister(weiboOpenId, "",(byte) 5);
							break;
						}
					}
				} else if (result == 1020009) {
					//注册返回1020009时改为直接登录
					switch (accountType) {
						case 4: {
							ServiceClient.getInstance().sendLogin(qqOpenId, "",(byte) 4);
							break;
						}
						case 5: {
							ServiceClient.getInstance().sendLogin(weiboOpenId, "",(byte) 5);
							break;
						}
					}
				} else {
					dismissAllDialogs();
				}
				break;
			}
			case 2001: {
				dismissAllDialogs();
				int result = data.getInt("KEY_RESULT", -1);
				switch (result) {
					case 0: {	// 登录成功
						// Storing the id here makes lastLoginUserId nonzero on the next launch,
						// which skips legacy migration.
						int userId = data.getInt("KEY_USER_ID", 0);
						//登录成功后保存当前用户ID
						SettingsManager.getInstance().getMainStore().put("SDKEY_LAST_LOGIN_USER_ID", userId);
						AccountManager.getInstance().getUserInfo().setUserId(userId);
						ServiceClient.getInstance().queryTable("TMasterInfo",new UserLoadCallback(this,userId));

						// Master info is persisted only for account types 4 and 5.
						switch (AccountManager.getInstance().getUserInfo().getAccountType()) {
							case 4:
								BindManager.getInstance().persistMasterInfo(4);
								break;
							case 5:
								BindManager.getInstance().persistMasterInfo(5);
								break;
						}
						//登录成功后清除旧的活跃用户ID
						if (sysInfoPrefs != null) {
							sysInfoPrefs.put("last_active_user_id", 0);
						}
						// startLogin always passes relogin true to startLoginTask.
						startLogin();
						break;
					}
					default: {
						// 仅处理页面激活的情况
						if (!isPaused()) {
							// The error dialog appears only while the screen is active, but the
							// platform reset and the state reset below always run.
							showErrorDialog(getContext(), result);
						}
						switch (AccountManager.getInstance().getUserInfo().getAccountType()) {
							case 4:
								BindManager.getInstance().getPlatform(4).reset();
								break;
							case 5:
								BindManager.getInstance().getPlatform(5).reset();
								break;
						}
						// 将需要重新登录的状态给刷新
						this.lastLoginUserId = 0;
						// Fades out the entry background at most once per activity, so the user is
						// left on the entry screen to try again.
						hideEntry();
						break;
					}
				}
				break;
			}

			case 2034: {
				int result = data.getInt("KEY_RESULT", -1);
				// Here the account type is read as a byte, while 2032 reads it as an int; both
				// default to 2.
				byte accountType = data.getByte("KEY_ACCOUNT_TYPE",(byte) 2);
				switch (result) {
					// Only result 0 with account type 4 or 5 goes on to start the login task;
					// -1000 and every other result just close dialogs.
					case -1000:
						dismissAllDialogs();
						break;
					case 0:
						switch (accountType) {
							case 4:
							case 5:
								dismissAllDialogs();
								startLoginTask(true);
								break;
						}
						break;
					default:
						dismissAllDialogs();
						break;
				}
				break;
			}
			case 2076:{
				// Sends the master info captured during migration again, with a progress dialog
				// showing.
				showLoadingDialogNow(TipDialog.PROGRESS_LARGE,StringResourceIds.deng_lu_zhong);
				ServiceClient.getInstance().sendMasterInfo(masterInfo);
				break;
			}
			default: {
				// Ids not listed return false; listed ids return true, except 2032 while paused.
				return false;
			}
		}
		return true;
	}

	/**
	 * 重写此方法，实现按下back键，也就是点击手机的返回键，表现出的反应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if(keyCode == KeyEvent.KEYCODE_BACK){

			// Back finishes this screen with a fade-out transition and returns true, so
			// super.onKeyDown is not called.
			finish();
			overridePendingTransition(0, android.R.anim.fade_out);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	private boolean fadeOutDone = false;
	/**
	 * Uses the same double-checked pattern as startLoginTask, on fadeOutDone. On relogin the
	 * background was already hidden in initRootLayers, so only the flag is set.
	 */
	final void hideEntry() {
		if (!fadeOutDone) {
			synchronized (lock) {
				if (!fadeOutDone) {
					//先清除主容器的动画
					mainContainer.clearAnimation();
					fadeOutDone = true;

					if (!getIntent().getBooleanExtra("KEY_RELOGIN", false)) {
						
						ViewUtils.setVisibilityIfChanged(entryBg, View.GONE);

						Animation fade = AnimationUtils.loadAnimation(getContext(), AnimRes.fade_out_anim);
						entryBg.startAnimation(fade);
					}
				}
			}
		}
	}
}
