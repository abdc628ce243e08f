/*
 * Converts server JSON responses into app model objects and back: posts, image lists, a dated
 * event timeline, goods with their attachments, official accounts and messages, channel groups,
 * and daily task and user figures. Every method is static and keeps no fields, so calls can come
 * in any order and share no state. Most readers use the opt getters, so an absent field falls back
 * to 0, an empty string or a stated default. Arrays are fetched with getJSONArray, so a missing
 * array key raises JSONException, and most list methods then return null. The list and goods
 * methods pass each element to the single-object parsers here.
 */
package cn.talnerex.fengwo.service.http;

import android.util.SparseArray;

import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.HoneyRecord;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.OfficialAccount;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonParser {

    /**
     * 解析蜜事是否结业
     * @param lJsonObject
     * @return true：未结业
     */
    public static boolean isUnfinished(JSONObject lJsonObject){
        // A missing "finish" key defaults to 0 and so counts as unfinished. For example,
        // {"finish":1} gives false, while {} gives true.
        return 0 == lJsonObject.optInt("finish",0);
    }

    /**
     * 解析蜜事返回的json对象中的记录数组
     *
     * @param lJsonObject
     * @return honey数组
     */
    public static HoneyPosted[] parseHoneyPostedArray(JSONObject lJsonObject) {
        HoneyPosted[] postedArray = null;
        try {
            // getJSONArray throws JSONException when "dr_info" is absent or not an array, and the
            // catch below turns that into a null result.
            JSONArray lJsonArray = lJsonObject.getJSONArray("dr_info");

            if (lJsonArray == null || lJsonArray.length() == 0) {
                return null;
            }

            ArrayList<HoneyPosted> lList = new ArrayList<HoneyPosted>(lJsonArray.length());
            for(int i=0;i<lJsonArray.length();i++){
                JSONObject postedJson=(JSONObject)lJsonArray.get(i);
                if(postedJson != null){
                    HoneyPosted honeyPosted=parseHoneyPosted(postedJson);
                    if (honeyPosted != null) {
                        lList.add(honeyPosted);
                    }
                }
            }
            // An array whose elements all fail to parse gives null rather than an empty array, so
            // callers only need one emptiness check.
            postedArray = lList.size() == 0 ? null : lList
                    .toArray(new HoneyPosted[lList.size()]);
        } catch (JSONException e) {
            postedArray = null;
        }
        return postedArray;
    }

    public static ArrayList<HoneyPosted> parseThreadList(JSONObject jsonObject) {
        ArrayList<HoneyPosted> posts = null;
        try {
            // This method works like parseHoneyPostedArray but reads "thread_info" and returns a
            // list. It also catches every Exception, so a non-object element makes the whole
            // result null instead of escaping.
            JSONArray lJsonArray = jsonObject.getJSONArray("thread_info");

            if (lJsonArray == null || lJsonArray.length() == 0) {
                return null;
            }
            posts = new ArrayList<HoneyPosted>();
            for (int i = 0; i < lJsonArray.length(); i++) {
                JSONObject postedJson = (JSONObject) lJsonArray.get(i);
                if (postedJson != null) {
                    HoneyPosted honeyPosted = parseHoneyPosted(postedJson);
                    if (honeyPosted != null) {
                        posts.add(honeyPosted);
                    }
                }
            }
        } catch (Exception e) {
            posts = null;
        }
        return posts;
    }

    public static HoneyPosted parseHoneyPosted(JSONObject lJsonObject) {
        HoneyPosted honeyPosted = null;
        try {
            // The object is built before any field is read. If the input is null, the first opt
            // call throws, and the catch returns this default-filled object rather than null.
            honeyPosted = new HoneyPosted();

            honeyPosted.setAssists(lJsonObject.optInt("assist"));
            honeyPosted.setAttachName(lJsonObject.optString("attach_name"));
            honeyPosted.setCommitDT(lJsonObject.optLong("commit_dt"));
            honeyPosted.setContent(lJsonObject.optString("content"));
            honeyPosted.setGender(lJsonObject.optInt("gender"));
            honeyPosted.setImgName(lJsonObject.optString("img_name"));
            honeyPosted.setInvalidDT(lJsonObject.optString("invalid_dt"));
            honeyPosted.setInvalidSeconds(lJsonObject.optInt("invalid_sec"));
            // optDouble returns NaN when the key is absent or not numeric. Double.equals treats
            // NaN as equal to NaN, which a plain == test would not, so a missing ratio is stored
            // as 0.
            Double lengthWidth = lJsonObject.optDouble("length_width");
            honeyPosted.setLengthWidth( lengthWidth.equals(Double.NaN) ? 0 : lengthWidth);
            honeyPosted.setLocate(lJsonObject.optString("locate"));
            honeyPosted.setNoteNum(lJsonObject.optInt("note_num"));
            honeyPosted.setReadNum(lJsonObject.optInt("read_num"));
            honeyPosted.setThreadID(lJsonObject.optString("thread_id"));
            honeyPosted.setUserID((lJsonObject.optInt("user_id")));
            honeyPosted.setUserName(lJsonObject.optString("user_name"));
            honeyPosted.setVoiceName(lJsonObject.optString("voice_name"));
            honeyPosted.setState(lJsonObject.optInt("state"));
            honeyPosted.setLastUpDt(lJsonObject.optLong("last_upd_dt"));
            // Only the exact value 1 sets a flag. Any other number, or a missing key read as 0,
            // gives false, and the other is_ flags follow the same rule.
            honeyPosted.setRecommend(lJsonObject.optInt("is_recommend") == 1);
            honeyPosted.setValidDeconds(lJsonObject.optInt("valid_seconds"));
            honeyPosted.setPosition(lJsonObject.optString("addr_name"));
            honeyPosted.setOfficialTag(lJsonObject.optString("active_name"));
            honeyPosted.setCommentNum(lJsonObject.optInt("comment_num"));
            honeyPosted.setTop(lJsonObject.optInt("is_top") == 1);
            honeyPosted.setActiveNum(lJsonObject.optInt("active_num"));
            honeyPosted.setNearby(lJsonObject.optInt("is_nearby")==1);
            honeyPosted.setMaybeKnown(lJsonObject.optInt("maybe_known")==1);
            honeyPosted.setInvalidHours(lJsonObject.optInt("invalid_hours"));
            // A missing channel id defaults to -1 rather than 0, so an absent channel can be told
            // apart from a channel with id 0.
            honeyPosted.setChannelId(lJsonObject.optInt("channel_id", -1));
            honeyPosted.setChannelName(lJsonObject.optString("channel_name"));
            honeyPosted.setTotalCommendNum(lJsonObject.optInt("total_commend_num"));
            honeyPosted.setTotalPhotoNum(lJsonObject.optInt("total_photo_num"));
            honeyPosted.setCommended(lJsonObject.optInt("is_commended") == 1);
            honeyPosted.setCommendNum(lJsonObject.optInt("commend_num"));
            honeyPosted.setCanCall(lJsonObject.optInt("is_call") == 1);
        } catch (Exception e) {
        }

        return honeyPosted;
    }

    /**
     * Writes the same keys that parseHoneyPosted reads, so the output can be parsed back into an
     * equal post. Boolean fields are written back as 1 or 0.
     */
    public static JSONObject toJson(HoneyPosted honeyPosted){
        JSONObject result = null;

        // A null post gives null. A put that rejects a value throws JSONException, which also
        // turns the whole result null instead of a partly filled object.
        if (honeyPosted != null) {
            try {
                result = new JSONObject();
                result.put("assist", honeyPosted.getAssists());
                result.put("attach_name", honeyPosted.getAttachName());
                result.put("commit_dt", honeyPosted.getCommitDT());
                result.put("content", honeyPosted.getContent());
                result.put("gender", honeyPosted.getGender());
                result.put("img_name", honeyPosted.getImgName());
                result.put("invalid_dt", honeyPosted.getInvalidDT());
                result.put("invalid_sec", honeyPosted.getInvalidSeconds());
                result.put("length_width", honeyPosted.getLengthWidth());
                result.put("locate", honeyPosted.getLocate());
                result.put("note_num", honeyPosted.getNoteNum());
                result.put("read_num", honeyPosted.getReadNum());
                result.put("thread_id", honeyPosted.getThreadID());
                result.put("user_id", honeyPosted.getUserID());
                result.put("user_name", honeyPosted.getUserName());
                result.put("voice_name", honeyPosted.getVoiceName());
                result.put("state", honeyPosted.getState());
                result.put("last_upd_dt", honeyPosted.getLastUpDt());
                result.put("is_recommend", honeyPosted.isRecommend() ? 1 : 0);
                result.put("valid_seconds", honeyPosted.getValidDeconds());
                result.put("addr_name", honeyPosted.getPosition());
                result.put("active_name", honeyPosted.getOfficialTag());
                result.put("comment_num", honeyPosted.getCommentNum());
                result.put("is_top", honeyPosted.isTop() ? 1 : 0);
                result.put("active_num", honeyPosted.getActiveNum());
                result.put("is_nearby",honeyPosted.isNearby()?1:0);
                result.put("maybe_known",honeyPosted.isMaybeKnown()?1:0);
                result.put("invalid_hours",honeyPosted.getInvalidHours());
                result.put("channel_id",honeyPosted.getChannelId());
                result.put("channel_name",honeyPosted.getChannelName());
                result.put("total_commend_num", honeyPosted.getTotalCommendNum());
                result.put("total_photo_num",honeyPosted.getTotalPhotoNum());
                result.put("is_commended", honeyPosted.isCommended() ? 1 : 0);
                result.put("commend_num",honeyPosted.getCommendNum());
                result.put("is_call",honeyPosted.canCall()?1:0);
            } catch (JSONException e) {
                result = null;
            }
        }

        return result;
    }

    public static ArrayList<String> parseImgList(JSONObject jsonObject) {

        ArrayList<String> images = null;
        try {
            JSONArray lJsonArray = jsonObject.getJSONArray("img_list");

            if (lJsonArray == null || lJsonArray.length() == 0) {
                return null;
            }
            // 9 is only the starting capacity; a longer "img_list" still adds every entry.
            images = new ArrayList<String>(9);
            for (int i = 0; i < lJsonArray.length(); i++) {
                // Each element is cast to String, so the array is expected to hold plain strings.
                images.add((String) lJsonArray.get(i));
            }
        } catch (JSONException e) {
            images = null;
        }
        return images;
    }

    public static ArrayList<HoneyRecord> parseHoneyTimeline(JSONObject jsonObject) {
        ArrayList<HoneyRecord> result = null;
        try {
            // A missing "honey_info" key throws and gives null, the same as an empty array.
            JSONArray data = jsonObject.getJSONArray("honey_info");
            if (data == null || data.length() == 0) {
                return null;
            }
            result = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject ithObject = (JSONObject) data.get(i);
                String date = ithObject.optString("date");
                String event = ithObject.optString("event");
                String reason = ithObject.optString("result");
                // firstDay marks the first record of each calendar day, so the timeline can show a
                // day header.
                boolean firstDay = false;
                // The first record always starts a day.
                if (i == 0) {
                    firstDay = true;
                } else {
                    JSONObject preObject = (JSONObject) data.get(i - 1);
                    // getString throws when the previous record has no "date", and the catch then
                    // drops the whole timeline to null.
                    String prevDate = preObject.getString("date");
                    // The day is the first 10 characters of the date string. If either string is
                    // shorter than 10 characters, firstDay stays false and the record joins the
                    // previous day.
                    if (date.length() > 9 && prevDate.length() > 9) {
                        String ithDay = date.substring(0, 10);
                        String preDay = prevDate.substring(0, 10);
                        firstDay = !ithDay.equals(preDay);
                    }
                }
                HoneyRecord model = new HoneyRecord(date, event, reason, firstDay);
                result.add(model);
            }
        } catch (JSONException e) {
            //ignore
            result = null;
        }
        return result;
    }

    public static GoodsAttachInfo parseGoodsAttachInfo(JSONObject lJsonObject){
        GoodsAttachInfo result = null;
        // A null input gives null; missing fields keep the opt defaults.
        if(lJsonObject != null){
            result = new GoodsAttachInfo();
            result.setGoodsId(lJsonObject.optInt("goods_id"));
            result.setAttachName(lJsonObject.optString("attach_name"));
            result.setGoodsType(lJsonObject.optInt("goods_type"));
            result.setAttchType(lJsonObject.optInt("attach_type"));
            result.setOrderId(lJsonObject.optInt("order_id"));
            result.setInsertDt(lJsonObject.optLong("insert_dt"));
        }
        return result;
    }

    /*
    * 解析单个商品
    * */
    public static GoodsInfo parseGoodsInfo(JSONObject lJsonObject){
        GoodsInfo result = null;
        if (lJsonObject != null){
            result = new GoodsInfo();
            result.setGoodsId(lJsonObject.optInt("goods_id"));
            result.setGoodsName(lJsonObject.optString("goods_name"));
            result.setFaceType(lJsonObject.optInt("face_type"));
            result.setGoodsType(lJsonObject.optInt("goods_type"));
            String lSize = lJsonObject.optString("goods_size");
            // Size and price arrive as strings and are set only when not blank. A non-numeric
            // value makes Float.valueOf throw NumberFormatException out of this method.
            if (!StringUtils.isBlank(lSize)){
                result.setGoodsSize(Float.valueOf(lSize));
            }
            String lPrice = lJsonObject.optString("goods_price");
            if (!StringUtils.isBlank(lPrice)){
                result.setGoodsPrice(Float.valueOf(lPrice));
            }
            result.setGoodsDesc(lJsonObject.optString("goods_desc"));
            result.setLifeDays(lJsonObject.optInt("life_days"));
            result.setAssessStar(lJsonObject.optInt("assess_star"));
            result.setAssessDesc(lJsonObject.optString("assess_desc"));
            result.setAttachNum(lJsonObject.optInt("attach_num"));
            result.setGoodsState(lJsonObject.optInt("goods_state"));
            result.setLimitUid(lJsonObject.optInt("limit_uid"));
            result.setOrderId(lJsonObject.optInt("order_id"));
            result.setOpenDt(lJsonObject.optLong("open_dt"));
        }
        return result;
    }

    public static OfficialAccount parseOfficialAccount(JSONObject lJsonObject){
        // The opt getters do not throw, so in practice only a null input reaches the catch and
        // returns null.
        OfficialAccount lOfficialAccount = new OfficialAccount();
        try {
            lOfficialAccount.setAccountId(lJsonObject.optInt("account_id"));
            lOfficialAccount.setAccountName(lJsonObject.optString("account_name"));
            lOfficialAccount.setAvatarState(lJsonObject.optInt("avatar_state"));
            lOfficialAccount.setLastUpdDt(lJsonObject.optLong("last_upd_dt"));
            lOfficialAccount.setInsertDt(lJsonObject.optLong("insert_dt"));
            lOfficialAccount.setAccountDesc(lJsonObject.optString("account_desc"));
            lOfficialAccount.setSubState(lJsonObject.optInt("is_sub"));
            lOfficialAccount.setAccountType(lJsonObject.optInt("org_id"));
            lOfficialAccount.setCancelSubState(lJsonObject.optInt("account_sub"));
            lOfficialAccount.setRemindState(lJsonObject.optInt("is_remind"));
        } catch (Exception e) {
            lOfficialAccount = null;
        }
        return lOfficialAccount;
    }

    public static AccountMessage parseOfficialMessage(JSONObject lJsonObject){
        AccountMessage lMessage = new AccountMessage();
        try {
            // The message id is read as a string, while the account id, order and sequence are
            // ints.
            lMessage.setSmsId(lJsonObject.optString("osms_id"));
            lMessage.setAccountId(lJsonObject.optInt("account_id"));
            lMessage.setTitle(lJsonObject.optString("osms_title"));
            lMessage.setUrl(lJsonObject.optString("osms_url"));
            lMessage.setFileName(lJsonObject.optString("osms_pic"));
            lMessage.setInsertDt(lJsonObject.optLong("insert_dt"));
            lMessage.setTop(lJsonObject.optInt("is_top"));
            lMessage.setOrderId(lJsonObject.optInt("order_id"));
            lMessage.setSortState(lJsonObject.optInt("seq_id"));
        } catch (Exception e) {
            e.printStackTrace();
            lMessage = null;
        }
        return lMessage;
    }

    /**
     * Each entry is copied into a new JSONObject. A null map, or a value put rejects, makes the
     * result null. The key order of the output string is not fixed.
     */
    public static String mapToJsonString(Map<String,Object> lMap){
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String,Object> entry : lMap.entrySet()){
                jsonObject.put(entry.getKey(),entry.getValue());
            }
            result = jsonObject.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fills the caller's list with goods, each carrying its attachments, and returns the largest
     * "open_dt" seen. The result is -1 when nothing was read.
     */
    public static long parseGoodsAndAttachs(JSONObject lJsonObject, ArrayList<GoodsInfo> lList){
        long lLastUpdDt = -1;
        if ((lJsonObject == null||lList==null)) {
            new RuntimeException("lJsonObject == null || lList == null");
        } else {
            try {
                JSONArray lAttachsJsonArray = lJsonObject.getJSONArray("attach_info");
                // Both arrays must exist. A missing key throws, and the catch then leaves lList
                // unchanged and returns -1.
                JSONArray lGoodsJsonArray = lJsonObject.getJSONArray("goods_info");

                int lAttachsLen = lAttachsJsonArray.length();
                int lGoodsLen = lGoodsJsonArray.length();

                // If either array is empty, no goods are added and -1 is returned.
                if ((lAttachsJsonArray == null || lGoodsJsonArray ==null) || (lAttachsLen <= 0 || lGoodsLen <=0)) {

                } else {
                    // Attachments are grouped first by goods id, then by attachment type, so each
                    // goods item can later take its whole group in one lookup.
                    SparseArray<HashMap<Integer, ArrayList<GoodsAttachInfo>>> lAttachsArray = new SparseArray<HashMap<Integer, ArrayList<GoodsAttachInfo>>>() ;
                    for (int i=0;i<lAttachsLen;i++){
                        GoodsAttachInfo lAttachInfo = parseGoodsAttachInfo(lAttachsJsonArray.getJSONObject(i));
                        if (lAttachInfo != null) {
                            HashMap<Integer, ArrayList<GoodsAttachInfo>> lTypeMap = lAttachsArray.get(lAttachInfo.getGoodsId());
                            if (lTypeMap == null) {
                                lTypeMap = new HashMap<Integer, ArrayList<GoodsAttachInfo>>();
                                lAttachsArray.put(lAttachInfo.getGoodsId(), lTypeMap);
                            }
                            ArrayList<GoodsAttachInfo> lAttachList = lTypeMap.get(lAttachInfo.getAttchType());
                            if (lAttachList == null) {
                                lAttachList = new ArrayList<GoodsAttachInfo>();
                                lTypeMap.put(lAttachInfo.getAttchType(), lAttachList);
                            }
                            lAttachList.add(lAttachInfo);
                        }
                    }
                    for (int i=0;i<lGoodsLen;i++){
                        GoodsInfo lGoodsInfo = parseGoodsInfo(lGoodsJsonArray.getJSONObject(i));
                        // This keeps a running maximum. For open_dt values 5, 9 and 7 it moves
                        // from -1 to 5, then to 9, and stays at 9.
                        if ((lLastUpdDt == -1) || (lGoodsInfo.getOpenDt() > lLastUpdDt)) {
                            lLastUpdDt = lGoodsInfo.getOpenDt();
                        }
                        if (lGoodsInfo != null) {
                            // SparseArray.get returns null for a goods id with no attachments, so
                            // such goods carry a null map. Goods with the same id receive the same
                            // map instance.
                            lGoodsInfo.setAttachs(lAttachsArray.get(lGoodsInfo.getGoodsId()));
                            lList.add(lGoodsInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // Goods added before an exception stay in lList, and the maximum reached so far is
                // still returned.
                e.printStackTrace();
            }
        }
        return lLastUpdDt;
    }

    public static FindChannel parseFindChannel(JSONObject lJsonObject) {
    	// Always returns a new object. Missing keys give 0 or an empty string, and a null input
    	// throws.
    	FindChannel channel = new FindChannel();
    	channel.setChannelName(lJsonObject.optString("cn"));
    	channel.setChannelId(lJsonObject.optInt("cid"));
    	channel.setTip(lJsonObject.optString("tip"));
    	channel.setOrderId(lJsonObject.optInt("order_id"));
    	channel.setIconName(lJsonObject.optString("icon"));
    	return channel;
    }

	/**
	 * Any entry missing "gid" or "cin" throws JSONException to the caller instead of being
	 * skipped.
	 */
	public static SparseArray<List<FindChannel>> parseFindChannelGroups(JSONArray lJsonArray)
			throws JSONException {
		SparseArray<List<FindChannel>> groups = new SparseArray<List<FindChannel>>();
		List<FindChannel> findChannels;
		FindChannel findChannel;
		int len = lJsonArray.length();
		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = lJsonArray.getJSONObject(i);
			int gid = jsonObject.getInt("gid");
			JSONArray channels = jsonObject.getJSONArray("cin");
			int clen = channels.length();
			for (int j = 0; j < clen; j++) {
				findChannel = parseFindChannel(channels.getJSONObject(j));
				if (findChannel != null) {
					findChannel.setGroupId(gid);
					// Channels are grouped by gid in array order. Two entries that share a gid
					// merge into one list, so gid 2 with 3 channels and gid 2 again with 1 channel
					// give a single list of 4.
					findChannels = groups.get(gid);
					if (findChannels == null) {
						findChannels = new LinkedList<FindChannel>();
						groups.put(gid, findChannels);
					}
					findChannels.add(findChannel);
				}
			}
		}
		return groups;
	}

    /**
     * 解析home返回的每日任务部分的蜜豆数据
     * @param taskId 任务类别
     * @return task数据  */
    public static HoneyTask parseHoneyTask(int taskId,JSONObject progress,JSONObject honeyValue) {
    	// The counts come from "c" and "t" in progress, and the rewards from "cep" and "chy" in
    	// honeyValue. Missing keys give 0, and a null object throws.
    	HoneyTask task = new HoneyTask();
    	task.setCurrentProgress(progress.optInt("c"));
    	task.setProgress(progress.optInt("t"));
    	task.setExperience(honeyValue.optInt("cep"));
    	task.setHoney(honeyValue.optInt("chy"));
    	task.setTaskId(taskId);
    	return task;
    }
    /**
     * 解析home返回的用户蜜豆数据
     * @return 用户蜜豆信息
     */
    public static UserHoney parseUserHoney(int userId,JSONObject userHoney){
    	UserHoney user = new UserHoney(userId);
    	// Every field is read with optInt, so a missing key gives 0, including "cdt".
    	user.setChangeTime(userHoney.optInt("cdt"));
    	user.setExperience(userHoney.optInt("ep"));
    	user.setHoney(userHoney.optInt("hy"));
    	user.setLevel(userHoney.optInt("lm"));
    	user.setStarLevel(userHoney.optInt("slm"));
    	return user;
    }

}
