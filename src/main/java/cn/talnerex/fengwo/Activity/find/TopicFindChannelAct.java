/*
 * Grid of posts in a single channel, which comes as a FindChannel extra with an optional city.
 * Pull-down asks for the first page. Pull-up sends per-gender cursors, namely the oldest commit
 * time and the smallest note count among loaded posts, plus the symbol from the last successful
 * reply. Replies arrive as message 2082 and are used only when both the task flag and the channel
 * id match the latest request. Status -19 shows the server's tip, and a RESULT_OK for request code
 * 1 forces a new pull-down.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.List;

/**
 * 发现频道
 */
public class TopicFindChannelAct extends TopicFindBaseAct {

	FindChannel channel;
	/**
	 * Flag of the most recent request. A reply to an earlier request no longer equals it and is
	 * ignored.
	 */
	private String currentTaskFlag = "";
	/**
	 * Taken from the last status-0 reply or from a returned KEY_SYMBOL extra. Only pull-up sends
	 * it, because pull-down always sends an empty string.
	 */
	private String symbol = "";
	private String cityName;
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		Intent intent = getIntent();
		channel = (FindChannel) intent.getSerializableExtra("KEY_FIND_CHANNEL");
		cityName = intent.getStringExtra("KEY_CITY");
		// Without a channel nothing can load, so the screen finishes before base setup, which
		// leaves gridView and adapter null.
		if(channel == null) {
			finish();
			return;
		}
		// A missing city becomes an empty string, so queries never send null.
		if(cityName == null) {
			cityName = "";
		}
		registerMessageIds(new int[]{2082});
		super.initViews(savedInstanceState);
		ItemViews header = getHeader();
		header.label.setText(channel.getChannelName());
		header.rightIcon.setImageResource(R.drawable.ic_selector_add_publish_2);
		// The publish button shows only for a nonzero group id with channel id 4 or 5. For
		// example, group 7 with channel 5 shows it, and group 0 hides it. The click listener is
		// attached either way.
		boolean showPublishBtn = ((channel.getGroupId() != 0) && (channel.getChannelId() == 4 || channel.getChannelId() == 5));
		ViewUtils.setVisibilityIfChanged(header.rightIcon, showPublishBtn ? View.VISIBLE : View.GONE);
		header.rightIcon.setOnClickListener(new PublishClickListener(this));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicFindHelper.openChannelDetail(this, channel, cityName, getPostList(), position, symbol);
	}
	
	private String buildTaskFlag(boolean maxCt) {
		// The flag is built from the channel's hashCode, and pull-up appends "_MORE".
		String flag = String.valueOf(channel.hashCode());
		return maxCt ? flag + "_MORE" : flag;
	}
	
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
		currentTaskFlag = buildTaskFlag(false);
		// For the first page, zero times, -1 note counts and an empty symbol mean there is no
		// cursor.
		RemoteApi.getInstance().queryNoteCountWithSymbol(currentTaskFlag, channel.getChannelId(), cityName, 0 , 0, -1, -1, "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		List<HoneyPosted> dataList = getPostList();
		int dataSize = dataList == null ? 0 : dataList.size();
		
		if(dataSize > 0) {
			long maleMinDatetime = 0;
			long femaleMinDatetime = 0;
			int maleMinnotenum = -1;
			int femaleMinnotenum = -1;
			// Oldest commit time and smallest note count per gender serve as paging cursors
			for(HoneyPosted honeyPosted: dataList) {
				long getCommitDT = honeyPosted.getCommitDT();
				int noteNum = honeyPosted.getNoteNum();
				if(honeyPosted.getGender() == 0) {
					// A time of 0 and a count of -1 mean not set yet, so the first post of each
					// gender always sets them. Any gender other than 0 counts as female. Example:
					// male posts at times 500 and 300 with counts 4 and 9 give 300 and 4, and with
					// no female posts the female pair stays 0 and -1.
					if (maleMinDatetime>getCommitDT||maleMinDatetime==0) {
						maleMinDatetime = getCommitDT;
					}
					if (maleMinnotenum>noteNum||maleMinnotenum==-1) {
						maleMinnotenum = noteNum;
					}
				}else{
					if (femaleMinDatetime>getCommitDT||femaleMinDatetime==0) {
						femaleMinDatetime = getCommitDT;
					}
					if (femaleMinnotenum>noteNum||femaleMinnotenum==-1) {
						femaleMinnotenum = noteNum;
					}
				}
			}
			currentTaskFlag = buildTaskFlag(true);
			RemoteApi.getInstance().queryNoteCountWithSymbol(currentTaskFlag
					, channel.getChannelId()
					, cityName
					, maleMinDatetime
					, femaleMinDatetime
					, maleMinnotenum
					, femaleMinnotenum
					, symbol);
		} else {
			// Nothing is loaded, so there are no cursors, and a task is posted instead of a query.
			gridView.post(new ChannelRefreshTask(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With request code 1 and RESULT_OK, the running refresh ends and a new pull-down starts.
		// Code 1 with any other result is dropped without calling super. Other codes go to the
		// base handler first, and then a non-blank KEY_SYMBOL extra replaces symbol.
		if(requestCode == 1) {
			if(resultCode == RESULT_OK) {
				gridView.onRefreshComplete();
				gridView.setRefreshing();
				return;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			if(data != null ) {
				String newSymbol = data.getStringExtra("KEY_SYMBOL");
				if(!StringUtils.isBlank(newSymbol)) {
					symbol = newSymbol;
				}
			}
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean result = false;
		switch(msg.what) {
			case 2082:
				Bundle data = msg.getData();
				String taskFlag = data.getString("KEY_TASK_FLAG");
				int status = data.getInt("KEY_RESULT", -1);
				int channelId = data.getInt("KEY_CHANNEL_ID", -1);
				boolean refresh = data.getBoolean("KEY_FINISHED", true);
				// A reply from an earlier pull, or one for another channel, falls through and
				// returns false.
				if(taskFlag != null && taskFlag.equals(currentTaskFlag) && (channelId == channel.getChannelId())) {
					// -19 skips the grid update. It stops the refresh and shows the tip instead.
					if(status != -19) {
						boolean ctMedia = taskFlag.endsWith("_MORE");
						@SuppressWarnings("unchecked")
						List<HoneyPosted> dataList = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
						TopicFindHelper.updateGrid(this, gridView, taskFlag, status, dataList, ctMedia, refresh);
						// symbol changes only on status 0, and a null KEY_SYMBOL becomes empty.
						if(status == 0) {
							symbol = data.getString("KEY_SYMBOL");
							if(symbol == null) {
								symbol = "";
							}
						}
					} else {
						gridView.onRefreshComplete();
						showErrorDialog(data.getString("KEY_TIPS"));
					}
					// Runs on both paths, so sliding and the empty view follow the grid's current
					// contents.
					updateEmptyView();
					result = true;
				}
				break;
			default:
				if(!result) result = super.handleMessage(msg);
		}
		return result;
	}
	
	/**
	 * A blank message leaves nothing to show, so the screen just finishes. Otherwise a dialog that
	 * cannot be cancelled waits for its neutral button.
	 */
	private final void showErrorDialog(String message) {
		if(StringUtils.isBlank(message)) {
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ti_shi);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setNeutralButton(R.string.wo_zhi_dao_le, new ChannelFinishListener(this));
			builder.show();
		}
	}
	
	/**
	 * Same as the three-argument start with an empty city.
	 */
	public static void start(Context context, FindChannel channel) {
		start(context, channel, "");
	}

	public static void start(Context context, FindChannel channel, String city) {
		Intent intent = new Intent(context, TopicFindChannelAct.class);
		intent.putExtra("KEY_FIND_CHANNEL", channel);
		intent.putExtra("KEY_CITY", city);
		context.startActivity(intent);
	}
	
}
