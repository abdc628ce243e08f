/*
 * Builds every HTTP request the client sends and hands each one to the shared HttpNetCenter queue.
 * Most calls fill a JsonParams object with an op_type and arguments, then URL-encode it into a
 * single json query parameter with appendJsonParam, or send it as a POST form field. Each request
 * gets its own response object, which is given this instance or the caller's listener together
 * with the taskId, so the result reaches the right callback. When building a request throws, the
 * method reports failure at once, usually -1, through httpClient or the caller's listener, and
 * nothing is enqueued. Download tasks are created through the shared newImageDownloadRequest, or
 * by the same steps inline, and go through enqueuePendingTask.
 */
package cn.talnerex.fengwo.service;

import android.os.Build;
import android.text.TextUtils;

import cn.talnerex.fengwo.callback.HoneyPostedCallback;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.listeners.CommentListListener;
import cn.talnerex.fengwo.listeners.HttpResultDispatcher;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.upload.CacheEntry;
import cn.talnerex.fengwo.service.http.HttpDownloadListener;
import cn.talnerex.fengwo.service.http.HttpNetCenter;
import cn.talnerex.fengwo.service.http.HttpParams2;
import cn.talnerex.fengwo.service.http.HttpResultListener;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpStringListener;
import cn.talnerex.fengwo.service.http.HttpTask;
import cn.talnerex.fengwo.service.http.JsonParams;
import cn.talnerex.fengwo.service.http.RequestType;
import cn.talnerex.fengwo.service.image.ImageContent;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class contains all of the logic to create the different HTTP requests
 */
public class RemoteApi implements Typed {
    /**
     * Dispatcher that the catch blocks call directly with a -1 result when a request could not be
     * built. Each catch uses the overload that matches the callback the normal response would have
     * fired.
     */
    protected HttpResultListener httpClient;
    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed RemoteApi to another thread.
     */
    protected static volatile RemoteApi instance = null;
    protected static Object lock = new Object();
    /**
     * Map keyed by String and created empty in the constructor. This class only exposes it through
     * getPendingRequests and never reads or writes its entries itself.
     */
    private Map<String, CacheEntry> pendingRequests;

    /**
     * Protected so that only getInstance or a subclass creates the instance. Creating it also
     * changes process-wide HttpNetCenter settings, so those settings take effect the first time
     * getInstance is called.
     */
    protected RemoteApi() {
        pendingRequests = new HashMap<String, CacheEntry>();
        httpClient = new HttpResultDispatcher();

        // These two settings apply to HttpNetCenter as a whole, so they also cover static builders
        // such as newFileDownloadRequest. Those builders can run before any RemoteApi exists and
        // would then use whatever defaults HttpNetCenter has.
        HttpNetCenter.getInstance().setMaxThreads(5);
        HttpNetCenter.getInstance().setMergeEnabled(true);
    }

    /**
     * Double-checked locking on RemoteApi.class: the unsynchronized first check keeps later calls
     * lock-free, and the second check inside the lock stops two threads that both saw null from
     * each building an instance.
     */
    public static RemoteApi getInstance() {
        if (instance == null) {
            synchronized (RemoteApi.class) {
                if (instance == null) {
                    instance = new RemoteApi();
                    lock = new WeakReference<Object>(lock);
                    lock = null;
                }
            }
        }
        return instance;
    }

    /**
     * Same as the two-argument form with isPhoneClient set to false.
     */
    public static int toErrorCode(String exception) {
        return toErrorCode(exception, false);
    }

    /**
     * Maps a result string to an error code. The isPhoneClient flag does not affect the result.
     */
    public static int toErrorCode(String exception, boolean isPhoneClient) {
        if ("HttpUtils_Net_Error".equals(exception)) {
            return -1001;
        }
        // For example, "HttpUtils_Net_Error" gives -1001 (checked first), null or "" gives -1, and
        // any other text, such as a JSON body, gives 0.
        return (TextUtils.isEmpty(exception)) ? -1 : 0;
    }

    /**
     * Shared download builder that most image and attachment helpers in this class delegate to.
     * The task stores localPath as its body, so for DOWNLOAD tasks the body is the destination
     * file rather than request content. The task is enqueued before it is returned, so callers get
     * a handle to a task that is already queued.
     */
    static HttpTask newImageDownloadRequest(String taskId, String url,
                                              String localPath, EImageType imgType, int priority, int retry, HttpStatusListener listener) {
        HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
        httpRequest.setRequestType(RequestType.DOWNLOAD);
        httpRequest.setBody(localPath);
        httpRequest.setImageType(imgType);
        httpRequest.setPriority(priority);
        httpRequest.setRetryLimit(retry);
        httpRequest.setBatched(true);
        httpRequest.setUrl(url);
        // The adapter keeps taskId and localPath so the final status can name both the task and
        // the file, even though HttpStatusListener itself knows neither.
        httpRequest.setListener(new StringResultAdapter(listener, taskId, localPath));

        // Only listeners that also implement HttpDownloadListener receive the extra error
        // callback. A plain HttpStatusListener receives only the status reported through the
        // adapter.
        if (listener instanceof HttpDownloadListener) {
            httpRequest.setCallback(new HttpErrorListenerAdapter(localPath, (HttpDownloadListener) listener));
        }

        // Download and upload tasks in this class go through enqueuePendingTask, while JSON query
        // requests use enqueueTask. queryThreadAuthor is the one query that also uses the pending
        // queue.
        HttpNetCenter.getInstance().enqueuePendingTask(httpRequest);
        return httpRequest;
    }
    
