/*
 * Shared helpers for the topic and find screens: opening detail activities, applying their
 * returned results to a list or grid, and loading fetched posts into a grid. The open methods each
 * log an event and launch with request code 32768, the only code the two result handlers act on.
 * Result handling removes the returned thread, swaps in an expanded list and restores the scroll
 * position, and reports through its return value whether the result was taken.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.adapter.FeedAdapter;
import cn.talnerex.fengwo.adapter.FindListAdapter;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.ServiceClient;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class TopicFindHelper {
    
    /*
     * 显示话题/活动的详情
     * */
    public static void openFindDetail(Fragment fragment, ArrayList<HoneyPosted> postedList, int index) {
    	PNApplication.logEvent("5", "查看话题");
    	// Request code 32768 must stay equal to the case in handleListResult and handleGridResult,
    	// or the result is ignored.
    	FindDetailAct.start(fragment, 32768, postedList, index);
    }

    public static void openChannelDetail(Activity activity, FindChannel channel, String playTime, ArrayList<HoneyPosted> postedList, int index, String channelFeedTitle) {
    	PNApplication.logEvent("5", "查看话题");
    	ChannelFindDetailAct.start(activity, 32768, channel, playTime, postedList, index, channelFeedTitle);
    }

    public static void openActiveDetail(Activity activity, String activeFroum, ArrayList<HoneyPosted> postedList, int index) {
    	PNApplication.logEvent("5", "查看话题");
        ActiveFindDetailAct.start(activity, 32768, activeFroum, postedList, index);
    }

    /**
     * Returns false for any other request code; for 32768 it returns true, except when data is
     * present with no position, in which case it returns whether a non-empty expanded list
     * arrived.
     */
    public static boolean handleListResult(PullToRefreshListView pullToRefreshListView, FeedAdapter feedAdapter, List<HoneyPosted> posts, FindExtraData[] specialFeeds, int requestCode, int resultCode, Intent data) {
    	boolean result= false;
    	switch(requestCode) {
    	case 32768:
    		result= true;
            switch (resultCode) {
            // Result codes 2 and 3 remove the first post whose thread id matches KEY_THREAD_ID,
            // then reload the adapter; removing t7 from [t3, t7, t9] leaves [t3, t9].
            case 3:
                // a result for user 10000 leaves the list unchanged
                if (data != null && data.getIntExtra("KEY_USER_ID", 0) == 10000) {
                    break;
                }
                // falls through
            case 2:
                if (data != null) {
                    final String threadId = data.getStringExtra("KEY_THREAD_ID");
                    final int length = posts== null ? 0 : posts.size();
                    // An empty id with posts present skips removal and reload; with no posts the
                    // loop is skipped and the adapter is still reset.
                    if (!TextUtils.isEmpty(threadId) || length == 0) {
                        for (int i = 0; i < length; i++) {
                            if (threadId.equals(posts.get(i).getThreadID())) {
                            	posts.remove(i);
                                break;
                            }
                        }
                        feedAdapter.setItemsWithAttachments(posts, specialFeeds);
                    }
                }
                break;
            }
            if (data != null) {
            	boolean isExpand= data.getBooleanExtra("KEY_EXPANDED", false);
                if (isExpand) {
                	@SuppressWarnings("unchecked")
					final ArrayList<HoneyPosted> list= (ArrayList<HoneyPosted>)data.getSerializableExtra("KEY_DATA_LIST");
                    if (list != null && list.size() > 0) {
                    	// Posts are cleared and refilled in place, so the caller's list keeps
                    	// matching the adapter.
                    	posts.clear();
                    	posts.addAll(list);
                    	feedAdapter.setItemsWithAttachments(list, specialFeeds);
                    } else {
                    	isExpand= false;
                    }
                }
                int positionIndex = data.getIntExtra("KEY_POSITION", -1);
                if(positionIndex >= 0) {
                    // skip the extra items inserted before the position
                    if(specialFeeds != null && specialFeeds.length > 0) {
                        for(final FindExtraData tempExtraData : specialFeeds) {
                            // The index is compared after earlier bumps, in array order; position
                            // 5 with extras at 2 and 6 becomes 6, then 7, and row 8 is selected.
                            if(positionIndex >= tempExtraData.insertPosition) {
                                positionIndex++;
                            }
                        }
                    }
                    ((ListView)pullToRefreshListView.getRefreshableView()).setSelection(positionIndex + 1);
                } else {
                	result= isExpand;
                }
            }
    		break;
    	}
    	return result;
    }
    
    /**
     * Grid counterpart of handleListResult with the same return rules, but it edits the adapter's
     * own posts list and selects the position without any offset.
     */
    public static boolean handleGridResult(PullToRefreshGridView pullToRefreshGridView, int requestCode, int resultCode, Intent data) {
    	boolean result= false;
    	switch(requestCode) {
    	case 32768:
    		result= true;
    		final FindListAdapter findListAdapter= (FindListAdapter)((GridView)pullToRefreshGridView.getRefreshableView()).getAdapter();
    		switch (resultCode) {
            case 3:
                // a result for user 10000 leaves the list unchanged
                if (data != null && data.getIntExtra("KEY_USER_ID", 0) == 10000) {
                    break;
                }
                // falls through
            case 2:
                if (data != null) {
                    final String threadId = data.getStringExtra("KEY_THREAD_ID");
                    final List<HoneyPosted> posts= findListAdapter.getPosts();
                    final int length = posts== null ? 0 : posts.size();
                    // Same guard as the list version: removal and notifyDataSetChanged run when an
                    // id is given or the adapter holds no posts.
                    if (!TextUtils.isEmpty(threadId) || length == 0) {
                        for (int i = 0; i < length; i++) {
                            if (threadId.equals(posts.get(i).getThreadID())) {
                            	posts.remove(i);
                                break;
                            }
                        }
                        findListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
    		if(data != null) {
    			boolean isExpand= data.getBooleanExtra("KEY_EXPANDED", false);
    			if(isExpand) {
    				@SuppressWarnings("unchecked")
					final ArrayList<HoneyPosted> list= (ArrayList<HoneyPosted>)data.getSerializableExtra("KEY_DATA_LIST");
    				if(list != null && list.size() > 0) {
    					findListAdapter.setPosts(list);
    				} else {
    					isExpand= false;
    				}
    			}
    			final int positionIndex= data.getIntExtra("KEY_POSITION", -1);
    			if(positionIndex >= 0) {
    				((GridView)pullToRefreshGridView.getRefreshableView()).setSelection(positionIndex);
    			} else {
    				result= isExpand;
    			}
    		}
    		break;
    	}
    	return result;
    }
    
    /**
     * Sets the pull mode from emptiness first, then applies data only while the grid is
     * refreshing; otherwise dataList is dropped.
     */
    public static void updateGrid(BaseAct baseAct, PullToRefreshGridView pullToRefreshGridView, String taskFlag, int code, List<HoneyPosted> dataList, boolean more, boolean isRefresh) {
    	boolean isEmpty= dataList== null || dataList.size()== 0;
    	// Empty results allow pulling only from the start; non-empty ones allow both ends.
    	pullToRefreshGridView.setMode(isEmpty ? Mode.PULL_FROM_START : Mode.BOTH);
        final FindListAdapter findListAdapter= (FindListAdapter)((GridView)pullToRefreshGridView.getRefreshableView()).getAdapter();
        if (pullToRefreshGridView.isRefreshing()) {
            if (code == 0) {
                // For code 0, more with data appends; no more replaces the posts, even with an
                // empty or null list; more with no data changes nothing.
                if (more && !isEmpty) {
                	findListAdapter.getPosts().addAll(dataList);
                	findListAdapter.notifyDataSetChanged();
                } else if(!more) {
                	findListAdapter.setPosts(dataList);
                }
            } else {
                // Non-zero codes toast an error only while the activity is not paused, choosing
                // the message by network type -1; any exception falls back to the message used for
                // other network types.
                if (!baseAct.isPaused()) {
                    try {
                        if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
                            Toast.makeText(baseAct, StringResourceIds.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(baseAct, StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                    	} 
                	} catch(final Exception ex) {
                		Toast.makeText(baseAct, StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                	}
                }
            }
            // The refresh is ended after both success and failure.
            pullToRefreshGridView.onRefreshComplete();
        }
    }
}
