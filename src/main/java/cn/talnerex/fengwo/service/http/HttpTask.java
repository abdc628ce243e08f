/*
 * Describes one HTTP request: URL, request type, form params, body, headers and download settings.
 * It also holds a string listener and a progress callback, and acts as the pooled object through
 * which tasks are recycled. HttpNetCenter reads these fields in executeTask, marks cancelled tasks
 * through setState, and passes finished tasks to CacheCleaner. reset returns every field to its
 * default so a reused instance starts from scratch; validate and destroy both go through it.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.service.ObjectPool;

import java.util.List;

public class HttpTask extends ObjectPool<Object> {
    /**
     * 任务状态
     */
    private EHttpTaskState state = EHttpTaskState.WAIT;

    /**
     * Gets the result string; cancelTask matches tasks on its hashCode and then sets it to null.
     */
    private HttpStringListener listener;

    /**
     * 简化网络请求结果接收回调，子线程回调，需要自己切换线程操作UI
     */
    private HttpCallback callback;

    /**
     * 请求地址
     */
    private String url = "";

    private RequestType requestType = RequestType.GET;

    /**
     * POST请求参数
     */
    private HttpParams2 params;

    /**
     * For UPLOAD it is the body sent. For DOWNLOAD it is passed to downloadImage and returned as
     * the result string on success.
     */
    private String body;

    /**
     * With merging on, a batched task whose URL is already active is parked as a follower and gets
     * the lead task's result instead of being sent.
     */
    private boolean batched = false;

    /**
     * 请求头列表
     */
    private List<HttpHeader> headers;

    /**
     * 文件下载优先级
     */
    private int priority;

    /**
     * 文件下载重试上限
     */
    private int retryLimit;

    /**
     * 图片下载类型
     */
    private EImageType imageType = EImageType.JPEG;

    public HttpCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public HttpStringListener getListener() {
        return listener;
    }

    public void setListener(HttpStringListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public HttpParams2 getParams() {
        return params;
    }

    public void setParams(HttpParams2 params) {
        this.params = params;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isBatched() {
        return batched;
    }

    public void setBatched(boolean batched) {
        this.batched = batched;
    }

    public EHttpTaskState getState() {
        return state;
    }

    /**
     * Protected, yet HttpNetCenter in the same package uses it to mark tasks CANCEL, which makes
     * the threads recycle them unrun.
     */
    protected void setState(EHttpTaskState state) {
        this.state = state;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public EImageType getImageType() {
        return imageType;
    }

    public void setImageType(EImageType imageType) {
        this.imageType = imageType;
    }

    /**
     * Clears the header list in place instead of dropping it, and nulls listener and callback, so
     * a reused task cannot call back into its previous owner.
     */
    public void reset() {
        this.state = EHttpTaskState.WAIT;
        this.imageType = EImageType.JPEG;
        this.url = "";
        this.requestType = RequestType.GET;
        this.params = null;
        if (headers != null)
            headers.clear();
        this.batched = false;
        this.priority = 0;
        this.retryLimit = 0;

        this.listener = null;
        this.callback = null;
        this.body = null;
    }

    @Override
    protected int maxSize() {
        return 10;
    }

    @Override
    protected Object create() {
        // Goes through createInstance so a subclass can supply its own task type.
        return createInstance();
    }

    protected HttpTask createInstance() {
        return new HttpTask();
    }

    /**
     * Resets obj only while alive is set. It returns false otherwise.
     */
    public boolean recycleTask(HttpTask obj) {
        boolean success = false;
        if (obj != null && alive) {
            obj.reset();
            success = true;
        }
        return success;
    }

    public void recycleQuietlyTask(HttpTask obj) {
        if (obj != null) {
            try {
                obj.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean validate(Object obj) {
        // Passes on recycleTask's outcome, so the pool sees false for null or once alive is
        // cleared; obj must be an HttpTask or the cast throws.
        return this.recycleTask((HttpTask) obj);
    }

    @Override
    public void destroy(Object obj) {
        // Resets even when alive is cleared, and only logs a reset that throws.
        this.recycleQuietlyTask((HttpTask) obj);
    }
}
