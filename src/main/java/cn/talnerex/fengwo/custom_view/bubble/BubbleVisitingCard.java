/*
 * Shows a shared contact card. The card JSON in the message content is parsed into a user id and
 * name, which are shown next to an asynchronously loaded avatar. Tapping the card body goes to
 * VisitingCardClickListener. There is only a one-argument constructor, so BubbleView builds it
 * without a style.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.VisitingCardInfo;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;

/**
 * 名片
 *
 */
public class BubbleVisitingCard extends BubbleBase{
    static final String TAG = "BubbleVisitingCard";
    private SimpleAsyncImageView mAvatar;
    private TextView mName;
    private TextView mId;
    private View mBody;
    private float mAvatarRadius;

    public BubbleVisitingCard(Context context) {
        super(context);
        View content = View.inflate(context, LayoutResIds.view_bubble_visiting_card, mBubbleLeft.content);
        mBody = content.findViewById(ViewIds.container);
        mId = (TextView) content.findViewById(ViewIds.tv_id);
        mName = (TextView) content.findViewById(ViewIds.tv_name);
        mAvatar = (SimpleAsyncImageView)content.findViewById(ViewIds.saiv_avatar);
        // Clears the left bubble's background and padding so the card layout supplies its own
        // look.
        mBubbleLeft.content.setBackgroundColor(0);
        mBubbleLeft.content.setPadding(0, 0, 0, 0);
        
        // Read once and passed as a float radius to every avatar load task.
        mAvatarRadius = (float)getResources().getDimensionPixelOffset(DimenRes.avater_corners_radius);
    }

    /**
     * Empty override: style changes are ignored, so the base class styling is never applied to
     * this bubble.
     */
    @Override
	public void setBubbleStyle(BubbleStyle style) {
	}
    
	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 9;
	}
	
	@Override
    protected void onLeftViewRefresh(View v, final PNMessage pnMessage) {
		VisitingCardInfo info = VisitingCardInfo.fromJson(pnMessage.getContent());
		// The feng_wo_hao format string receives the card's user id as its argument.
		mId.setText(getResources().getString(StringResourceIds.feng_wo_hao, info.getUserId()));
		mName.setText(info.getUserName());

		AvatarLoadTask task = new AvatarLoadTask(info.getUserId(), DrawableIds.contact_avater_120x120, mAvatarRadius);
		mAvatar.setImageLoadTask(task);
		// The click listener is set on the card body only, not on the whole content.
		mBody.setOnClickListener(new VisitingCardClickListener(this));
    }
}