    /**
     * Works like newImageDownloadRequest but sets no image type, priority or retry limit, so the
     * task keeps whatever defaults it had when obtained. The status is wrapped in
     * StringResultResponse instead of StringResultAdapter.
     */
    public static HttpTask newFileDownloadRequest(String taskId, String url, String localPath, HttpStatusListener listener) {
        HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
        httpRequest.setRequestType(RequestType.DOWNLOAD);
        httpRequest.setBody(localPath);
        httpRequest.setBatched(true);
        httpRequest.setUrl(url);
        httpRequest.setListener(new StringResultResponse(listener, taskId, localPath));

        if (listener instanceof HttpDownloadListener) {
            httpRequest.setCallback(new HttpErrorListenerAdapter(localPath, (HttpDownloadListener) listener));
        }

        HttpNetCenter.getInstance().enqueuePendingTask(httpRequest);
        return httpRequest;
    }

    /**
     * Avatar downloads are fixed at JPEG, priority 0 and retry limit 0. The URL is the avatar
     * endpoint with the numeric uid appended as user_id; for example, uid 42 ends the URL with
     * user_id=42.
     */
    public static HttpTask newAvatarDownloadRequest(String taskId,
                                                   String avatarFile, int uid, HttpStatusListener httpStatusListener) {

        HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
        httpRequest.setRequestType(RequestType.DOWNLOAD);
        httpRequest.setBody(avatarFile);
        httpRequest.setImageType(EImageType.JPEG);
        httpRequest.setPriority(0);
        httpRequest.setRetryLimit(0);
        httpRequest.setBatched(true);
        httpRequest.setUrl(new StringBuilder("http://avatar.api.example/avatar_show.php?user_id=").append(uid).toString());
        // StringResultResponse2 keeps taskId and avatarFile so the status can name the saved file.
        // No HttpDownloadListener error callback is attached here, even when the listener
        // implements that interface.
        httpRequest.setListener(new StringResultResponse2(httpStatusListener, taskId, avatarFile));
        HttpNetCenter.getInstance().enqueuePendingTask(httpRequest);
        return httpRequest;
    }


    /**
     * Signs the file-show URL with the current account's query string, passes fileName as the
     * extra query, and then delegates to newImageDownloadRequest.
     */
    public static HttpTask downloadFileShow(String taskId,
                                                String fileName, String localPath, EImageType imgType, int priority, int retry, HttpStatusListener listener) {
        HttpTask httpTask = newImageDownloadRequest(taskId, buildSignedUrl("http://sms.api.example/file_show.php?", fileName), localPath, imgType, priority, retry, listener);
        return httpTask;
    }


    /**
     * Upload entry point. The returned task is not exposed, so completion is reported only through
     * FileUploadResponse, which keeps this instance, taskId, tag and oldSecondsTime.
     */
    public void uploadFile(String taskId, int tag, String uploadPath,
                           int imageType, int oldSecondsTime) {
        // uploadPath must contain File.separatorChar. The substring starts at the last separator
        // and keeps it, so "/sdcard/a/b.jpg" gives "/b.jpg". Without a separator, lastIndexOf
        // returns -1 and substring throws.
        String url = buildSmsFileUrl(uploadPath.substring(
                uploadPath.lastIndexOf(File.separatorChar), uploadPath.length()), imageType);

        HttpTask httpTask = CacheCleaner.getInstance().obtainTask();
        httpTask.setRequestType(RequestType.UPLOAD);
        httpTask.setBatched(true);
        // For UPLOAD tasks the body is the local file to send, in the same way DOWNLOAD tasks use
        // the body as the destination path.
        httpTask.setBody(uploadPath);
        httpTask.setUrl(url);
        httpTask.setListener(new FileUploadResponse(this, taskId, tag, oldSecondsTime));
        HttpNetCenter.getInstance().enqueuePendingTask(httpTask);
    }

    /**
     * nameAndFormat must not be null: its first value becomes the directory and its second the
     * file name, joined by "/dynamic/".
     */
    public static HttpTask newSmsDownloadRequest(String taskId, String downSavePath, NamePair nameAndFormat, HttpStatusListener httpStatusListener) {
    	HttpTask httpTask = CacheCleaner.getInstance().obtainTask();
        httpTask.setRequestType(RequestType.DOWNLOAD);
        httpTask.setBody(downSavePath);
        httpTask.setBatched(true);
        // The two parts are concatenated without URL encoding, so characters such as spaces or '&'
        // in them reach the URL unchanged.
        final String smsAttacUrl = "http://sms.api.example/sms_svr_down.php?path=" + nameAndFormat.getFirst() + "/dynamic/" + nameAndFormat.getSecond();
        httpTask.setUrl(smsAttacUrl);
        httpTask.setListener(new TextResponseCallback(httpStatusListener, taskId, downSavePath));
        HttpNetCenter.getInstance().enqueuePendingTask(httpTask);
        return httpTask;
    }

