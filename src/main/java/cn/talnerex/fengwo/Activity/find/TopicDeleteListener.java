/*
 * Handles the result of a topic request for the topic detail screen. On status -2 it marks the
 * topic's stored message failed; for every status it posts the status dialog task to the UI thread
 * and, when the returned post converts to JSON, saves that JSON as the topic's assist data.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.listeners.ActivityRequestListener;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

import org.json.JSONObject;

class TopicDeleteListener extends ActivityRequestListener<TopicDetailAct> {
	

	final HoneyPosted posted;
	final long topicId;
	/**
	 * Kept alongside the activity passed to super; ShowDeleteDialogTask builds its dialog on this
	 * one.
	 */
	final TopicDetailAct topicDetailAct;
	
	TopicDeleteListener(TopicDetailAct topicDetailAct, TopicDetailAct activity, HoneyPosted posted, long topicId) {
		super(activity);
		this.posted= posted;
		this.topicId= topicId;
		this.topicDetailAct= topicDetailAct;
	}
	
	@Override
	public void onResult(String flag, TopicDetailAct activity, int success, HoneyPosted object) {
		if(success == -2) {
			ServiceClient.getInstance().queryTable("TPNMessage", new MessageDeleteCallback(this));
		}
		activity.runOnUiThread(new ShowDeleteDialogTask(this, success, activity));	
		JSONObject the_json_object= HttpJsonParser.toJson(object);
		if(the_json_object != null) {
			ServiceClient.getInstance().queryTable("TPNMessage", new AssistUpdateCallback(this, the_json_object));
		}
	}
}
