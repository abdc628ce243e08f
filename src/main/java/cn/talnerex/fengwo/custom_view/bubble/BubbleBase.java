/*
 * Renders one chat row as a FrameLayout holding a date line, a left column for received messages
 * (avatar plus content frame) and a right column for sent ones (content frame plus progress bar,
 * resend button and state text); subclasses add their own views into the two content frames.
 * refreshView stores the message and hands it to the long-click, resend and avatar listeners, then
 * shows or hides the date. It dispatches by direction: 0 loads the avatar, calls onLeftViewRefresh
 * and shows the left column; 1 calls onRightViewRefresh, updates the send-state widgets and shows
 * the right column. Subclasses supply the type pair through getShortMessageType and getMediaType.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.callback.IBubble;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * 气泡基类。子类需要做的：
 * 1. 重写 {@link #getShortMessageType()} 返回本气泡对应的消息模型的 shortMessageType。
 * 如果本气泡不对应某消息模型的 shortMessageType，说明本气泡并非用来显示普通的文本或媒
 * 体消息，请酌情重写。
 * <br>
 * 2. 重写 {@link #getMediaType()} 返回本气泡要显示的消息所对应的媒体类型。
 * 如果本气泡仅用来显示某种媒体类型的消息，请重写本函数返回本气泡所显示消息所对应的媒体类型。
 * <br>
 * 3. 根据需要，重写 onLeftViewRefresh 和 onRightViewRefresh。
 */
public abstract class BubbleBase extends FrameLayout implements IBubble {
	static final String TAG = "BubbleBase";

	/**
	 * Filled once in init. Subclasses add content into these holders' frames, so they can only do
	 * so after the super constructor has returned.
	 */
	protected BubbleBaseViewHolder mBubbleLeft;
	protected BubbleBaseViewHolder mBubbleRight;
	/** 日期控件 */
	private TextView mDate;
	/**
	 * Message from the latest refreshView call, returned by getPnMessage; null until the first
	 * refresh.
	 */
	private PNMessage mPnMessage;	
	/**
	 * One instance serves both content frames. Its message field is overwritten on every refresh,
	 * so a recycled bubble acts on the message it now shows.
	 */
	private BubbleLongClickListener mOnItemLongClickListener;
	/**
	 * 用户发送失败时，右侧竖线上的红叹号的点击监听器
	 */
	private ResendClickListener mOnSendFailedClickListener;
	/**
	 * 用户点击头像时的监听器
	 */
	private AvatarClickListener mOnHeadClickListener;
	/**
	 * Read once when the bubble is built and never re-read afterwards.
	 */
	protected int mLocalUserId;
	/**
	 * 子类不需要自定义气泡样式
	 */
	public BubbleBase(Context context) {
		// A null style leaves the backgrounds defined in the base layout unchanged.
		this(context, null);
	}
	
