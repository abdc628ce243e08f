/*
 * Builds an avatar preview screen by inflating a layout into this RelativeLayout. It then
 * configures the avatar view with the target width and position carried by the info object.
 * Callers report progress through setProgress and hideProgress, which switch a progress wheel
 * between VISIBLE and GONE. They supply a placeholder image through setDefauleSRC, which rounds
 * the image before showing it.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.setting.AvatarPreViewAct.AvartarInfo;
import cn.talnerex.fengwo.utils.BitmapUtils;

public class AvatarPreviewLayout extends RelativeLayout {
	public AvatarAnimationView avatarView;
	public ProgressWheel progressWheel;
	private Context context;
	private AvartarInfo avatarInfo;

	public AvatarPreviewLayout(Context context, AvartarInfo info ) {
		super(context);
		initView(context, info);
	}

	private void initView( Context context, AvartarInfo info ) {
		this.context = context;
		// Inflating with this as root attaches the inflated views to this layout, so the lookups
		// below search that tree.
		View avatarPreviewRootView = ((LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( LayoutResIds.activity_avatar_preview, this);
		avatarView = (AvatarAnimationView) avatarPreviewRootView.findViewById( ViewIds.avatar_view);
		progressWheel = (ProgressWheel) avatarPreviewRootView.findViewById( ViewIds.progress_wheel);
		avatarInfo = info;
		PointF targetPoint = new PointF(avatarInfo.pox, avatarInfo.poy);
        // The context must be an Activity, or this cast throws ClassCastException.
        avatarView.setup((Activity)this.context, avatarInfo.width, targetPoint);
        avatarView.setOnLongPressListener(new AvatarLongPressHandler(this));
	}

	public void setProgress(int progress) {

		// Only GONE is switched back; a wheel left INVISIBLE stays hidden while its progress still
		// updates.
		if (progressWheel.getVisibility() == View.GONE) {
			progressWheel.setVisibility(View.VISIBLE);
		}
		progressWheel.setProgress(progress);

	}

	public void hideProgress() {
		if (progressWheel.getVisibility() == View.VISIBLE) {
			progressWheel.setVisibility(View.GONE);
		}
	}

    
    public void setDefauleSRC(Drawable drawable) {
        // Drawables other than BitmapDrawable are ignored, and the current image stays.
        if (drawable instanceof BitmapDrawable) {
            setDefauleSRC(((BitmapDrawable) drawable).getBitmap());
        }
    }
    
	public void setDefauleSRC(Bitmap mask) {

		// A null or recycled bitmap is skipped, which leaves the previous image.
		if (mask != null && !mask.isRecycled()) {
			// The corner radius is half the width, so a 200px-wide bitmap gets radius 100.
			Bitmap avatar = BitmapUtils.toRoundedSquare(mask, (float)mask.getWidth()/2);
			avatarView.setImageBitmap(avatar);
		}

	}
}
