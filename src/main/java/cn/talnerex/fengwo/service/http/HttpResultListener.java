/*
 * Defines callbacks for parsed results of app-level requests. Every method receives the request's
 * URL or method name plus state codes, counts or positions. Many also add model objects such as
 * posts, records, goods, accounts or message groups. An implementer must supply every overload,
 * and the call site chooses among them at compile time by argument types.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.model.AlbumDetailInfoList;
import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.HoneyRecord;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.model.OfficialAccount;
import cn.talnerex.fengwo.model.SecreatAttach;

import java.util.ArrayList;

import org.json.JSONObject;

public interface HttpResultListener {
	/**
	 * The onResult overloads differ only in parameter count and types; this form carries a phone
	 * number along with score and count.
	 */
	void onResult(String urlString, int state, String phoneNum, int score, int count);
	void onResult(String urlString, int state, int score);
	void onResult(String urlString, int state, int score, int direct);
	void onResult(String urlString, int state, int score, int direct, String group_id);
    /**
     * onFailure and onCancel report only the URL and a state code.
     */
    void onFailure(String urlString, int state);
    void onCancel(String urlString, int state);
    void onResult(String urlString, int state, boolean success, String msgId, int groupCount);
    void onCount(String method, int count);
    void onResult(String methodName, String phoneNum, int position);
    void onSecretResult(String method, int count, SecreatAttach secreatAttach);
    void onCountList(String method, int count, ArrayList<OfficialAccount> accounts);
    void onAlbumResult(String methodName, int count, int position, AlbumDetailInfoList list);
    void onPostedListResult(String methodName, int count, boolean hasMore, int oldpos, ArrayList<HoneyPosted> list);
    /**
     * Same as the overload above, with an extra FindExtraData array next to the post list.
     */
    void onPostedListResult(String methodName, int count, boolean hasMore, int oldpos, ArrayList<HoneyPosted> list, FindExtraData[] findExtraData);
    void onPostedResult(String methodName, int count, int group_id, boolean has_more, int oldpost, String phoneNumber, String postId, ArrayList<HoneyPosted> mPostedInfo);
    void onPostedResult(String method, int count, int oldpos, boolean hasMore, int successcount, ArrayList<HoneyPosted> mPostedInfo, String phoneNumber);
    /**
     * The only method here that receives a raw JSONObject instead of parsed models.
     */
    void onJsonResult(int oldpost, int oldreducechat, JSONObject jObj);
	void onCount2(String method, int count);
	void onListResult(String method, int action, ArrayList<String> list);
	void onListResult(String method, int action, ArrayList<HoneyRecord> list, boolean hasMore, long lastId);
	void onFailureList(String method, int action, ArrayList<MsgGroup> list);
	void onCountList2(String method, int count, ArrayList<MsgGroup> list);

    /**
     * A wider onSecretResult that adds message id, action and reply strings to the attachment.
     */
    void onSecretResult(String method, int count, String msgId, SecreatAttach secreatAttach, String action, String reply);
	void onGoodsResult(String method, int count, GoodsInfo mGoodsInfo);
	void onGoodsListResult(String method, int count, boolean hasMore, long lastId, ArrayList<GoodsInfo> list);
}
