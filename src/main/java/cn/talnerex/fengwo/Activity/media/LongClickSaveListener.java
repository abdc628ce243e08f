/*
 * Opens an action menu when a loaded full image is long-pressed. The chosen entry is handled by
 * SaveImageClickListener with the picture of the page the pager currently shows.
 */
package cn.talnerex.fengwo.Activity.media;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.Activity.StringResourceIds;

class LongClickSaveListener implements View.OnLongClickListener {

    final PicturePagerAdapter adapter;

    LongClickSaveListener (PicturePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        ImageView iv = (ImageView) view;
        // Returning false leaves the long press unconsumed while no full image is displayed, so no
        // menu appears.
        if (iv.getDrawable() == null) {
            return false;
        }

        int pos = adapter.activity.pager.getCurrentItem();
        MRL.Image image = (MRL.Image) adapter.activity.pictures.get(pos);

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(StringResourceIds.cao_zuo);
        builder.setItems(ArrayRes.menu_pic_preview,  new SaveImageClickListener(this, image, view));
        builder.show();

        return true;
    }

}
