/*
 * Screen for writing and publishing a text post to a find channel, with optional location, timed
 * deletion and a call permission flag. onCreate builds the header and views, wires the click and
 * text listeners, loads the saved toggles and the target channel, and asks the server for an image
 * list. Results come back as message ids handled in handleMessage. Publishing runs in two stages:
 * a successful 2026 message hands over the uploaded attachment and triggers sendPublishTask, and a
 * 2027 message reports whether the post itself succeeded. Fields such as attach, hasLocation,
 * locationText, allowCall and channel carry state from setup and the toggles into the post
 * request.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.media.MediaUtils;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.FileUtils;
import cn.talnerex.fengwo.utils.LocationUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class PublishPrivateTalkAct extends  BaseAct {

	private ItemViews header;
	private TextView takePhotoView;
	private TextView fromAlbumView;
	private View publishBgView;
	SimpleAsyncImageView imageView;
	EditText contentEdit;
	ViewPager pagerView;
	private ImagePagerAdapter pagerAdapter;
	
	TextView timingDeleteView;
	TextView allowCallView;
	
	TextView locationView;
	int screenWidth;
	
	/**
	 * Request code for the album pick; it is a compile-time constant so onActivityResult can use
	 * it as a case label.
	 */
	private final int pickRequestCode = 1;
	
	/**
	 * Stays null until a non-empty list arrives in onImageListLoaded; showImages does nothing
	 * while it is null or empty.
	 */
	List<String> imagePaths = null;
	
	View guideView;

	String channelKey;
	int pendingFlag;
	
	boolean hasLocation;
	
	/**
	 * Defaults to empty and is sent with every post, so a post without a location carries an empty
	 * label rather than null.
	 */
	String locationText = "";
	String tagText = "";
	float distance;
	
	/**
	 * Created in initSettings from the bundled background image and replaced by the server's
	 * attachment on a successful 2026 message; updatePublishButton keeps publishing disabled while
	 * it is null.
	 */
	SecreatAttach attach;
	String attachName;

	/**
	 * Never null once initSettings has run, because a missing intent channel is replaced by a
	 * default one.
	 */
	FindChannel channel = null;

	boolean imagesLoaded = false;
	
	String assistKey;
	
	private int userId;
	private int starLevel = 0;
	
	/**
	 * Owned by this activity and recycled in onDestroy after the image view lets go of it.
	 */
	private Bitmap publishBgBitmap = null;
	
	ImageView publishBgImageView;
	
	/**
	 * Mirrors the stored allow-call setting as 0 or 1 and is passed as the last argument of
	 * postTask.
	 */
	int allowCall = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_publish_private_talk);

		// Message ids routed to handleMessage: 2026 carries the uploaded attachment, 2027 the post
		// result, 2029 the image list and 2002 a user detail refresh.
		registerMessageIds(2026,
				2027,
				2029,
				2002);

		// startForResult does not put this extra, so null is turned into an empty string before it
		// reaches postTask.
		assistKey = getIntent().getStringExtra("KEY_ASSIST");
		if ( assistKey == null ){
			assistKey = "";
		}
	
		
		// Order matters: initBaseLayout finds the views that bindListeners and initSettings use,
		// and initSettings creates attach before updatePublishButton checks it.
		initBaseLayout();
		bindListeners();
		initSettings();
		loadUserDetail();
		
		// With the edit box still empty this leaves the publish button disabled and dimmed.
		updatePublishButton();
		
		showGuide();
	}


	@SuppressWarnings("deprecation")
	private void initBaseLayout(){
		header = getHeader();
		
		header.container = (RelativeLayout) findViewById(ViewIds.header);
		header.container.setBackgroundResource(DrawableIds.bg_publish_title);
		header.leftButton.setVisibility(View.GONE);
		header.leftIcon.setVisibility(View.VISIBLE); 
		header.leftIcon.setImageResource(DrawableIds.ic_close_selector);
		header.rightButton.setText(StringResourceIds.fa_bu);
		
		header.rightIcon.setVisibility(View.GONE);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		takePhotoView = (TextView) findViewById(ViewIds.take_photo);
		fromAlbumView = (TextView) findViewById(ViewIds.from_album);
		imageView = (SimpleAsyncImageView) findViewById(ViewIds.image_view);
		publishBgView = findViewById(ViewIds.publish_bg_view);
		publishBgImageView = (ImageView)findViewById(ViewIds.publish_bg_image_view);
		
		contentEdit = (EditText) findViewById(ViewIds.edit_text);
		timingDeleteView = (TextView) findViewById(ViewIds.timing_delete_publish);
		pagerView = (ViewPager) findViewById(ViewIds.shake_image_view);
		
		locationView = (TextView) findViewById(ViewIds.publish_location);
		
		allowCallView = (TextView) findViewById(ViewIds.allow_call);
		
		// Each size adjuster is queued with post so it runs on a later pass of the UI thread,
		// after this layout has been set.
		imageView.post(new ImageSizeRunnable(this));
		publishBgImageView.post(new ImageSizeAdjuster(this));
		pagerView.post(new PortraitLayoutAdjuster(this));

		// Decoded as RGB_565 to halve memory per pixel; if decoding returns null the view falls
		// back to loading the resource itself.
		publishBgBitmap = BitmapUtils.decodeResource(this, DrawableIds.bg_publish_private_talk, Bitmap.Config.RGB_565);
		if ( publishBgBitmap != null ){
			publishBgImageView.setImageBitmap(publishBgBitmap);
		}else{
			publishBgImageView.setImageResource(DrawableIds.bg_publish_private_talk);
		}
	}

	private void initSettings(){
		String loc = getLocationName();
		boolean hasGps = SettingsManager.getInstance().getUserStore()
				.getBoolean("SDKEY_PUBLISH_LOCATION_MARK", true);
		// The location is shown only when the stored mark is on (default true) and a non-blank
		// name is available; the right-hand icon then offers delete instead of add.
		if ( hasGps && !StringUtils.isBlank(loc) ){
			hasLocation = true;
			locationText = loc;
			locationView.setText(locationText);
			
			locationView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_publish_location, 0, DrawableIds.ic_delete_location, 0);
		}else{
			hasLocation = false;
			locationView.setText(StringResourceIds.tian_jia_wei_zhi_xx);
			
			locationView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_publish_location, 0, DrawableIds.ic_add_location, 0);
		}
		
		// 定时删除设置
		boolean timingDelete = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_PUBLISH_TIMING_DELETE_MARK", false);
		if (timingDelete){
			timingDeleteView.setCompoundDrawablesWithIntrinsicBounds(0,DrawableIds.ic_timing_delete_pressed, 0, 0);
			timingDeleteView.setTextColor(Color.parseColor("#FF7200"));
		}else {
			timingDeleteView.setCompoundDrawablesWithIntrinsicBounds(0,DrawableIds.ic_timing_delete_normal, 0, 0);
			timingDeleteView.setTextColor(Color.parseColor("#6D6D6D"));
		}
		
		// 允许通话
		boolean allowCall = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_PUBLISH_ALLOW_CALL", false);
		if (allowCall){
			allowCallView.setCompoundDrawablesWithIntrinsicBounds(0,DrawableIds.ic_allow_call_selected, 0, 0);
			allowCallView.setTextColor(Color.parseColor("#FF7200"));
			this.allowCall = 1;
		}else {
			allowCallView.setCompoundDrawablesWithIntrinsicBounds(0,DrawableIds.ic_allow_call_normal, 0, 0);
			allowCallView.setTextColor(Color.parseColor("#6D6D6D"));
			this.allowCall = 0;
		}
		
		// The attachment starts as a temp copy of the background image, so a post can be enabled
		// before any upload has happened.
		attach = new SecreatAttach(getPublishImageFile(),
				SecreatAttach.AttachType.IMAGE, 0, 0);
		// The header label is changed only when the intent carries a channel; otherwise a default
		// channel with id 4 and group 1 is built.
		FindChannel channel = (FindChannel) getIntent().getSerializableExtra("KEY_FIND_CHANNEL");
		if (channel != null) {
			header.label.setText(channel.getChannelName());
			this.channel = channel;
		} else {
			this.channel = new FindChannel();
			
			this.channel.setChannelId(4);
			this.channel.setGroupId(1);
			this.channel.setChannelName(getString(StringResourceIds.qiao_qiao_hua));
		}
		
		pagerView.setOnPageChangeListener(pageChangeListener);
		
		// The tag passed here matches the prefix that onImageListLoaded requires before it accepts
		// a list.
		RemoteApi.getInstance().queryThreadList("PublishPrivateTalkAct");
	}

	private void loadUserDetail(){
		// The cached detail is applied at once and a refresh is requested; a later 2002 message
		// for the same user id updates starLevel again.
		userId = AccountManager.getInstance().getUserInfo().getUserId();
		UserDetail ud = UserDetailManager.getInstance().getUserDetail(userId);
		applyUserDetail(ud);
		
		UserDetailManager.getInstance().refreshUserDetail(userId, 0);
	}
	
	private void applyUserDetail(UserDetail ud){
		this.starLevel = ud.getStarLevel();
	}
	
	
	private void showGuide() {
		boolean show = SettingsManager.getInstance().getUserStore()
				.getBoolean("SDKEY_GUIDE_PRIVATE_TALK_PUBLISH", true);
		if (show) {
			// The flag is cleared before the stub is inflated, so the guide appears only once per
			// user store.
			SettingsManager.getInstance().getUserStore()
					.put("SDKEY_GUIDE_PRIVATE_TALK_PUBLISH", false);
			ViewStub stub = (ViewStub) findViewById(ViewIds.guide_publish_private_talk);
			guideView = stub.inflate();
			guideView.findViewById(ViewIds.guide_btn).setOnClickListener(
					new RemoveViewClickListener2(this));
		}
	}
	
	final String getLocationName(){
		Location loc = LocationUtils.getLastLocation();
		
		String locLabel = "";
		// One part is used as is and two or more are joined without a separator, so ["A", "B",
		// "C"] becomes "AB"; null or no parts leave the label empty.
		String[] ss = LocationUtils.splitLocationDesc(loc);
		if ( ss == null || ss.length == 0 ){
			// no location parts, label stays empty
		}else if ( ss.length == 1 ){
			locLabel = ss[0];
		}else if ( ss.length >= 2 ){
			locLabel = ss[0] + ss[1];
		}
		return locLabel;
	}
	
	@Override  
	public boolean dispatchKeyEvent(KeyEvent event) {   
		if ( event.getAction() == KeyEvent.ACTION_DOWN ){
			if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
				// While the guide overlay is up the back key is swallowed; otherwise
				// initRootLayers may ask for confirmation, and the event is still passed on to the
				// base class.
				if ( guideView != null ){
					return true;
				}
				initRootLayers();
			}
		}
		return super.dispatchKeyEvent(event);
	}  
	
	/**
	 * Created with the activity so it already exists when initSettings attaches it and showImages
	 * calls it directly.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ImagePageChangeListener(PublishPrivateTalkAct.this);
	
	private void bindListeners() {
		
		publishBgView.setOnClickListener(new HideKeyboardClickListener(this));
		
		contentEdit.addTextChangedListener(new ContentLengthWatcher(this));
		
		contentEdit.setOnEditorActionListener(new KeyboardDismissListener(this));
		
		takePhotoView.setOnClickListener(new CameraClickListener(this));
		
		fromAlbumView.setOnClickListener(new AlbumClickListener(this));
		
		header.rightButton.setOnClickListener(new PublishConfirmListener(this));
		header.leftIcon.setOnClickListener(new RefreshClickListener(this));
		
		// 定时删除
		timingDeleteView.setOnClickListener(new TimingDeleteToggleListener(this));
		
		// 地理位置
		locationView.setOnClickListener(new LocationClickListener(this));

		allowCallView.setOnClickListener(new AllowCallToggleListener(this));
	}

	public void initRootLayers() {
		String txt = contentEdit.getText().toString().trim();
		// Only non-blank text triggers the discard confirmation; its positive button is handled by
		// FinishDialogListener and the negative one just closes the dialog.
		if ( txt.length() != 0 ){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.ti_shi);
			builder.setMessage(StringResourceIds.ni_que_ding_yao_fang_qi_fb);
			builder.setPositiveButton(StringResourceIds.que_ding, new FinishDialogListener(this)); 
			builder.setNegativeButton(StringResourceIds.qu_xiao, null); 
			builder.show();
		}else{
			finish();
		}
	}

	@Override
	protected boolean isTouchCloseEnabled(){
		return false;
	}
	
	@Override
	public void finish() {
		// The soft keyboard is hidden before the window closes.
		DeviceUtils.hideSoftInput(this);
		super.finish();
	}

	final File getPublishImageFile(){
		// Copies the raw background to TEMP_DIR/publish.jpg on every call, overwriting any earlier
		// copy; onDestroy clears that directory.
		InputStream in = getResources().openRawResource(DrawableIds.bg_publish_private_talk);
		String toPath = SdCardManager.TEMP_DIR + "publish.jpg";
		FileUtils.writeStreamToFile(in, toPath);
		return new File(toPath);
	}
	
	
	private void showImages(int selectPosition) {
		if (imagePaths != null && !imagePaths.isEmpty()) {
			imageView.setVisibility(View.GONE);
			pagerView.setVisibility(View.VISIBLE);
			pagerAdapter = new ImagePagerAdapter(PublishPrivateTalkAct.this, imagePaths);
			pagerView.setAdapter(pagerAdapter);
			pagerView.setCurrentItem(selectPosition);
			// ViewPager does not report a selection for the page it already shows, so page 0 is
			// announced to the listener by hand.
			if (selectPosition == 0) {
				pageChangeListener.onPageSelected(0);
			}
		}
	}

	@SuppressWarnings("deprecation")
	final void updatePublishButton() {
		boolean enabled = false;
		try {
			// Publishing needs an attachment and non-blank trimmed text; images are not required.
			// If the check throws, enabled stays false and the finally block still applies the
			// disabled style.
			enabled = attach != null && contentEdit.getText().toString().trim().length() != 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (enabled) {
				header.rightButton.setTextColor(getResources().getColor(ColorIds.color_ffffffff));
				header.rightButton.setEnabled(true);
			} else {
				header.rightButton.setTextColor(getResources().getColor(ColorIds.color_6bffffff));
				header.rightButton.setEnabled(false);
			}
		}
	}

	final void showLocationPermissionDialog() {

		 CheckBox checkBox = new CheckBox(this);
		 checkBox.setText(StringResourceIds.xia_ci_bu_zai_ti_shi);
		 checkBox.setTextColor(Color.parseColor("#ffffff"));
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle(StringResourceIds.ding_wei_fu_wu_wei_kq);
		builder.setMessage(StringResourceIds.xu_yao_ni_zai_wei_zhi_sz);
		builder.setView(checkBox);
		builder.setNeutralButton(StringResourceIds.she_zhi, new LocationSettingsListener(this));
		builder.setPositiveButton(StringResourceIds.que_ding, null);
		AlertDialog dialog = builder.create();
		// The dialog cannot be dismissed by back or outside touch, so the user has to press one of
		// its buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	
	public static void start(Context context, String assistID, FindChannel channel) {
		Intent intent = new Intent(context, PublishPrivateTalkAct.class);
		intent.putExtra("KEY_FIND_CHANNEL", channel);
		intent.putExtra("KEY_ASSIST", assistID);
		context.startActivity(intent);
	}
	
	/**
	 * Unlike start, no assist id is passed here.
	 */
	public static void startForResult(Activity context, int requestCode, FindChannel channel) {
		Intent intent = new Intent(context, PublishPrivateTalkAct.class);
		intent.putExtra("KEY_FIND_CHANNEL", channel);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case pickRequestCode:
			if (resultCode == RESULT_OK) {
				// The picked content uri is resolved to a file path; a blank path is ignored,
				// otherwise a progress dialog is shown and the bitmap is loaded on the
				// ThreadManager pool.
				String imagePath = MediaUtils.getImagePath(this, data.getData());
				if (!StringUtils.isBlank(imagePath)) {
					
					showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 0);
					
					ThreadManager.getInstance().submit(new LoadBitmapTask(this, this, imagePath));
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}
	
	private void onImageListLoaded(String taskFlag, int result, List<String> imageList) {
		// Lists tagged for other screens and failed results are ignored; an empty list is reported
		// as an error instead of clearing the current images.
		if (taskFlag == null || !taskFlag.startsWith("PublishPrivateTalkAct") || result != 0) {
			return;
		}
		
		if (imageList == null || imageList.size() == 0) {
			sendErrorMessage("没摇出图片， list empty");
			return;
		}
		
		this.imagePaths = imageList;
		showImages(0);

		imagesLoaded = true;
		updatePublishButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The album button is re-enabled each time the screen returns to the foreground.
		fromAlbumView.setEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the current channel id, or -1 without a channel; sendPublishTask reads this key
		// only when channel is null.
		SettingsManager.getInstance().getUserStore()
				.put("SDKEY_PUBLISH_CHANNEL_ID", channel != null ? channel.getChannelId() : -1);
	}

	@Override
	protected void onDestroy() {
		// The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
		publishBgImageView.setImageBitmap(null);
		if ( publishBgBitmap != null && !publishBgBitmap.isRecycled() ){
			publishBgBitmap.recycle();
		}
		super.onDestroy();
		
		unbindViews(getWindow().getDecorView());
		
		SdCardManager.clearDirectory(SdCardManager.TEMP_DIR);
	}

	final void sendPublishTask() {
		String hmGps = "";
		// The geohash is computed only when a location was accepted; otherwise an empty string is
		// sent.
		if (hasLocation) {
			hmGps = LocationUtils.encodeGeohash(LocationUtils
					.getLastLocation());
		}

		// -1 means no timed deletion; with the mark on, the hour count comes from
		// NotificationStarter.
		int postDuration = -1;
		boolean tDelete = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_PUBLISH_TIMING_DELETE_MARK", false);
		if (tDelete){
			int timingDelete = NotificationStarter
					.getInstance().getTimingDeleteHours();
			postDuration = timingDelete;
		}
		
		int channelId = channel != null ? channel.getChannelId() : SettingsManager
				.getInstance().getUserStore()
				.getInt("SDKEY_PUBLISH_CHANNEL_ID", -1);
		
		RemoteApi.getInstance().postTask(channelKey,
				postDuration,
				6,
				contentEdit.getText().toString().trim(), attach, hmGps, locationText,
				distance, assistKey, channelId, tagText, allowCall);
	
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// A message without a result is read as -1 and so takes the failure branches below.
		int result = data.getInt("KEY_RESULT", -1);
		boolean consumed = false;

		switch (msg.what) {
		case 2002:
			if ( result == 0 ){
				UserDetail ud = (UserDetail)data.getSerializable("KEY_USER_DETAIL");
				// A detail for another user is ignored; either way the message counts as consumed.
				if ( ud.getUserId() != userId ){
					consumed = true;
				}else{
					applyUserDetail(ud);
				}
			}
			consumed = true;
			break;

		case 2026:
			switch (result) {
			case 0:
				// This local shadows the field; the field is assigned explicitly on the next line
				// before the post is sent.
				SecreatAttach attach = (SecreatAttach) data
						.getSerializable("KEY_EXTRA_DATA");
				this.attach = attach;
				attachName = this.attach.getAttachName();
				sendPublishTask();
				break;

			default:
				// A failed upload shows the failure prompt and ends without calling
				// sendPublishTask.
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.fa_bu_shi_bai);
				postDefaultDelayed();
				break;
			}
			consumed = true;
			break;

		case 2029:
			onImageListLoaded(data.getString("KEY_TASK_FLAG"), result,
					(List<String>) data.getSerializable("KEY_LIST"));
			consumed = true;
			break;
			
		case 2027:
			switch ( result ){
			// For -1003 the server's text is shown as is; for -1002 it is inserted into a
			// formatted message.
			case -1003: {
				dismissAllDialogs();
				String content = data.getString("KEY_CONTENT");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(StringResourceIds.ti_shi);
				builder.setMessage(content);
				builder.setPositiveButton(StringResourceIds.wo_zhi_dao_le, null);
				builder.create().show();
				break;
			}
			case -1002: {
				String content = data.getString("KEY_CONTENT");
				dismissAllDialogs();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(StringResourceIds.ti_shi);
				builder.setMessage(getString(StringResourceIds.ni_fa_bu_de_nei_rong_zhong, content));
				builder.setPositiveButton(StringResourceIds.wo_zhi_dao_le, null);
				builder.create().show();
				break;
			}
			case 0:
				// When allow-call was on for this post, a successful publish also switches the
				// stored no-disturbing mode off.
				boolean noDist = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_PUBLISH_ALLOW_CALL", false);
				if (noDist){
					// 发表成功的 时候 将 避免打扰的状态 置否
					SettingsManager.getInstance().getUserStore().put("SDKEY_IS_NO_DISTURBING_MODEL", false);
				}
				attachName = null;
				showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.fa_bu_cheng_gong);
				// PublishDismissListener runs when the success prompt is dismissed.
				getProgressDialog().setOnDismissListener(new PublishDismissListener(this));
				
				postDefaultDelayed();
				break;
			default:
				dismissAllDialogs();
				// Any other result code, including the default -1, dismisses open dialogs and
				// shows the failure prompt.
				showLoadingDialog(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.fa_bu_shi_bai);
				postDefaultDelayed();
				break;
			}
			consumed = true;
			break;
		}
		return consumed;
	}

	

}
