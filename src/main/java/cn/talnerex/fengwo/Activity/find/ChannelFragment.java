/*
 * Discovery tab fragment that lists channel groups from FindChannelManager and routes a tapped
 * channel to its screen. Channel 3 needs a place name. A known location is used at once; otherwise
 * a fresh fix is requested and the channel is kept in pendingChannel until message 2084 brings the
 * location. Message 2083 rebuilds the list, and onResume calls
 * FindChannelManager.refreshIfExpired.
 */
package cn.talnerex.fengwo.Activity.find;

import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.album.AlbumListAct;
import cn.talnerex.fengwo.Activity.other.BaseFragment;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.adapter.ChannelListAdapter;
import cn.talnerex.fengwo.adapter.ChannelSelectListener;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.service.FindChannelManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.LocationUtils;

import java.util.List;

public class ChannelFragment extends BaseFragment implements ChannelSelectListener {

    /**
     * The view is kept across onCreateView calls, so the layout, header and message watches are
     * created only once. detachFromParent is applied before every return.
     */
    private View rootView;
    private LinearLayout channelContainer;
    private FindChannel pendingChannel = null;
    /**
     * This flag is true only while a fresh fix is awaited. Message 2084 always closes dialogs but
     * opens a screen only while this is true.
     */
    private boolean waitingLocation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutResIds.fragment_view_channel, container, false);
            bindHeader(rootView);
            // The watches are set only on the first inflation, together with the header.
            watchMessages(2083, 2084);
        }
        return detachFromParent(rootView);
    }

    private final void bindHeader(View rootView) {
        ItemViews localItemViews = getBaseAct().bindHeader(rootView);
        localItemViews.label.setText(StringResourceIds.fa_xian);
        localItemViews.leftButton.setVisibility(View.GONE);
        this.channelContainer = (LinearLayout) rootView.findViewById(ViewIds.channel_item_contain);
        refreshChannelList();
    }

    private void refreshChannelList() {
        // The container is emptied first so that a rebuild on 2083 does not duplicate groups.
        this.channelContainer.removeAllViews();
        SparseArray<List<FindChannel>> dataArr = FindChannelManager.getInstance().getChannels();
        // There is one group view per SparseArray entry, in ascending key order. Each view gets
        // its own adapter, with this fragment as the selection listener.
        for (int i = 0; i < dataArr.size(); i++) {
            ChannelListAdapter funcholder = new ChannelListAdapter(getAppContext(), dataArr.valueAt(i));
            funcholder.setListener(this);
            View singleContainView = View.inflate(getAppContext(), LayoutResIds.view_channel_item_single_contain, null);
            SettingGroupContainer item_group = (SettingGroupContainer) singleContainView.findViewById(ViewIds.item_group);
            item_group.setAdapter(funcholder);
            singleContainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Every group gets 13dp of top padding, and the last one also gets 13dp at the bottom.
            if(i==dataArr.size()-1){
                singleContainView.setPadding(0, DeviceUtils.dpToPx(getAppContext(), 13.0F), 0, DeviceUtils.dpToPx(getAppContext(), 13.0F));
            }else{
                singleContainView.setPadding(0, DeviceUtils.dpToPx(getAppContext(), 13.0F), 0, 0);
            }
            this.channelContainer.addView(singleContainView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FindChannelManager.refreshIfExpired();
    }

    @Override
    protected boolean onMessage(Message msg) {
        switch (msg.what) {
            case 2083: {
                refreshChannelList();
            }
            break;
            case 2084: {
                getBaseAct().dismissAllDialogs();
                if (this.waitingLocation) {
                    this.waitingLocation = false;
                    Bundle data = msg.getData();
                    Location location = data.getParcelable("KEY_LOCATION");
                    if (location == null) {//定位失败
                        getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.ding_wei_shi_bai);
                        getBaseAct().postDefaultDelayed();
                    } else {
                        String[] cityAndCounty = LocationUtils.splitLocationDesc(location);
                        // The place name is the first part plus the second when present, e.g.
                        // parts [A, B] give "AB" and [A] gives "A". A null pendingChannel or an
                        // empty split shows the failure prompt instead.
                        if (cityAndCounty != null && cityAndCounty.length > 0 && pendingChannel != null) {
                            TopicFindChannelAct.start(getAppContext(), pendingChannel, cityAndCounty[0] + (cityAndCounty.length > 1 ? cityAndCounty[1] : ""));
                        } else {
                            getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.ding_wei_shi_bai);
                            getBaseAct().postDefaultDelayed();
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onChannelSelected(FindChannel findChannel) {
        PNApplication.logEvent("16", findChannel.getChannelName());
        // Channel 3 cannot open until a location is known.
        if (findChannel.getChannelId() == 3) {
            this.pendingChannel = findChannel;
            Location location = null;
            try {
                // getLocation(false) is tried first. If it throws, location stays null and the
                // code takes the waiting path.
                location = ServiceClient.getInstance().getDataService().getLocation(false);
            } catch (Exception e) {
            }
            if (location != null) {
                String[] cityAndCounty = LocationUtils.splitLocationDesc(location);
                if (cityAndCounty != null && cityAndCounty.length > 0) {
                    TopicFindChannelAct.start(getAppContext(), this.pendingChannel, cityAndCounty[0] + (cityAndCounty.length > 1 ? cityAndCounty[1] : ""));
                } else {
                    getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.ding_wei_shi_bai);
                    getBaseAct().postDefaultDelayed();
                }
            } else {
                // The flag is set before getLocation(true) so the 2084 handler acts on the reply.
                // The locating dialog is shown even when that call throws.
                this.waitingLocation = true;
                try {
                    ServiceClient.getInstance().getDataService().getLocation(true);
                } catch (Exception e){

                }
                getBaseAct().showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.ding_wei_zhong);
            }

        } else if (findChannel.getChannelId() == 5){
            AlbumListAct.start(getAppContext());
        } else if (findChannel.getChannelId() == 7) {
            // A stored 0 is switched to 1 and message 2106 is sent. Later taps read 1, or -1 when
            // the key is unset, and skip this step.
            if (SettingsManager.getInstance().getUserStore().getInt("SDKEY_DOT_CHANNEL_RECENTLY_ONLINE", -1) == 0) {
                SettingsManager.getInstance().getUserStore().put("SDKEY_DOT_CHANNEL_RECENTLY_ONLINE", Integer.valueOf(1));
                HandlerManager.getInstance().send(2106);
            }
            RecentOnlineAct.start(getAppContext());
        } else {
            // Every other channel opens the topic screen without a place name.
            TopicFindChannelAct.start(getAppContext(), findChannel);
        }
    }

}
