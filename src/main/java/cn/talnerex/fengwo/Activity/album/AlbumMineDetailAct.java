/*
 * Detail screen for the owner's own photos. It hides the base bottom bar and turns the title
 * option button into a delete action behind a confirmation dialog. A delete reply (message 2046,
 * action 0, this page's flag) carries the pager index. On success the photo at that index leaves
 * photoList, totalCount drops by one, dataChanged is set and the pager is rebound. The title is
 * then updated, or the screen closes once the tip is dismissed if no photo is left.
 */
package cn.talnerex.fengwo.Activity.album;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.adapter.AlbumAdapter;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyPosted;

import java.util.ArrayList;

/**
 * The owner's own photos: the option button deletes the photo on screen (op 1408, action 0, the
 * pager index as parameter).
 */
public class AlbumMineDetailAct extends AlbumDetailBaseAct {

    private AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomView.setVisibility(View.GONE);
        titleBar.rightIcon.setOnClickListener(new AlbumMineDetailClickListener(this));
        registerMessageIds(new int[]{2046});
    }

    @Override
    protected void populateViewPager(ViewPager pager, ArrayList<HoneyPosted> honeyPosteds) {
        // The first call creates the adapter; later calls hand it the list and notify it.
        if (adapter == null) {
            adapter = new AlbumAdapter(this, honeyPosteds);
            pager.setAdapter(adapter);
        } else {
            adapter.setPosts(honeyPosteds);
            adapter.notifyDataSetChanged();
        }
    }

    void onOptionClick() {
        // With no photos there is nothing to delete, so no dialog is shown.
        if (photoList.size() == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResourceIds.ti_shi);
        builder.setMessage(StringResourceIds.que_ding_yao_shan_chu_gtpm);
        builder.setNegativeButton(StringResourceIds.qu_xiao, null);
        builder.setPositiveButton(StringResourceIds.que_ding, new AlbumMineDeleteConfirmListener(this));
        builder.show();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what != 2046) {
            return super.handleMessage(msg);
        }
        Bundle data = msg.getData();
        // Only the replies to this screen's own deletes are handled.
        if (!getPageName().equals(data.getString("KEY_TASK_FLAG")) || data.getInt("KEY_ACTION_TYPE", 0) != 0) {
            return false;
        }
        int position = data.getInt("KEY_POSITION", -1);
        // A failed result, or an index that no longer fits the list, shows the failure tip and
        // removes nothing.
        if (data.getInt("KEY_RESULT", -1) != 0 || position < 0 || position >= photoList.size()) {
            showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.shan_chu_shi_bai);
            postDefaultDelayed();
            return true;
        }
        photoList.remove(position);
        // The count is never allowed to go below zero.
        totalCount = totalCount > 0 ? totalCount - 1 : 0;
        // Marks the list as changed for the base screen.
        dataChanged = true;
        populateViewPager(viewPager, photoList);
        showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.shan_chu_cheng_gong);
        if (photoList.size() == 0) {
            // With the last photo gone the screen closes once the tip is dismissed.
            getProgressDialog().setOnDismissListener(new AlbumMineDetailDismissListener(this));
        } else {
            // After the removal the pager may rest on another item, so the position is read back
            // from it. Example: deleting index 4 of 5 leaves 4 photos, the pager on item 3, and
            // the title "4/4".
            currentPosition = viewPager.getCurrentItem();
            titleBar.label.setText((currentPosition + 1) + "/" + totalCount);
        }
        postDefaultDelayed();
        return true;
    }
}
