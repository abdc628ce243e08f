/*
 * Detail screen for another user's photos. onCreate inflates a bottom bar showing the owner's
 * name, with praise, chat and owner-page listeners, and turns the option button into sharing.
 * Every rebind and every page change runs onPageSelected, which shows the praise icon and count of
 * the photo on screen. A praise sets praiseChanged, which finish folds into dataChanged.
 */
package cn.talnerex.fengwo.Activity.album;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.adapter.PhotoPagerAdapter;
import cn.talnerex.fengwo.model.HoneyPosted;

import java.util.ArrayList;

/**
 * Another user's photos, with a bottom bar to praise the photo on screen, open the owner's page or
 * chat with the owner; the option button shares the photo.
 */
public class AlbumOthersDetailAct extends AlbumDetailBaseAct {

    /**
     * Built once; later pages only notify it.
     */
    private PhotoPagerAdapter adapter;
    /** 是否赞过，退出时返回结果 */
    boolean praiseChanged = false;
    ImageView praiseIcon;
    TextView praiseCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom bar is filled here because the base screen leaves bottomView empty.
        LayoutInflater.from(this).inflate(LayoutResIds.view_album_detail_others_bottom, bottomView);
        praiseIcon = (ImageView) bottomView.findViewById(ViewIds.zan_icon);
        praiseCountText = (TextView) bottomView.findViewById(ViewIds.zan);
        TextView nameView = (TextView) bottomView.findViewById(ViewIds.name);
        nameView.setText(userName);
        bottomView.findViewById(ViewIds.zan_rl).setOnClickListener(new AlbumOthersPraiseListener(this));
        bottomView.findViewById(ViewIds.chat).setOnClickListener(new AlbumOthersChatClickListener(this));
        bottomView.findViewById(ViewIds.head).setOnClickListener(new AlbumOthersBackClickListener(this));
        nameView.setOnClickListener(new AlbumOthersReturnClickListener(this));
        titleBar.rightIcon.setOnClickListener(new AlbumOthersShareClickListener(this));
    }

    @Override
    protected void populateViewPager(ViewPager pager, ArrayList<HoneyPosted> honeyPosteds) {
        if (adapter == null) {
            adapter = new PhotoPagerAdapter(this, honeyPosteds);
            pager.setAdapter(adapter);
        } else {
            // Later pages are appended to the same list the adapter holds.
            adapter.notifyDataSetChanged();
        }
        // The pager listener does not fire for the page already showing, so the praise state is
        // refreshed here on every bind.
        onPageSelected(pager.getCurrentItem());
    }

    /**
     * Shows the praise state and count of the photo on screen.
     */
    @Override
    protected void onPageSelected(int position) {
        // Guards against an empty list or a stale index.
        if (position < 0 || position >= photoList.size()) {
            return;
        }
        HoneyPosted post = photoList.get(position);
        praiseIcon.setImageResource(post.isCommended() ? DrawableIds.ic_priase_comment_selected : DrawableIds.ic_priase_comment_normal);
        praiseCountText.setText(String.valueOf(post.getCommendNum()));
    }

    @Override
    public void finish() {
        // A praise changes the list, so it is sent back like a newly loaded page.
        dataChanged = dataChanged || praiseChanged;
        super.finish();
    }
}