    /**
     * Sends the device model, ROM display string, OS release and client_token as JSON in the query
     * string, and saves the response as a file in the user root directory.
     */
    public void downloadClientPack(final String taskId, int client_token, HttpStatusListener listener) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1008);
            params.put("phone_type", Build.MODEL);
            params.put("rom_version", Build.DISPLAY);
            params.put("sdk_version", Build.VERSION.RELEASE);
            params.put("client_token", client_token);
            String url = appendJsonParam("http://amx.api.example/download_client_pack.php", params);
            // The destination name is fixed, so every call writes to the same file, and a later
            // download replaces an earlier one.
            final String saveName = SdCardManager.getUserDirPath(SdCardManager.UserDir.ROOT)
                + "audio_adapter.dat";
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.DOWNLOAD);
            httpRequest.setBody(saveName);
            httpRequest.setBatched(true);
            httpRequest.setUrl(url);
            // BooleanResultResponse gets the caller's listener, taskId and saveName, so the
            // outcome goes to the caller and not through httpClient.
            httpRequest.setListener(new BooleanResultResponse(this, listener, taskId, saveName));
            HttpNetCenter.getInstance().enqueuePendingTask(httpRequest);

        } catch (Throwable t) {
            t.printStackTrace();
            listener.onStatus(taskId, -1, null);
        }
    }

    /**
     * Registers or uploads one attachment. The attach type decides both the assist parameter and
     * whether the file body is sent.
     */
    public void uploadSecretAttach(final String taskId, final SecreatAttach secreatAttach) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 3002);
            params.put("task_id", taskId);
            RequestType reqType = RequestType.UPLOAD;
            // SERVER_IMG names an image already held by the server: its name goes in assist and
            // the request becomes a GET. VOICE sends its duration as assist and stays an UPLOAD.
            // Any other type sends no assist.
            if (secreatAttach.getAttachType() == SecreatAttach.AttachType.SERVER_IMG) {
                params.put("assist", secreatAttach.getAttachName());
                reqType = RequestType.GET;
            } else if (secreatAttach.getAttachType() == SecreatAttach.AttachType.VOICE) {
                params.put("assist", secreatAttach.getVoiceTime());
            }
            params.put("file_length", secreatAttach.getFileLength());
            // file_type is always the attach type's own Value(), including SERVER_IMG. postTask
            // instead reports SERVER_IMG as IMAGE.
            params.put("file_type", secreatAttach.getAttachType().Value());
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(reqType);
            httpRequest.setBatched(true);
            httpRequest.setBody(secreatAttach.getAbslutePath());
            httpRequest.setUrl(appendJsonParam("http://fs02.api.example/fs_client_pack.php", params));
            httpRequest.setListener(new SecreatAttachResponse(this, secreatAttach, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building, including a null secreatAttach, is reported as -1 with
            // a null attachment.
            httpClient.onSecretResult(taskId, -1, (SecreatAttach) null);
        }
    }


    /**
     * Publishes a post with exactly one attachment: attach_num is fixed at 1 and the attach array
     * holds a single object. secreatAttach must not be null, and the current account and its
     * UserDetail must be available, because the user's name and gender are read from them.
     */
    public void postTask(final String taskId, final int invalidHour, final int validSeconds,
                         final String content, final SecreatAttach secreatAttach,
                         final String userLocate, final String addrName, final double scale,
                         final String activeName, final int channelId, final String imagePath, final int isCall) {
        try {
            // If the account or detail lookup fails or returns null, the exception is caught below
            // and the post is reported as failed.
            MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
            UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(masterInfo.getUserId());
            JsonParams params = new JsonParams();
            params.put("op_type", 1403);
            params.put("task_id", taskId);
            params.put("invalid_hours", invalidHour);
            params.put("valid_seconds", validSeconds);
            params.put("content", content);
            params.put("attach_num", 1);
            params.put("user_name", userDetail.getName());
            params.put("format_desc", "");
            params.put("gender", userDetail.getGender());
            params.put("locate", userLocate);
            params.put("scale", scale);
            params.put("active_name", activeName);
            params.put("addr_name", addrName);
            params.put("is_call", isCall);
            // shake_image_name is imagePath for SERVER_IMG, an empty string for IMAGE, and left
            // out for every other type.
            if (secreatAttach.getAttachType() == SecreatAttach.AttachType.SERVER_IMG) {
                params.put("shake_image_name", imagePath);
            } else if (secreatAttach.getAttachType() == SecreatAttach.AttachType.IMAGE) {
                params.put("shake_image_name", "");
            }
            JSONArray obj = new JSONArray();
            JSONObject jObj = new JSONObject();
            // assist always carries the voice time here, whatever the attach type.
            // uploadSecretAttach instead sends the attach name for SERVER_IMG.
            jObj.put("assist", secreatAttach.getVoiceTime());
            jObj.put("attach_name", secreatAttach.getAttachName());
            jObj.put("file_idx", secreatAttach.getAttachIndex());
            // The server receives SERVER_IMG attachments as plain IMAGE entries; all other types
            // send their own value.
            if (secreatAttach.getAttachType() == SecreatAttach.AttachType.SERVER_IMG) {
                jObj.put("file_type", SecreatAttach.AttachType.IMAGE.Value());
            } else {
                jObj.put("file_type", secreatAttach.getAttachType().Value());
            }
            obj.put(jObj);
            params.put("attach", obj);
            params.put("channel_id", channelId);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new SecreatCommitResponse(this, taskId, secreatAttach));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the six-argument onSecretResult with empty strings, which is a different
            // overload from the one uploadSecretAttach uses on failure.
            httpClient.onSecretResult(taskId, -1, "", null, "", "");
        }
    }

    /**
     * Requests the nearby post list. The result goes to HoneyPostedResponse, and a failure while
     * building is reported through onPostedListResult with -1.
     */
    public void queryNearby(final String taskId, final int gender,
                            final String locate, final long commitDt, long nearby_dt) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1401);
            params.put("task_id", taskId);
            params.put("gender", gender);
            params.put("cond_locate", "");
            params.put("locate", locate);
            params.put("commit_dt", commitDt);
            // The nearby_dt argument is sent as recommend_dt, while the nearby_dt parameter itself
            // is always 0 and cond_locate is always empty.
            params.put("recommend_dt", nearby_dt);
            params.put("nearby_dt", 0);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            String url = appendJsonParam("http://pws.api.example/", params);
            httpRequest.setUrl(url);
            httpRequest.setListener(new HoneyPostedResponse(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.onPostedListResult(taskId, -1, true, 0, null, null);
        }
    }

    /**
     * Fixed-cid variant: cid is always 5, addr_name is empty, and the int category is sent as its
     * decimal string, for example 12 becomes "12".
     */
    public void queryNoteCount(String taskId,
                               long commitDt1, long commitDt2, int noteNum1, int noteNum2, String symbol, int category) {
        queryNoteCountByCategory(taskId, 5, "",
                commitDt1, commitDt2, noteNum1, noteNum2, symbol, String.valueOf(category));
    }

    /**
     * The symbol argument fills the third parameter and is sent as addr_name, category is sent as
     * symbol, and the category parameter is sent as an empty string.
     */
    public void queryNoteCountWithSymbol(String taskId, final int cid,
                                         final String symbol, final long commitDt1, final long commitDt2, final int noteNum1, final int noteNum2, String category) {
        queryNoteCountByCategory(taskId, cid, symbol, commitDt1, commitDt2, noteNum1, noteNum2, category, "");

    }

    /**
     * Common builder for the note-count queries. It sends two (commit_dt, note_num) pairs with
     * suffixes _0 and _1, and the result goes to PostedListCallback together with cid.
     */
    public void queryNoteCountByCategory(String taskId, final int cid, final String activeName, final long commitDt1, final long commitDt2, final int noteNum1, final int noteNum2, String symbol, String category) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1419);
            params.put("task_id", taskId);
            params.put("cid", cid);
            params.put("addr_name", activeName);
            params.put("commit_dt_0", commitDt1);
            params.put("note_num_0", noteNum1);
            params.put("commit_dt_1", commitDt2);
            params.put("note_num_1", noteNum2);
            params.put("symbol", symbol);
            params.put("category", category);

            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new PostedListCallback(this, cid, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            // No stack trace is printed here. The failure reaches onPostedResult with the cid, so
            // the caller can match it to the query it sent.
            httpClient.onPostedResult(taskId, -1, cid, true, 0, null, null, null);
        }
    }


    /**
     * A null activeName is sent as an empty string rather than as a JSON null.
     */
    public void queryActiveCommits(String taskId, long insertDt, String activeName) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1410);
            params.put("task_id", taskId);
            params.put("active_name", activeName == null ? "" : activeName);
            params.put("commit_dt", insertDt);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new PostedCountCallback(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.onPostedListResult(taskId, -1, true, 0, null);
        }
    }

    /**
     * Builds a cfs02 attachment URL from threadId, the normalized file name, the attach type,
     * insertDt and a trailing 0, then downloads it as JPEG through newImageDownloadRequest.
     */
    public static HttpTask newAttachDownloadRequest(String taskId, String localPath,
                                                    String threadId, String fileName, EAttachType fileType, long insertDt, int priority, int retry, HttpStatusListener listener) {

        PathBuilder imgContent = new PathBuilder("http://cfs02.api.example");
    	imgContent.append(2002);
        imgContent.append(threadId);
        
        // drop a .jpg/.amr suffix before adding the attach type's own extension
        int pos = fileName.indexOf(".jpg");
        if(pos>=0)fileName = fileName.substring(0, pos);
        pos = fileName.indexOf(".amr");
        if(pos>=0)fileName = fileName.substring(0, pos);
        // indexOf finds the first match, so "a.jpg" becomes "a" and "a.jpg.bak" also becomes "a"
        // before the type's extension is appended. A name that has neither suffix keeps its full
        // text.
        fileName = fileName+fileType.getFileType();
        imgContent.append(fileName);
        imgContent.append(fileType.getAttacheType());
        imgContent.append(insertDt);
        imgContent.append(0);

        return newImageDownloadRequest(taskId, imgContent.build(), localPath, EImageType.JPEG, priority, retry, listener);
    }

    /**
     * commit_dt is always 0. The result goes to SimpleResultCallback keyed by taskId.
     */
    public void queryThreadAction(String taskId, String threadID, int authorID, int senderId, int recverID, int actionType) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1422);
            params.put("task_id", taskId);
            params.put("thread_id", threadID);
            params.put("author_id", authorID);
            params.put("sender_id", senderId);
            params.put("recver_id", recverID);
            params.put("commit_dt", 0);
            params.put("action_type", actionType);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new SimpleResultCallback(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onFailure(taskId, -1);
        }
    }

    /**
     * Asks for commits after commitDt. On a build failure, the list callback gets -1, a null list
     * and 0L.
     */
    public void queryCommitTime(String taskId, long commitDt) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1420);
            params.put("task_id", taskId);
            params.put("commit_dt", commitDt);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new CommitListCallback(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onListResult(taskId, -1, null, true, 0L);
        }
    }

    /**
     * Sends no task_id. The taskId is kept only in StringListCallback, and thread_id is empty and
     * commit_dt is 0, so the request never filters by a thread.
     */
    public void queryThreadList(final String taskId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1010);
            params.put("thread_id", "");
            params.put("commit_dt", 0);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new StringListCallback(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onListResult(taskId, -1, (ArrayList) null);
        }
    }

    /**
     * The thread and date segments are empty strings. isThumb chooses between the thumbnail and
     * full shake-image types, which decide both the extension appended to imgName and the
     * attach-type segment.
     */
    public static HttpTask newShakeImageRequest(String taskId, String localPath, String imgName, boolean isThumb, int priority, int retry, HttpStatusListener listener) {
        PathBuilder imgContent = new PathBuilder("http://cfs02.api.example");
        imgContent.append(2002);
        imgContent.append("");

        EAttachType fileType = isThumb ? EAttachType.SHAKE_IMAGE_THUMB : EAttachType.SHAKE_IMAGE;
        imgContent.append(imgName + fileType.getFileType());
        imgContent.append(fileType.getAttacheType());
        imgContent.append("");
        imgContent.append(0);
        // The URL comes from toString(), where the other PathBuilder users call build().
        return newImageDownloadRequest(taskId, imgContent.toString(), localPath,
            EImageType.JPEG, priority, retry, listener);
    }
    
    /**
     * Same path layout as newShakeImageRequest, but the caller chooses the attach type and the
     * file is handled as PNG.
     */
    public static HttpTask newPngDownloadRequest(String taskId, String localPath, EAttachType imgType,
    		                               String fileName, int priority, int retry, HttpStatusListener listener) {
        PathBuilder imgContent = new PathBuilder("http://cfs02.api.example");
        imgContent.append(2002);
        imgContent.append("");
        imgContent.append(fileName + imgType.getFileType());
        imgContent.append(imgType.getAttacheType());
        imgContent.append("");
        imgContent.append(0);
        return newImageDownloadRequest(taskId, imgContent.toString(), localPath,
            EImageType.PNG, priority, retry, listener);
    }
    


    /**
     * Sends no task_id. The taskId and threadId go only to CommentListCallback, which passes the
     * result to the caller's listener rather than to httpClient.
     */
    public void queryReportSymbol(String taskId,
                                  final String threadId, final int authorId, final String symbol, final CommentListListener<?> onCommentListResult) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1411);
            params.put("symbol", symbol);
            params.put("thread_id", threadId);
            params.put("author_id", authorId);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new CommentListCallback(this, onCommentListResult, taskId, threadId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            // On a build failure the listener gets -1 with zero counts and an empty string, but
            // only if one was given. A null listener means the failure is dropped.
            if (onCommentListResult != null) {
                onCommentListResult.onCommentList(taskId, threadId, -1, true, 0, 0, 0, "", null);
            }
        }
    }

	/**
	 * Static, so it needs no RemoteApi instance, and its result goes only to the given listener. A
	 * null listener or a blank threadId returns at once without any callback.
	 */
	public static void queryThreadDetail(final String taskId, final String threadId, final HoneyPostedCallback listener) {
        if(listener==null || StringUtils.isBlank(threadId)) return;
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1409);
            params.put("task_id", taskId);
            params.put("thread_id", threadId);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new ThreadInfoCallback(listener, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
        	listener.onHoneyPosted(taskId, -1, null);
        }
	}

    /**
     * Posts for one target. The result goes to PostedListWithSymbolCallback together with
     * targetId.
     */
    public void queryTargetChannel(String taskId, final int targetId, final String symbol, final int channelId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1402);
            params.put("task_id", taskId);
            params.put("symbol", symbol);
            params.put("commit_dt", 0);
            params.put("target_id", targetId);
            // A channelId of 0 leaves channel_id out of the request instead of sending 0.
            if (channelId != 0) {
                params.put("channel_id", channelId);
            }
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new PostedListWithSymbolCallback(this, taskId, targetId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.onPostedResult(taskId, targetId, -1, true, 0, null, "");
        }
    }

    /**
     * parameter is not sent. Only ThreadCallback receives it, together with actionType, to use
     * when the response arrives.
     */
    public void reportAction(String taskId, String threadId,
                             int actionType, int userID, int parameter) {

        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1408);
            params.put("task_id", taskId);
            params.put("thread_id", threadId);
            params.put("action_type", actionType);
            params.put("user_id", userID);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new ThreadCallback(this, taskId, actionType, parameter));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            // The failure carries actionType so the caller can tell which action failed. The last
            // -1 goes in the callback's final argument.
            httpClient.onResult(taskId, -1, "", actionType, -1);
            e.printStackTrace();
        }
    }

    /**
     * Sends the email, new and old passwords and type as a POST form field named json, not in the
     * URL. The outcome is handled by ResultResponse.
     */
    public void changePassword(final String taskId, final String email, final String newPassword, final String oldPassword, final int type) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 6004);
            params.put("email", email);
            params.put("new_passwd", newPassword);
            params.put("old_passwd", oldPassword);
            params.put("type", type);

            // HttpParams2 holds the form fields for the POST body. The JSON object is added as a
            // single field value instead of being encoded into the URL.
            HttpParams2 httpParams = new HttpParams2();
            httpParams.addParam("json", params);

            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.POST);
            httpRequest.setBatched(true);
            httpRequest.setParams(httpParams);
            httpRequest.setUrl("http://account.api.example/account_client_pack.php");
            httpRequest.setListener(new ResultResponse(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not batched. The caller's HttpStringListener is used directly as the task listener, so the
     * raw response string goes to the caller.
     */
    public void fetchClientPack(final String taskId, HttpStringListener listener) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1012);

            HttpParams2 httpParams = new HttpParams2();
            httpParams.addParam("json", params);

            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.POST);
            httpRequest.setBatched(false);
            httpRequest.setParams(httpParams);
            httpRequest.setUrl("http://dl.api.example/download_client_pack.php");
            httpRequest.setListener(listener);
            HttpNetCenter.getInstance().enqueueTask(httpRequest);

        } catch (JSONException e) {
            // A build failure is reported as the string "HttpUtils_Net_Error", which toErrorCode
            // maps to -1001. The caller can therefore treat it like a network error.
            listener.onString("HttpUtils_Net_Error");
            e.printStackTrace();
        }
    }

    /**
     * Sends client_token as token, together with task_id. TokenCallback gets only this instance,
     * not the taskId.
     */
    public void queryTaskStatus(final int client_token,final String taskId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1000);
            params.put("token", client_token);
            params.put("task_id", taskId);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            String url = appendJsonParam("http://pws.api.example/", params);
            httpRequest.setUrl(url);
            httpRequest.setListener(new TokenCallback(this));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onJsonResult(-1, 0, null);
            e.printStackTrace();
        }
    }

    /**
     * Returns the market download URL for one goods attachment. down_type is always 0. Returns
     * null if building throws or if appendJsonParam fails.
     */
    public static String getGoodsAttachUrl(GoodsAttachInfo goodsAttachInfo) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1005);
            params.put("goods_type", goodsAttachInfo.getGoodsType());
            params.put("goods_id", goodsAttachInfo.getGoodsId());
            params.put("down_type", 0);

            params.put("attach_type", goodsAttachInfo.getAttchType());
            params.put("attach_name", goodsAttachInfo.getAttachName());
            params.put("insert_dt", goodsAttachInfo.getInsertDt());

            return appendJsonParam("http://market.api.example/market_client_pack.php", params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * URL-only helper: builds the blog file URL with only an op_type and returns null if building
     * fails. It sends no request.
     */
    public static String getBlogFileUrl() {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 3005);
            return appendJsonParam("http://pbsfs.api.example/blog_file_pack.php", params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a URL with headId sent as author_id and returns null on failure. downloadBlogImage
     * uses it.
     */
    public static String getBlogClientUrl(int headId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1018);
            params.put("author_id", headId);
            return appendJsonParam("http://pbs.api.example/blog_client_pack.php", params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null and reports -1 with localPath if the URL could not be built, so the caller gets
     * both a null task and a status callback. A null listener is skipped.
     */
    public HttpTask downloadGoodsAttach(final String taskId,
                                        GoodsAttachInfo goodsAttachInfo, String localPath, EImageType imgType, int priority, int retry, HttpStatusListener listener) {
        
        String url = getGoodsAttachUrl(goodsAttachInfo);
        if (StringUtils.isBlank(url)) {
            if (listener != null) {
                listener.onStatus(taskId, -1, localPath);
            }
            return null;
        } else {
            return newImageDownloadRequest(taskId, url, localPath, imgType, priority, retry, listener);
        }
    }

    /**
     * Same as downloadGoodsAttach with the image type fixed to JPEG.
     */
    public HttpTask downloadGoodsAttachJpeg(final String taskId,
                                            GoodsAttachInfo goodsAttachInfo, String localPath, int priority, int retry, HttpStatusListener listener) {
        
        String url = getGoodsAttachUrl(goodsAttachInfo);
        if (StringUtils.isBlank(url)) {
            if (listener != null) {
                listener.onStatus(taskId, -1, localPath);
            }
            return null;
        } else {
            return newImageDownloadRequest(taskId, url, localPath, EImageType.JPEG, priority, retry, listener);
        }
    }

    /**
     * Asks for goods of one type opened after openDt. A build failure is reported with false, 0L
     * and a null list.
     */
    public void queryGoodsOpen(final String taskId, final int goodsType,
                               final long openDt) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1003);
            params.put("task_id", taskId);
            params.put("goods_type", goodsType);
            params.put("open_dt", openDt);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://market.api.example/market_client_pack.php", params));
            httpRequest.setListener(new GoodsListCallback(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.onGoodsListResult(taskId, -1, false, 0L, null);
        }
    }

    /**
     * get_type is fixed at 7 and os_type at 1. A build failure gives onGoodsResult -1 with a null
     * GoodsInfo, and the cast picks that overload.
     */
    public void queryGoodsInfo(String taskId, int goodsType, int goodsId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1004);
            params.put("task_id", taskId);
            params.put("get_type", 7);
            params.put("os_type", 1);
            params.put("goods_id", goodsId);
            params.put("goods_type", goodsType);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://market.api.example/market_client_pack.php", params));
            httpRequest.setListener(new GoodsInfoResponse(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.onGoodsResult(taskId, -1, (GoodsInfo) null);
        }
    }

    /**
     * URL-only helper that sends no request. A null or empty varargs array sends channel_id as the
     * number 0. Otherwise the ids are sent as one comma-separated string.
     */
    public static String getChannelIdsUrl(String taskId, int... channelIds) {
        JsonParams params = new JsonParams();
        try {
            params.put("op_type", 1413);
            params.put("task_id", taskId);
            if (channelIds == null || channelIds.length == 0) {
                params.put("channel_id", 0);
            } else {
                StringBuilder sBuilder = new StringBuilder();
                for (int id : channelIds) {
                    sBuilder.append(id).append(',');
                }
                // Removes the trailing comma left by the loop: ids {3, 7} build "3,7," and this
                // turns it into "3,7".
                sBuilder.deleteCharAt(sBuilder.length() - 1);
                String ids = sBuilder.toString();
                params.put("channel_id", ids);
            }
            return appendJsonParam("http://pws.api.example/", params);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a message to the server. NoopResponse gets only this instance, and a build failure is
     * only printed, so the caller never learns the outcome.
     */
    public void sendMessage(String taskId, final String threadId,
                            final int actionType, final int authorId,
                            final int recverId, String msgNum, final String content) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1407);
            params.put("task_id", taskId);
            params.put("send_uid", authorId);
            params.put("msg_num", msgNum);
            params.put("thread_id", threadId);
            params.put("action_type", actionType);
            params.put("recive_uid", recverId);
            params.put("content", content);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new NoopResponse(this));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses enqueuePendingTask, unlike the other queries. Every exception is swallowed without a
     * callback or a log.
     */
    public void queryThreadAuthor(String taskId,
                                  String uuid, int everyDays, int target) {
        try {

            JsonParams params = new JsonParams();
            params.put("op_type", 1405);
            params.put("task_id", taskId);
            params.put("thread_id", uuid);
            // The everyDays argument is sent as author_id, target is sent as thread_type and uuid
            // is sent as thread_id.
            params.put("author_id", everyDays);
            params.put("thread_type", target);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new SimpleJsonResponse(this));
            HttpNetCenter.getInstance().enqueuePendingTask(httpRequest);
        } catch (Exception e) {

        }
    }


    /**
     * symbol is sent as report_type. On a build failure, onResult gets the op code 1404 with -1,
     * authorId and threadId, so the caller can match it to this query.
     */
    public void queryReport(String taskId,
                            int authorId, String threadId, String symbol) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1404);
            params.put("author_id", authorId);
            params.put("thread_id", threadId);
            params.put("report_type", symbol);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new ErrorCodeResponse(this, taskId, authorId, threadId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onResult(taskId, 1404, -1, authorId, threadId);
        }
    }


    /**
     * typeName is sent as report_type. The failure path passes op code 1414 with -1 and authorId,
     * the same shape queryReport uses.
     */
    public void queryReportType(String taskId, int authorId, String typeName) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1414);
            params.put("author_id", authorId);
            params.put("report_type", typeName);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new ResultCodeResponse(this, taskId, authorId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onResult(taskId, 1414, -1, authorId);
        }
    }

    /**
     * task_id is always empty and the result goes to AccountInfoResponse. A build failure is
     * reported through onCountList with an empty task id.
     */
    public void queryAccountToken(long token) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1064);
            params.put("task_id", "");
            params.put("account_token", token);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pas.api.example/account_client_pack.php", params));
            httpRequest.setListener(new AccountInfoResponse(this));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onCountList("", -1, null);
        }
    }


    /**
     * Asks for updates after updateTime, with an empty task_id. A build failure goes to
     * onCountList2.
     */
    public void queryOsmsUpdate(long updateTime) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1065);
            params.put("task_id", "");
            params.put("osms_upd_dt", updateTime);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pas.api.example/account_client_pack.php", params));
            httpRequest.setListener(new PublicAccountMsgResponse(this));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onCountList2("", -1, null);
        }
    }

    /**
     * Registers push identifiers with app_id, uid and channel id, plus a fixed pid of 2, the same
     * pid value buildSignedUrl sends. The result goes to OpTypeResponse, and any exception is
     * reported through onResult with an empty task id and -1.
     */
    public void registerBaiduPush(String appId, String baiduId, String baiduChannelId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1417);
            params.put("task_id", "");
            params.put("app_id", appId);
            params.put("baidu_uid", baiduId);
            params.put("baidu_channel_id", baiduChannelId);
            params.put("pid", 2);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new OpTypeResponse(this));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            httpClient.onResult("", -1, 0);
        }
    }


    /**
     * Fetches content.getUrl() as a plain GET. content must not be null, because getUrl is called
     * on it before the task is enqueued.
     */
    public static void loadCachedAsset(final ImageContent content) {
            try {
                // Only a SoftReference is handed to the response, so the queued request does not
                // keep the ImageContent strongly reachable. The garbage collector may clear it
                // under memory pressure before the response arrives.
                SoftReference<ImageContent> weakRef = new SoftReference<ImageContent>(content);
                HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
                httpRequest.setRequestType(RequestType.GET);
                httpRequest.setBatched(true);
                httpRequest.setUrl(content.getUrl());
                httpRequest.setListener(new WeakCallbackResponse(weakRef));
                HttpNetCenter.getInstance().enqueueTask(httpRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Sends the last stored update time from the main settings store, with 0 when none is stored,
     * and a fixed task_id. The language read now goes to ChannelListResponse so the reply can be
     * handled for that language.
     */
    public void queryChannelToken() {
        try {
            String lan = StringUtils.getCurrentLanguage();
            int channelTokenDT = SettingsManager.getInstance().getMainStore().getInt("SDKEY_CHANNEL_TOKEN", 0);
            JsonParams params = new JsonParams();
            params.put("op_type", 1418);
            params.put("task_id", "HttpHelper");
            params.put("last_upd_dt", channelTokenDT);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            // Not batched, like fetchClientPack. Most other queries set batched to true.
            httpRequest.setBatched(false);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new ChannelListResponse(this, channelTokenDT, lan));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * accountToken is sent both as task_id and as account_id, and lastSynDt as insert_dt. A build
     * failure is reported through onFailureList.
     */
    public void queryAccountInsert(long lastSynDt, int accountToken) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1066);
            params.put("task_id", accountToken);
            params.put("account_id", accountToken);
            params.put("insert_dt", lastSynDt);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pas.api.example/account_client_pack.php", params));
            httpRequest.setListener(new OsmsTaskResponse(this));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onFailureList("", -1, null);
        }
    }

    /**
     * The caller's taskId is not sent, because task_id is empty. AlbumDetailResponse keeps taskId
     * and cid and uses them when the reply arrives.
     */
    public void queryTargetSymbol(String taskId, int cid, String symbol) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1423);
            params.put("task_id", "");
            params.put("symbol", symbol);
            params.put("target_id", cid);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new AlbumDetailResponse(this, taskId, cid));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            httpClient.onAlbumResult(taskId, -1, cid, null);
        }
    }

    /**
     * cid is sent as recver_id and symbol as report_type, and the taskId stays only in
     * ThreadIdResponse. A build failure calls onResult with an empty thread id.
     */
    public void queryRecipientReport(String taskId, String threadId, String symbol, int sendId, int cid) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1421);
            params.put("task_id", "");
            params.put("thread_id", threadId);
            params.put("report_type", symbol);
            params.put("sender_id", sendId);
            params.put("recver_id", cid);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new ThreadIdResponse(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            httpClient.onResult(taskId, "", -1);
        }
    }


    /**
     * Sends only the op_type. The taskId is kept in CodeCallback, and a build failure is reported
     * through onCancel with -1.
     */
    public void queryLogin(String taskId) {
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1425);
            HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
            httpRequest.setRequestType(RequestType.GET);
            httpRequest.setBatched(true);
            httpRequest.setUrl(appendJsonParam("http://pws.api.example/", params));
            httpRequest.setListener(new CodeCallback(this, taskId));
            HttpNetCenter.getInstance().enqueueTask(httpRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            httpClient.onCancel(taskId, -1);
        }
    }

    /**
     * Appends six path segments in order: 2015, fileId, 0, fileName, lastModify and 0. It then
     * downloads the result as JPEG through newImageDownloadRequest, so lastModify is part of the
     * download URL.
     */
    public HttpTask newPhotoDownloadRequest(String taskId, String localPathFile, int fileId, String fileName,
                                             long lastModify, int priority, int retry, HttpStatusListener serviceDependent) {
       PathBuilder imageContent =
            new PathBuilder("http://cdn.pasfs.api.example");
        imageContent.append(2015, fileId, 0, fileName, lastModify, 0);

        return newImageDownloadRequest(taskId, imageContent.build(), localPathFile, EImageType.JPEG, priority, retry, serviceDependent);
    }

    /**
     * Builds a three-segment path from 2014, userId and imgVer, so a new imgVer gives a new URL
     * for the same user. The file is downloaded as JPEG.
     */
    public HttpTask newAvatarFileRequest(String taskId, String localPathName, int userId, int imgVer,
                                          int priority, int retry, HttpStatusListener listener) {
        PathBuilder imageContent =
            new PathBuilder("http://cdn.pasfs.api.example");
        imageContent.append(2014,userId, imgVer);
        return newImageDownloadRequest(taskId, imageContent.build(), localPathName, EImageType.JPEG, priority, retry,
            listener);
    }

    /**
     * Returns the same URL that newAttachDownloadRequest would build, taking the thread id, image
     * name and commit time from honeyPosted. It returns a URL and starts no download.
     */
    public static String buildPostedImageName(HoneyPosted honeyPosted, EAttachType fileType) {
        // imgName, fileType, insertDt
        PathBuilder imgContent = new PathBuilder("http://cfs02.api.example");
        imgContent.append(2002);
        imgContent.append(honeyPosted.getThreadID());
        String imgName = honeyPosted.getImgName();
        // As in newAttachDownloadRequest, cutting at the first match means "p.jpg" and "p.amr"
        // both become "p" before the type's extension is appended.
        int pos = imgName.indexOf(".jpg");
        if (pos >= 0) {
            imgName = imgName.substring(0, pos);
        }
        pos = imgName.indexOf(".amr");
        if (pos >= 0) {
            imgName = imgName.substring(0, pos);
        }
        imgName += fileType.getFileType();
        imgContent.append(imgName);
        imgContent.append(fileType.getAttacheType());
        imgContent.append(honeyPosted.getCommitDT());
        imgContent.append(0);
        return imgContent.build();
    }

    /**
     * url comes from getBlogClientUrl(authorId). BackgroundDownloadResponse receives the blogImage
     * flag to decide how to handle the reply.
     */
    public void downloadBlogImage(final int authorId, final boolean blogImage) {
        String url = getBlogClientUrl(authorId);
        HttpTask httpRequest = CacheCleaner.getInstance().obtainTask();
        httpRequest.setRequestType(RequestType.GET);
        httpRequest.setBatched(true);
        httpRequest.setUrl(url);
        httpRequest.setListener(new BackgroundDownloadResponse(this, blogImage));
        HttpNetCenter.getInstance().enqueueTask(httpRequest);
    }

    /**
     * Uses an empty taskId, so the result is identified by the PushControl listener built with
     * targetId.
     */
    public void downloadShareImage(final String localPath, final int targetId, final String url) {
        newFileDownloadRequest("", url, localPath, new PushControl(this, targetId));
    }

    /**
     * Reads the integer "code" field. A null object or a missing or non-numeric field gives -1, so
     * callers cannot tell a missing code from an explicit -1.
     */
    protected static int parseResultCode(JSONObject jsonObj) {
        return jsonObj != null ? jsonObj.optInt("code", -1) : -1;
    }

    /**
     * Appends "?json=" and the UTF-8 URL-encoded JSON text. For example, {"op_type":1425} becomes
     * ?json=%7B%22op_type%22%3A1425%7D. url must not already contain a query string. Returns null
     * on any failure, and most callers pass that result straight to setUrl.
     */
    public static String appendJsonParam(String url, JSONObject params) {
        try {
            return new StringBuilder(url).append("?json=").append(URLEncoder.encode(params.toString(), "utf-8")).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * url must already end with the query separator, because the user id is appended directly
     * after it. The string is built as user_id, login_auth_key, a fixed c_type of 1, c_ver, a
     * fixed pid of 2 and lang, then extraQuery. The current account must be available, because its
     * id and auth key are read without a null check.
     */
    public static String buildSignedUrl(String url, String extraQuery) {
        MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
        String urlTemp = new StringBuilder("user_id=").append(masterInfo.getUserId()).toString();
        urlTemp = new StringBuilder(urlTemp).append("&login_auth_key=").append(masterInfo.getAuthKey()).toString();
        urlTemp = new StringBuilder(urlTemp).append("&c_type=1").toString();
        urlTemp = new StringBuilder(urlTemp).append("&c_ver=").append(AppVersion.getVersionName()).toString();
        urlTemp = new StringBuilder(urlTemp).append("&pid=2").toString();
        urlTemp = new StringBuilder(urlTemp).append("&lang=").append(StringUtils.getCurrentLanguage()).toString();

        // extraQuery is appended as given, so it must start with '&' to form a separate parameter.
        // A null or empty value adds nothing.
        if (!TextUtils.isEmpty(extraQuery)) {
            urlTemp += extraQuery;
        }
        return new StringBuilder(url).append(urlTemp).toString();
    }

    public static String buildSmsFileUrl(String fileName, int fileType) {
        // For example, fileName "/b.jpg" with fileType 1 appends &file_name=/b.jpg&file_type=1
        // after the signed fields, without URL encoding.
        return buildSignedUrl("http://sms.api.example/index.php?", new StringBuilder("&file_name=").append(fileName).append("&file_type=").append(fileType).toString());
    }

    /**
     * file_length comes from File.length(), which is 0 for a missing file, so a wrong path still
     * builds a URL. A JSONException is only printed and the URL is built from whatever was added.
     */
    public static String buildAvatarFileParams(String fileName) {
        JsonParams params = new JsonParams();
        try {
            params.put("op_type", 1002);
            params.put("file_length", new File(fileName).length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appendJsonParam("http://avatar.api.example/avatar_file_pack.php", params);
    }


    /**
     * Returns the live map from the constructor rather than a copy, so callers share and modify
     * the same HashMap.
     */
    public Map<String, CacheEntry> getPendingRequests() {
        return pendingRequests;
    }

    /**
     * Asks HttpNetCenter whether a task for this exact URL is currently active.
     */
    public static boolean isRequestCached(String url) {
        return HttpNetCenter.getInstance().isUrlActive(url);
    }


}
