/*
 * Plain holder for a page of feed results: total, more flag, posts and header extras.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.HoneyPosted;

import java.util.List;

class FindDataHolder {
	
	
	int total;
	boolean hasMore;
	List<HoneyPosted> posts;
	FindExtraData[] headers;
}
