/*
 * Reacts to taps in the posted photo list. The add tile opens the photo publish screen, and a tap
 * on a post opens the album detail screen with the whole list loaded so far. A long press offers
 * the owner a one-choice dialog that leads to DeletePhotoClickListener.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.album.AlbumDetailBaseAct;
import cn.talnerex.fengwo.Activity.album.PublishAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.adapter.AlbumActionListener;
import cn.talnerex.fengwo.model.AlbumDetailInfoList;
import cn.talnerex.fengwo.model.HoneyPosted;

import java.util.ArrayList;

class PhotoItemCallback implements AlbumActionListener {
    final PublishedPhotoList photoList;

    PhotoItemCallback(PublishedPhotoList photoList) {
        super();
        this.photoList = photoList;
    }

    public void onAddClick() {
        PNApplication.logEvent("13", "上传私房照");
        PublishAct.start(this.photoList.activity, 102);
    }

    public void onPostClick(View view, int position, HoneyPosted post) {
        AlbumDetailInfoList mList = new AlbumDetailInfoList();
        // The cast holds because AbstractListHelper keeps its items in an ArrayList; the list's
        // key and count are passed along with the items as symbol and count.
        mList.setList(((ArrayList) this.photoList.getItems()));
        mList.setSymbol(this.photoList.key);
        mList.setCount(this.photoList.count);
        AlbumDetailBaseAct.startAlbumDetailWithData(this.photoList.activity, 0x65, post.getUserID(), post.getUserName(), post.getGender(), mList, position, 1);
    }

    public boolean onPostLongClick(View view, int position, HoneyPosted post) {
        boolean handled = false;
        // Only the owner's own list gets the dialog; for any other user this returns false.
        if(this.photoList.isSelf) {
            String[] choices = new String[]{this.photoList.activity.getResources().getString(StringResourceIds.shan_chu)};
            AbstractListHelper.showChoiceDialog(this.photoList.activity, this.photoList.activity.getResources().getString(StringResourceIds.cao_zuo), choices, new DeletePhotoClickListener(this, post));
            handled = true;
        }

        return handled;
    }
}
