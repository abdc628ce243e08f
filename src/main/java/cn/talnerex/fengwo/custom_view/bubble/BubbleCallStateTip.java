/*
 * Shows a call-record row: each side inflates the same tip layout, puts the message content in its
 * text view and picks an icon by comparing that content with a string resource. The left frame's
 * click goes to a CallTipClickListener and the right frame's to a CallStateClickListener, each
 * wrapped by withAlert with a toast alert type. StartCall places a voice call after checking
 * whether a call is in progress, the friend state, the intimacy and the remaining call count.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.VoiceChatAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener.EAlertType;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserConfigManager;

public class BubbleCallStateTip extends BubbleBase {
	
	private CallStateViewHolder mLeftContent;
	private CallStateViewHolder mRightContent;

	public BubbleCallStateTip(Context context) {
		this(context, null);
	}
	
	public BubbleCallStateTip(Context context, BubbleStyle style){
		super(context, style);
		// Each holder keeps a reference to this bubble, and its views are found in its own
		// inflated copy of the layout.
		mLeftContent = new CallStateViewHolder(this);
		View calleeView = View.inflate(context, LayoutResIds.view_bubble_call_state_tip, null);
		mLeftContent.textView = (TextView)calleeView.findViewById(ViewIds.tip);	
		mLeftContent.icon = (ImageView)calleeView.findViewById(ViewIds.icon);
		// Added after the base constructor has returned, so it sits inside the left content frame
		// whose background the style already set.
		mBubbleLeft.content.addView(calleeView);
		//为左侧提示框设置点击监听器
		CallTipClickListener calleeTipListener = new CallTipClickListener(this);
		mBubbleLeft.content.setOnClickListener(calleeTipListener.withAlert(EAlertType.TOAST, getContext()));
		
		mRightContent = new CallStateViewHolder(this);
		View callerView = View.inflate(context, LayoutResIds.view_bubble_call_state_tip, null);
		mRightContent.textView = (TextView)callerView.findViewById(ViewIds.tip);
		mRightContent.icon = (ImageView)callerView.findViewById(ViewIds.icon);
		mBubbleRight.content.addView(callerView);
		// Text colours come from the style, while the backgrounds were applied by the base
		// constructor.
		if(style != null){
			mLeftContent.textView.setTextColor(style.receiverTextColor);
			mRightContent.textView.setTextColor(style.senderTextColor);
		}
		
		CallStateClickListener listener = new CallStateClickListener(this); 
		mBubbleRight.content.setOnClickListener(listener.withAlert(EAlertType.TOAST, getContext()));
	}
	
	@Override
	public int getShortMessageType() {
		// This fixed pair identifies the bubble through the IBubble type getters.
		return -10004;
	}

	@Override
	public int getMediaType() {
		return -10001;
	}

	@Override
	protected void onLeftViewRefresh(View contentView, PNMessage message) {
		super.onLeftViewRefresh(contentView, message);
		// getContent must be non-null, because equals is called on it below.
		mLeftContent.textView.setText(message.getContent());
		String calleeCallState = getContext().getString(StringResourceIds.wei_jie_lai_dian);
		// An exact match against wei_jie_lai_dian in the current locale selects the failed icon;
		// any other text gets the time icon.
		if (message.getContent().equals(calleeCallState)) {
			mLeftContent.icon.setImageResource(DrawableIds.icon_call_rec_failed);
		} else {
			mLeftContent.icon.setImageResource(DrawableIds.icon_call_rec_time);
		}
	}
	
	@Override
	protected void onRightViewRefresh(View contentView, PNMessage message) {
		super.onRightViewRefresh(contentView, message);
		mRightContent.textView.setText(message.getContent());
		String callerCallState = getContext().getString(StringResourceIds.wei_jie_tong);
		// Same rule on the sent side, matching against wei_jie_tong.
		if (message.getContent().equals(callerCallState)) {
			mRightContent.icon.setImageResource(DrawableIds.icon_call_send_failed);
		} else {
			mRightContent.icon.setImageResource(DrawableIds.icon_call_send_time);
		}
	}
	

	/**
	 * 向指定用户发起语音通话
	 * @param userId 对方用户 id
	 */
	final void StartCall(int userId) {
		// A call already in progress stops here. A RemoteException is printed and the checks
		// continue.
		try {
			// 正在通话中时不再发起通话
			if(ServiceClient.getInstance().getDataService()!=null && ServiceClient.getInstance().getDataService().isInCall()) {
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A friend state of 0 calls straight away. Otherwise intimacy must be at least 1 and the
		// call count above 0: for example, intimacy 0 shows the first toast, while intimacy 2 with
		// a count of 0 shows the second.
		UserConfig conf = UserConfigManager.getInstance().getUserConfig(userId);
		if (conf.getFriendsState() != 0) {
			if (conf.getIntimacy() < 1) {
				// 如果亲密度不满足发起语音聊天的条件，则
				// 不进行后续操作，直接显示提示信息框。
				Toast.makeText(getContext(), 
						StringResourceIds.qin_mi_du_ling_xing_bnjxth, 
						Toast.LENGTH_SHORT).show();
			} else {				
				if (conf.getCallCount() > 0) {
					// 如果剩余通话次数大于 0，则发起语音聊天。
					VoiceChatAct.startCall(getContext(), 0, userId);
				} else {
					Toast.makeText(getContext(), 
							StringResourceIds.tong_hua_ci_shu_yi_yong_wan_nkytsqmd, 
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// This branch bypasses both the intimacy check and the call-count check.
			VoiceChatAct.startCall(getContext(), 0, userId);
		}
	}
}
