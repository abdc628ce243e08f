/*
 * Dispatches HTTP tasks along two paths. enqueueTask feeds a serial queue that this thread drains
 * one task at a time, sleeping in awaitTask while the queue is empty. enqueuePendingTask feeds a
 * second queue that up to maxThreads AsyncWorker threads drain; startWorker starts those workers
 * on demand. Both queues drop their oldest entry when full and share queueLock. With merging on,
 * activeUrls and groupedTasks let later tasks for a URL in flight wait as followers and get the
 * same result after executeTask. executeTask maps the request type to an HttpUtils call.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.service.CacheCleaner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HttpNetCenter extends Thread {
    /**
     * Created lazily by getInstance; the constructor starts the thread, so the first call also
     * launches the serial loop.
     */
    public static HttpNetCenter instance = null;
    private final String threadTag = "HttpNetCenter";
    private final int maxQueueSize = 10;
    /**
     * The pending check uses >, so at 30 entries a task is just added, giving 31, and from then on
     * each offer first drops the oldest, keeping 31.
     */
    private final int maxPendingQueueSize = 30;

    /**
     * Serial queue, polled and changed under queueLock; run() checks for emptiness without it.
     */
    private LinkedList<HttpTask> taskQueue = new LinkedList<HttpTask>();
    /**
     * Guards waiting and the wait/notify handshake; it is separate from queueLock, and awaitTask
     * never takes queueLock, so enqueueTask can call notifyTask while holding queueLock.
     */
    private Object waitLock = new Object();
    private Object queueLock = new Object();
    /**
     * Guards groupedTasks; package-visible because AsyncWorker and ForwardingCallback lock it too.
     */
    Object listLock = new Object();
    private boolean waiting = false;
    private boolean running = true;
    private LinkedList<HttpTask> pendingTasks = new LinkedList<HttpTask>();
    /**
     * Count of live AsyncWorker threads, read and changed only through the synchronized
     * updateThreadCount.
     */
    private int threadCount = 0;
    private int maxThreads = 3;
    /**
     * When merging is on, this holds a URL from the time its first task is queued until that task
     * finishes. A later task for the same URL is parked in groupedTasks instead of being sent
     * again. Synchronized, as the serial thread and the workers release URLs without queueLock.
     */
    List<String> activeUrls = Collections.synchronizedList(new ArrayList<String>());
    boolean mergeEnabled = false;
    /**
     * Followers per URL: a list is created when the first task is parked for that URL. It is
     * removed by the thread that finishes the lead task, or by cancelTask when its last follower
     * is cancelled.
     */
    Map<String, List<HttpTask>> groupedTasks = new HashMap<String, List<HttpTask>>();
    /**
     * The task the serial thread is running; cleared in finally after every pass.
     */
    private HttpTask currentTask;

    private HttpNetCenter() {
        super("HttpNetCenterThread");
        start();
    }

    public static HttpNetCenter getInstance() {
        if (instance == null) {
            synchronized (HttpNetCenter.class) {
                if (instance == null) {
                    instance = new HttpNetCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the serial thread until notifyTask(). The queue is checked again under waitLock, so a
     * task queued and notified just before the wait is not missed.
     */
    private void awaitTask() {
        if (!waiting) {
            synchronized (waitLock) {
                try {
                    waiting = true;
                    if (taskQueue.isEmpty())
                        waitLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waiting = false;
            }
        }
    }

    /**
     * Notifies only if the thread is waiting, and clears waiting itself, so a second call before
     * the thread resumes sends no further notify.
     */
    public void notifyTask() {
        synchronized (waitLock) {
            if (waiting) {
                try {
                    waiting = false;
                    waitLock.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setMergeEnabled(boolean mergeEnabled) {
        this.mergeEnabled = mergeEnabled;
    }

    /**
     * Matches tasks by listener hashCode, so a task whose listener has an equal hash is treated as
     * the same one. It acts only on URLs in activeUrls, and those are added only while merging is
     * on; with merging off it returns at once.
     */
    public void cancelTask(HttpTask task) {
        if (task == null)
            return;
        HttpStringListener listener = task.getListener();
        if (listener == null)
            return;
        String url = task.getUrl();
        int key = listener.hashCode();
        if (!activeUrls.contains(url)) {
            return;
        }
        List<HttpTask> group = null;
        synchronized (listLock) {
            group = groupedTasks.get(url);
        }
        // With no followers, only the serial queue is searched. A matching task is marked CANCEL
        // in place, and run() recycles it unrun when it is polled.
        if (group == null || group.isEmpty()) {
            synchronized (queueLock) {
            HttpTask temp;
            Iterator<HttpTask> iter = taskQueue.iterator();
            while (iter.hasNext()) {
                temp = iter.next();
                HttpStringListener tmp = temp.getListener();
                if (tmp == null)
                    continue;
                if (tmp.hashCode() == key) {
                    temp.setListener(null);
                    temp.setState(EHttpTaskState.CANCEL);
                }
            }
            }
        } else {
            // Walked under listLock, as enqueueTask adds followers and a worker takes the group.
            synchronized (listLock) {
            group = groupedTasks.get(url);
            if (group != null) {
                HttpTask temp;
                Iterator<HttpTask> iter = group.iterator();
                while (iter.hasNext()) {
                    temp = iter.next();
                    if (temp == null)
                        continue;
                    HttpStringListener tmp = temp.getListener();
                    if (tmp != null && tmp.hashCode() == key) {
                        temp.setListener(null);
                        temp.setState(EHttpTaskState.CANCEL);
                        // Removing through the list during iteration works here only because the
                        // loop breaks right after; just the first follower with a matching hash is
                        // cancelled.
                        group.remove(temp);
                        break;
                    }
                }
                // An emptied group is dropped so later lookups find no followers for the URL.
                if (group.isEmpty()) {
                    synchronized (listLock) {
                        groupedTasks.remove(url);
                    }
                }
            }
            }
        }
    }

    /**
     * Returns the listener's hashCode as a handle, or -1 when task is null or an exception is
     * thrown. A null listener throws only after the task is already queued or parked, so -1 then
     * does not mean the task was left out. With notify false, the task is picked up when the loop
     * next finds the queue non-empty.
     */
    public int enqueueTask(HttpTask task, boolean notify) {
        if (task == null)
            return -1;
        try {
            synchronized (queueLock) {
                // Overflow drops the oldest task once the size exceeds 10, so the queue can hold
                // 12 after this offer. The dropped task's listener, unless cancelled, receives null,
                // and the task releases its URL.
                if (taskQueue.size() > maxQueueSize) {
                    HttpTask oldTask = taskQueue.poll();
                    if (oldTask != null) {
                        if (oldTask.getListener() != null)
                            oldTask.getListener().onString(null);
                        if (mergeEnabled) {
                            activeUrls.remove(oldTask.getUrl());
                        }
                        CacheCleaner.getInstance().recycle(oldTask);
                        oldTask = null;
                    }
                }
                // A batched duplicate URL is queued only as a follower. A non-batched duplicate is
                // queued as a task of its own.
                if (mergeEnabled && activeUrls.contains(task.getUrl()) && task.isBatched()) {
                    synchronized (listLock) {
                        if (!groupedTasks.containsKey(task.getUrl())) {
                            groupedTasks.put(task.getUrl(), new ArrayList<HttpTask>());
                        }
                        List<HttpTask> list = groupedTasks.get(task.getUrl());
                        list.add(task);
                    }
                } else {
                    if (mergeEnabled) {
                        activeUrls.add(task.getUrl());
                    }
                    taskQueue.offer(task);
                }
                if (notify) {
                    notifyTask();
                }
                return task.getListener().hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Always wakes the serial thread after queuing.
     */
    public int enqueueTask(HttpTask task) {
        return enqueueTask(task, true);
    }

    @Override
    public void run() {
        String temp;
        while (running) {
            // Only waits when empty. If woken with nothing queued, poll returns null and the loop
            // waits again.
            if (taskQueue.isEmpty()) {
                // 任务队列为空时线程进入等待状态
                awaitTask();
            }
            temp = "";
            try {
                synchronized (queueLock) {
                    // Polled under queueLock because enqueueTask and cancelTask change the list
                    // under the same lock.
                    currentTask = taskQueue.poll();
                }
                if (currentTask == null)
                    continue;
                temp = currentTask.getUrl();
                // A cancelled task has a null listener, as cancelTask clears it, so it has to be
                // skipped before onString is reached.
                if (currentTask.getState() == EHttpTaskState.CANCEL) {
                    CacheCleaner.getInstance().recycle(currentTask);
                    continue;
                }
                final String result = executeTask(currentTask);
                currentTask.getListener().onString(result);
                if (mergeEnabled) {
                    List<HttpTask> list = null;
                    synchronized (listLock) {
                        // Followers are served after the lead listener with the same string. For
                        // example, lead A with followers B and C: A's listener, then B's, then C's
                        // get the result, and B and C are recycled here.
                        list = groupedTasks.remove(currentTask.getUrl());
                    }
                    if (list != null && !list.isEmpty()) {
                        HttpStringListener temp_listener = null;
                        HttpTask temp_task = null;
                        for (int i = 0, size = list.size(); i < size; i++) {
                            temp_task = list.get(i);
                            if (temp_task != null)
                                temp_listener = temp_task.getListener();
                            if (temp_listener != null)
                                temp_listener.onString(result);
                            CacheCleaner.getInstance().recycle(temp_task);
                            temp_task = null;
                        }
                    }
                }
                CacheCleaner.getInstance().recycle(currentTask);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sits in finally so the URL is also released on the cancel, continue and
                // exception paths.
                activeUrls.remove(temp);
                temp = null;
                currentTask = null;
            }
        }
    }

    /**
     * True while a task for url, queued with merging on, is waiting or running.
     */
    public boolean isUrlActive(String url) {
        return activeUrls.contains(url);
    }

    /**
     * Read only by startWorker; lowering it does not stop workers already started.
     */
    public void setMaxThreads(int threadCount) {
        this.maxThreads = threadCount;
    }

    public int enqueuePendingTask(HttpTask task) {
        return enqueuePendingTask(task, true);
    }

    /**
     * Applies the same merge and overflow rules as enqueueTask, but to the pending queue. With
     * startWorker true, a worker is added if fewer than maxThreads are live, and that call runs
     * while queueLock is held.
     */
    public int enqueuePendingTask(HttpTask task, boolean startWorker) {
        if (task == null)
            return -1;
        try {
            synchronized (queueLock) {
                if (pendingTasks.size() > maxPendingQueueSize) {
                    HttpTask oldTask = pendingTasks.poll();
                    if (oldTask != null) {
                        oldTask.getListener().onString(null);
                        if (mergeEnabled) {
                            activeUrls.remove(oldTask.getUrl());
                        }
                        CacheCleaner.getInstance().recycle(oldTask);
                        oldTask = null;
                    }
                }
                if (mergeEnabled && activeUrls.contains(task.getUrl()) && task.isBatched()) {
                    synchronized (listLock) {
                        if (!groupedTasks.containsKey(task.getUrl())) {
                            groupedTasks.put(task.getUrl(), new ArrayList<HttpTask>());
                        }
                        List<HttpTask> list = groupedTasks.get(task.getUrl());
                        list.add(task);
                    }
                } else {
                    if (mergeEnabled) {
                        activeUrls.add(task.getUrl());
                    }
                    pendingTasks.offer(task);
                }
                if (startWorker)
                    startWorker();
                return task.getListener().hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Called by AsyncWorker; a null return tells the worker the queue is empty, and the worker
     * then exits.
     */
    final HttpTask pollPendingTask() {
        synchronized (queueLock) {
            try {
                if (pendingTasks.isEmpty()) {
                    return null;
                } else {
                    return pendingTasks.poll();
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Synchronized on this instance, so reads and changes from the caller and from exiting workers
     * are serialized; returns the count after the change.
     */
    synchronized int updateThreadCount(CountOperation operation) {
        switch (operation) {
            case ADD:
                threadCount++;
                break;
            case SUBTRACTION:
                threadCount--;
                break;
            case GET_SIZE:
                break;
        }
        return threadCount;
    }

    /**
     * Adds at most one worker per call: with maxThreads 3 and two live workers a third starts, and
     * a further call does nothing until one exits.
     */
    public void startWorker() {
        if (updateThreadCount(CountOperation.GET_SIZE) < maxThreads) {
            AsyncWorker worker = new AsyncWorker(this);
            worker.start();
            updateThreadCount(CountOperation.ADD);
        }
    }

    /**
     * Maps the request type to a single HttpUtils call and returns its string. Here method holds
     * the URL. For DOWNLOAD it returns the task body on success and null otherwise, and progress
     * flows through a ForwardingCallback only when the task has a callback. The serial thread and
     * the workers both call it.
     */
    final String executeTask(HttpTask task) {
        final String method = task.getUrl();
        String result = null;
        switch (task.getRequestType()) {
            case GET:
                result = HttpUtils.getText(method);
                break;
            case POST:
                result = HttpUtils
                        .postFormDefault(method, task.getParams());
                break;
            case UPLOAD:
                result = HttpUtils.uploadFile(method, task.getBody(),
                        task.getHeaders());
                break;
            case DOWNLOAD:
                boolean success = HttpUtils.downloadImage(method,
                        task.getBody(), task.getPriority(), task.getRetryLimit(),
                        task.getImageType(), task.getCallback() == null ? null
                                : new ForwardingCallback(this, task));
                if (success) {
                    result = task.getBody();
                }
                break;
        }
        return result;
    }
}
