/*
 * Pager adapter that shows one downloadable image per relative path in the given list, with each
 * page built as a new ShakeImageLayout. Each page gets a ShakeImageLoadTask whose
 * ImageLoadCallback reports back to this adapter and the publish screen. While the screen's
 * imagesLoaded flag is set, page 0 is built once without the background color or progress wheel,
 * using a different task constructor. Tapping any image hides the keyboard.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.service.image_loader.ShakeImageLoadTask;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
    final PublishPrivateTalkAct activity;
    /**
     * The empty initial list is replaced by the constructor's reference, not a copy, so getCount
     * reflects the caller's list.
     */
    private List<String> items = new ArrayList<>();

    public ImagePagerAdapter(PublishPrivateTalkAct act, List url) {
        this.activity = act;
        this.items = url;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The object is the ShakeImageLayout returned by instantiateItem; isViewFromObject relies
        // on this by comparing it with the view.
        ShakeImageLayout holder = (ShakeImageLayout) object;
        ((ViewPager) container).removeView(holder);
        // The page's bitmap is released through recycleBitmap, because instantiateItem always
        // builds a fresh layout and never reuses this one.
        if (object != null)
            ((ShakeImageLayout) object).getHolder().image.recycleBitmap();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ShakeImageLayout imageLayout = new ShakeImageLayout(activity, activity);
        imageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For example, with imagesLoaded true, page 0 is built plain and the flag is cleared. Any
        // later rebuild of page 0 is then colored and shows the wheel.
        boolean shouldColor = !(position == 0 && activity.imagesLoaded);
        if (shouldColor)
            imageLayout.getHolder().image.setBackgroundColor(getBackgroundColor(position));

        final String relativePath = items.get(position);
        ShakeImageLoadTask task;
        if (position == 0 && activity.imagesLoaded) {
            // The flag is cleared before the task is built, so this branch runs for only one
            // instantiation of page 0.
            activity.imagesLoaded = false;
            task = new ShakeImageLoadTask(items.get(position), false, true);
        } else {
            ViewUtils.setVisibilityIfChanged(imageLayout.getHolder().progress, View.VISIBLE);
            task = new ShakeImageLoadTask(items.get(position), false);
        }
        imageLayout.getHolder().image.setImageLoadTask(task);
        ProgressWheel wheel = imageLayout.getHolder().progress;
        // The callback carries the relative path and position so that a finished download can be
        // matched to this page and to pendingFlag.
        ImageLoadCallback callback = new ImageLoadCallback(this, wheel,
                imageLayout, relativePath, position);
        task.setLoadListener(callback);

        ((ViewPager) container).addView(imageLayout);

        imageLayout.getHolder().image.setOnClickListener(new PagerItemClickListener(this));
        return imageLayout;
    }

    /**
     * Also used by ImageLoadCallback to tint a failed page: positions 0, 2 and 4 get the first
     * color, and odd positions the second.
     */
    public int getBackgroundColor(int i) {
        // 相邻页面交替使用两种背景色
        if (i % 2 == 0) {
            return Color.parseColor("#3a372c");
        } else {
            return Color.parseColor("#474438");
        }
    }
}