	public BubbleBase(Context context, BubbleStyle style){
		super(context);
		// Must run before the style is applied, because the content frames the backgrounds go on
		// are looked up in init.
		init(context);
		if(style != null){
			mBubbleLeft.content.setBackgroundResource(style.receiverBackgroundResId);
			mBubbleRight.content.setBackgroundResource(style.senderBackgroundResId);
		}
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hide() {
		setVisibility(View.GONE);
	}
	
	/** 初始化气泡左右两侧的公共视图与监听器 */
	private void init(Context context){
		// Both holders exist before the lookups below store views into them.
		mBubbleLeft = new BubbleBaseViewHolder();
		mBubbleRight = new BubbleBaseViewHolder();
		// AccountManager must already hold user info when a bubble is constructed, because the
		// result of getUserInfo is dereferenced here.
		mLocalUserId = AccountManager.getInstance().getUserInfo().getUserId();
		// Inflated without a parent and attached by addView below, so the layout root becomes this
		// FrameLayout's child.
		View mView = View.inflate(context, LayoutResIds.view_bubble_base, null);		
		// Each listener keeps a reference to this bubble; its message is supplied later by
		// refreshView.
		mOnItemLongClickListener = new BubbleLongClickListener(this);
		mOnSendFailedClickListener = new ResendClickListener(this);
		mOnHeadClickListener = new AvatarClickListener(this);
		
		mDate = (TextView) mView.findViewById(ViewIds.tv_date);
		mBubbleLeft.container = mView.findViewById(ViewIds.left_container);
		mBubbleLeft.content = (FrameLayout) mView.findViewById(ViewIds.left_content_container);
		mBubbleLeft.head = (SimpleAsyncImageView) mView.findViewById(ViewIds.head);
		mBubbleLeft.voiceUnread = (ImageView) mView.findViewById(ViewIds.left_content_unRead_icon);
		mBubbleLeft.voiceUnread.setVisibility(View.GONE);//左边消息的未读标记
		mBubbleRight.container = mView.findViewById(ViewIds.right_container);
		mBubbleRight.content = (FrameLayout) mView.findViewById(ViewIds.right_content_container);
		mBubbleRight.sendingBar = (ProgressBar) mView.findViewById(ViewIds.sending_pb);			
		mBubbleRight.sendFailedBtn = (ImageButton) mView.findViewById(ViewIds.send_fail_icon);
		mBubbleRight.state = (TextView) mView.findViewById(ViewIds.send_state);
		
		addView(mView);	

		// The long press is wired on both content frames, but only the left avatar gets a click
		// listener, since the right column has no avatar.
		mBubbleLeft.content.setOnLongClickListener(mOnItemLongClickListener);
		mBubbleRight.content.setOnLongClickListener(mOnItemLongClickListener);
		mBubbleRight.sendFailedBtn.setOnClickListener(mOnSendFailedClickListener);
		mBubbleLeft.head.setOnClickListener(mOnHeadClickListener);
	}
	
	@Override
	public void setBubbleStyle(BubbleStyle style){
		// Same effect as the style constructor argument; a null style keeps the current
		// backgrounds.
		if(style != null){
			mBubbleLeft.content.setBackgroundResource(style.receiverBackgroundResId);
			mBubbleRight.content.setBackgroundResource(style.senderBackgroundResId);
		}
	}
	
	/**
	 * 显示与消息发送状态有关的控件
	 * 
	 * @param state 消息状态
	 */
	protected void showSendState(short state){
		// Maps the message state to the right-column widgets. 0 shows the progress bar, except for
		// the type pair below. 3 shows the read label only while
		// SingleMessageDetailAct.showReadState is true. -1 shows only the resend button. Any other
		// value hides all three.
		switch (state) {
		case 0:
			mBubbleRight.state.setVisibility(View.GONE);
			// 媒体类型为 2 且短消息类型为 101 的消息在发送中时不显示进度条
			if (this.getMediaType() == 2 && this.getShortMessageType() == 101) {				
				mBubbleRight.sendingBar.setVisibility(View.GONE);
				mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
			} else {
				mBubbleRight.sendingBar.setVisibility(View.VISIBLE);
				mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
			}
			break;
		case 3:
			mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
			mBubbleRight.sendingBar.setVisibility(View.GONE);
			// The static flag is read on each refresh, so changing it only affects bubbles
			// refreshed afterwards.
			if(SingleMessageDetailAct.showReadState){
				mBubbleRight.state.setVisibility(View.VISIBLE);
				mBubbleRight.state.setBackgroundResource(DrawableIds.message_state_bg_green);	
				mBubbleRight.state.setText(StringResourceIds.yi_du);
			}else{
				mBubbleRight.state.setVisibility(View.GONE);
			}
			break;
		case -1:
			mBubbleRight.state.setVisibility(View.GONE);
			mBubbleRight.sendingBar.setVisibility(View.GONE);
			mBubbleRight.sendFailedBtn.setVisibility(View.VISIBLE);
			break;

		default:
			mBubbleRight.state.setVisibility(View.GONE);
			mBubbleRight.sendingBar.setVisibility(View.GONE);
			mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
			break;
		}
	}
	
	/** 显示右边的气泡 */
	protected void showRight(){
		// Visibility is compared before it is set, so an already-correct state causes no
		// setVisibility call.
		if(mBubbleLeft.container.getVisibility() != View.GONE){
			mBubbleLeft.container.setVisibility(View.GONE);
		}
		if(mBubbleRight.container.getVisibility() != View.VISIBLE){
			mBubbleRight.container.setVisibility(View.VISIBLE);
		}
	}
	/** 显示左边的气泡 */
	protected void showLeft(){
		if(mBubbleLeft.container.getVisibility() != View.VISIBLE){
			mBubbleLeft.container.setVisibility(View.VISIBLE);
		}
		if(mBubbleRight.container.getVisibility() != View.GONE){
			mBubbleRight.container.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshView(View mConvertView, PNMessage message) {
		mPnMessage = message;
		// Each listener's message is replaced before the content is redrawn, so clicks on a reused
		// bubble never act on the row's previous message.
		mOnItemLongClickListener.message = message;
		mOnSendFailedClickListener.message = message;
		mOnHeadClickListener.message = message;
		
		//显示日期
		boolean needShowDate = message.needShowDate();
		// Text is only formatted when the date is shown; a hidden date keeps stale text, but it is
		// GONE.
		if (needShowDate) {
			mDate.setText(TimeUtils.formatDateTime(message.getTimeStamp()));
		}
		ViewUtils.setVisibilityIfChanged(mDate, needShowDate ? View.VISIBLE : View.GONE);
		
		// Only 0 and 1 are handled. Any other value leaves the columns and content exactly as the
		// previous message left them.
		short direction = message.getDirection();
		//接收到的消息
		if (direction == 0) {
			refreshViewLeftImpl(mConvertView, message);
		}
		else if (direction == 1) {
			refreshViewRightImpl(mConvertView, message);
		}
	}

	public PNMessage getPnMessage() {
		return mPnMessage;
	}

	private void refreshViewLeftImpl(View mConvertView, PNMessage message){
		// The message's int id is passed to the avatar loader as the user whose large default
		// avatar is used as a fallback.
		int smsFrom = message.getIntId();
		AvatarLoadTask.displayAvatar(mBubbleLeft.head, smsFrom, AvatarLoadTask.DefaultAvatar.LARGE);
		// The subclass fills its content first, and only then is the left column made visible.
		onLeftViewRefresh(mConvertView, message);
		showLeft();
	}
	
	private void refreshViewRightImpl(View mConvertView, PNMessage message) {
		onRightViewRefresh(mConvertView, message);
		// Runs after onRightViewRefresh, so the state widgets reflect the message even if a
		// subclass touched them.
		showSendState(message.getState());
		showRight();
	}
	
	/** 根据需要可重写本函数以刷新自定义左侧视图 */
	protected void onLeftViewRefresh(View contentView, PNMessage message) {
	}
	
	/** 根据需要可重写本函数以刷新自定义右侧视图 */
	protected void onRightViewRefresh(View contentView, PNMessage message) {
	}

	/**
	 * 根据需要释放各种资源（比如说语音播放时要释放<code>MediaPlayer</code>）
	 */
	@Override
	public void release() {
	}

	/** 
	 * 当用户长按消息 item 时本函数被调用。
	 * 通常不需要重写本函数。
	 */
	protected boolean onItemLongClick(View view, PNMessage message) {
		// Subclasses that show their own menu return true instead.
		return false;
	}
	
	/**
	 * 重发 message 对应的那条消息
	 * @param mMessage 要重发的消息
	 */
	protected void resend(PNMessage mMessage) {			
		// Resend is skipped only when a data service exists and reports itself disconnected. A
		// null service, or a RemoteException (which is printed), lets it continue.
		try {
			if (ServiceClient.getInstance().getDataService() != null
					&& !ServiceClient.getInstance().getDataService().isConnected()) {
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		// Only messages in state -1 are sent again. The final argument is 0 when the user's
		// fromType is 102 and -1 otherwise; for example, a config with fromType 102 sends with 0.
		if (mMessage.getState() == -1) {
			UserConfig mUserConfig = UserConfigManager.getInstance().getUserConfig(mMessage.getIntId());
			short fromType = 102;
			if(mUserConfig.getFromType() == fromType)
				ServiceClient.getInstance().sendSmsMessage("", mMessage.getIntId(), "", mMessage, mMessage.getSmsJson(), 0);
			else
				ServiceClient.getInstance().sendSmsMessage("", mMessage.getIntId(), "", mMessage, mMessage.getSmsJson(), -1);
		}
	}

	/**
	 * 气泡基类的视图持有者
	 */
	public static class BubbleBaseViewHolder {
		/** 左/右侧气泡的根视图，用于 {@link BubbleBase#showLeft()} 和 {@link BubbleBase#showRight()} 中
		 * 切换左右两边气泡的显示/隐藏 */
		View container;
		/** 左侧/右侧气泡框容器 */
		FrameLayout content;
		/** 左侧用户头像 */
		SimpleAsyncImageView head;
		/** 右侧列显示发送状态的文字 */
		TextView state;
		/** 右侧列发送进度显示条 */
		ProgressBar sendingBar;
		/** 右侧列发送失败"!"按钮 */
		ImageButton sendFailedBtn;
		/** 语音消息未读标记 */
		ImageView voiceUnread; 
		/**
		 * Fields are package-private and filled only in BubbleBase.init. The left holder gets
		 * container, content, head and voiceUnread; the right holder gets container, content,
		 * sendingBar, sendFailedBtn and state. Every other field stays null.
		 */
		protected BubbleBaseViewHolder() {
			
		}
	}
}
