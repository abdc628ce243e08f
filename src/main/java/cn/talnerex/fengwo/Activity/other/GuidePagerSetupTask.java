/*
 * Builds the dot indicators and page change listener for MainAct's guide pager. It may start on
 * any thread: off the main looper it reposts itself with runOnUiThread, and that second run does
 * the work. Nothing happens once get() returns null.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.callback.WeakActivityTask;

import java.util.ArrayList;
import java.util.List;

class GuidePagerSetupTask extends WeakActivityTask<MainAct>
{
    final MainAct activity;
    final List guideViews;
    GuidePagerSetupTask(MainAct _activity, MainAct target, List guideViews)
    {
        super(target);
        this.activity = _activity;
        this.guideViews = guideViews;
    }
    
    @Override
    public void run()
    {
        final MainAct mainAct = get();
        if (mainAct == null) {
            return;
        }
        // The views are touched on the UI thread only.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainAct.runOnUiThread(this);
            return;
        }
        LinearLayout.LayoutParams pointerParams =
                new LinearLayout.LayoutParams
                        (
                                ViewGroup
                                        .LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
        // One params object is shared by every dot; the 15 px left margin spaces them apart.
        pointerParams.leftMargin = 15;
        
        // One dot per guide view, with only the one at index 0 drawn as selected.
        for (int i = 0; i < guideViews.size(); i++) {
            ImageView imageView = new
                    ImageView(mainAct.getContext());
            if (i == 0) {
                imageView.setImageResource
                        (DrawableIds.ic_dot_guide_selected);
            }
            else {
                imageView.setImageResource
                        (DrawableIds.ic_dot_guide);
            }
            imageView.setLayoutParams(pointerParams);
            mainAct.pointerLayout.addView(imageView);
        }
        
        // Drawables are loaded through the activity given at construction, in the fixed order
        // guide1 to guide4; this list always holds four items, whatever guideViews holds.
        List list = new ArrayList();
        
        list.add(activity.getResources().getDrawable(
                DrawableIds.guide1));
        list.add(activity.getResources().getDrawable(
                DrawableIds.guide2));
        list.add(activity.getResources().getDrawable(
                DrawableIds.guide3));
        list.add(activity.getResources().getDrawable(
                DrawableIds.guide4));
        
        // The listener receives this task, the drawables and the activity that get() returned.
        mainAct.viewPager.setOnPageChangeListener(
                new DotGuidePageListener(this, list, mainAct));
    }
}
