/*
 * Shows a voice message on either side, with a play icon, duration text and progress bar for each
 * side. Each side has a VoiceViewHolder. showView picks the side by direction and binds the voice
 * file path as that holder's key. It then either hooks the shared playback callback, when
 * SessionCleaner reports this file as playing, or resets the holder to its idle look. Taps go to a
 * per-side VoiceBubbleClickListener fed with the current message, and a long press offers a menu
 * whose items depend on the message state.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * 语音,双向
 *
 */
public class BubbleVoice extends BubbleBase {
    static final String TAG = "BubbleVoice";
    /**
     * The right holder is the sender side. It is flagged isSelf in the constructor so its icon and
     * text colour use the sender variants.
     */
    private VoiceViewHolder mRightContent = new VoiceViewHolder(this);
    private VoiceViewHolder mLeftContent = new VoiceViewHolder(this);

    public BubbleVoice(Context context) {
        this(context, null);
    }

    public BubbleVoice(Context context, BubbleStyle style) {
        super(context, style);
        // This must come before initViews, which reads isSelf to choose the icon and colour.
        mRightContent.isSelf = true;
        initViews(context, mBubbleLeft.content, mLeftContent, style);
        initViews(context, mBubbleRight.content, mRightContent, style);
    }

    public void initViews(Context context, ViewGroup parent, VoiceViewHolder holder, BubbleStyle style){
        View content = View.inflate(context, LayoutResIds.view_bubble_voice, parent);
        holder.durationText = (TextView) content.findViewById(ViewIds.tv_time);
        holder.playIcon = (ImageView) content.findViewById(ViewIds.iv_icon);
        holder.progressBar = (ProgressBar) content.findViewById(ViewIds.progress_bar);
        // With max 1000, a progress value of 500 fills half the bar.
        holder.progressBar.setMax(1000);

        holder.playIcon.setImageResource(holder.isSelf ? DrawableIds.ic_media_play2 : DrawableIds.ic_media_play1);
    	holder.clickListener = new VoiceBubbleClickListener(this);
        parent.setOnClickListener(holder.clickListener);
        
      if(style != null){
	        holder.durationText.setTextColor(holder.isSelf ? 
	        		style.senderTextColor : style.receiverTextColor);
        }
    }
    
 	static boolean mIsDoPlayEnd;
    @Override
    public void setBubbleStyle(BubbleStyle style) {
    	super.setBubbleStyle(style);
    	// A null style leaves the current colours unchanged.
    	if(style != null){
    		mLeftContent.durationText.setTextColor(style.receiverTextColor);
    		mRightContent.durationText.setTextColor(style.senderTextColor);
    	}
    }
    
    @Override
    public int getShortMessageType() {
        return 101;
    }

    @Override
    public int getMediaType() {
        return 1;
    }

	@Override
	public void refreshView(View convertView, PNMessage pnMessage) {
		super.refreshView(convertView, pnMessage);
		showView(pnMessage);
	}
	
	private void showView(PNMessage pnMessage){
		// Both keys are cleared first, so the side not used by this message keeps no stale file
		// path.
		mRightContent.voiceKey = null;
		mLeftContent.voiceKey = null;
		VoiceViewHolder holder = null;
		// Direction 1 uses the right, sender-side holder. Any other direction uses the left one,
		// whose unread marker is shown for every state except 3.
		if (pnMessage.getDirection() == 1) {
			holder = mRightContent;
		} else {
			holder = mLeftContent;
			if(pnMessage.getState() == 3){
				mBubbleLeft.voiceUnread.setVisibility(View.GONE);
			}else{
				mBubbleLeft.voiceUnread.setVisibility(View.VISIBLE);
			}
		}
		holder.voiceKey = pnMessage.getVoiceFilePath();
		// Only a file that is currently playing rebinds the shared callback to this holder.
		// Otherwise the idle look is restored: for example, getTime 5 shows 5" with a hidden bar
		// and the play icon.
		if(SessionCleaner.getInstance().isPlayingUser(pnMessage.getVoiceFilePath())){
			playCallBackListener.bind(holder, pnMessage);
			SessionCleaner.getInstance().setCallback(playCallBackListener);
		}else{
			holder.durationText.setText(pnMessage.getTime()+"\"");
			ViewUtils.setVisibilityIfChanged(holder.progressBar, View.INVISIBLE);
			holder.playIcon.setImageResource(holder.isSelf ? DrawableIds.ic_media_play2 : DrawableIds.ic_media_play1);
		}
		
		// The click listener receives the holder and message again on every refresh.
		holder.clickListener.setVoiceData(holder, pnMessage);
	}
	
	/**
	 * A single callback is shared by both sides and rebound to whichever holder is playing.
	 */
	VoicePlaybackCallback playCallBackListener = new VoicePlaybackCallback(this);

    @Override
    public void release() {
    	// Each side's click listener is released. This override does not call the base release.
    	mLeftContent.clickListener.release();
    	mRightContent.clickListener.release();
    }
    
    @Override
    protected boolean onItemLongClick(View v, final PNMessage pnMessage) {
    	CharSequence[] items;
    	// State -1 offers two items, shan_chu and chong_fa, while every other state offers only
    	// shan_chu. VoiceMenuListener receives the chosen index.
    	if (pnMessage.getState() == -1) {
    		items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu), 
        			getContext().getString(StringResourceIds.chong_fa) };
    	} else{
    		items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu) };
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    	builder.setTitle(getContext().getString(StringResourceIds.cao_zuo));
    	builder.setItems(items, new VoiceMenuListener(this, pnMessage));
    	builder.create();
    	builder.show();
        return true;
    }
    
	@Override
	protected void resend(PNMessage pnMessage) {
		// Only state -1 is resent. A disconnected service stops the resend silently, while a null
		// service or a RemoteException lets it continue.
		if(pnMessage.getState() != -1){
			return;
		}
		
		try {
			if(ServiceClient.getInstance().getDataService() != null && !ServiceClient.getInstance().getDataService().isConnected()){
            	return;
            }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		ThreadManager.getInstance().submit(new VoicePlayTask(this, pnMessage));
	}
}
