/*
 * Steps one frame of the avatar view's scale-and-move animation, reposting itself on the view's
 * handler until the translate Scroller finishes. Each frame rebuilds the image matrix as a uniform
 * scale followed by a translation. When the move ends it clears animating. Then, if exiting is
 * set, it finishes the activity with the avatar fade transition; otherwise it runs and clears any
 * pending task.
 */
package cn.talnerex.fengwo.custom_view;

import android.widget.Scroller;

import cn.talnerex.fengwo.Activity.AnimRes;

class AvatarScrollTask implements Runnable
{
    final AvatarAnimationView avatarView;
    final Scroller scaleScroller;
    final Scroller translateScroller;

    AvatarScrollTask(AvatarAnimationView view, Scroller scale, Scroller translate)
    {
        avatarView = view;
        scaleScroller = scale;
        translateScroller = translate;
    }

    @Override
    public void run()
    {
        // The scale Scroller's result is ignored; only the translate Scroller decides when the
        // loop ends.
        scaleScroller.computeScrollOffset();
        boolean tag = this.translateScroller.computeScrollOffset();

        if (tag)
        {
            // The scale scroller carries the scale factor multiplied by 10000 in its x value
            this.avatarView.matrix.reset();
            // For example, a current x of 15000 scales both axes by 1.5.
            this.avatarView.matrix.setScale(scaleScroller.getCurrX() / 10000.0f, scaleScroller.getCurrX() / 10000.0f);
            // Translating after scaling keeps the offset in screen pixels rather than scaled ones.
            this.avatarView.matrix.postTranslate(translateScroller.getCurrX(), translateScroller.getCurrY());

            this.avatarView.setImageMatrix(this.avatarView.matrix);
            this.avatarView.handler.post(this);
            return;
        }
        else
        {
            this.avatarView.animating = false;
            if (this.avatarView.exiting)
            {
                this.avatarView.activity.finish();
                this.avatarView.activity.overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
                return;
            }
            else
            {
                if (this.avatarView.pendingTask != null)
                {
                    this.avatarView.pendingTask.run();
                    this.avatarView.pendingTask = null;
                }
            }
        }
    }
}
