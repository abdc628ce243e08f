/*
 * Hides the publish screen's soft keyboard when an image page is tapped, reaching the screen
 * through the adapter's activity field.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.utils.DeviceUtils;

class PagerItemClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    PagerItemClickListener(ImagePagerAdapter imagePagerAdapter) {
        adapter = imagePagerAdapter;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.hideSoftInput(adapter.activity);
    }
}
