/*
 * Runs queued HTTP operations one at a time. submit hands each operation to AddOperationCallback,
 * which stores it and appends it to pendingOperations, a map from flag to list kept in insertion
 * order. start calls runNext, which takes the first operation of the first flag and submits a
 * download, upload or JSON runnable chosen by the flag's category bit. After notifyStart, the
 * runnable (or OperationCallback, for downloads) calls notifyComplete on success or stop on
 * failure, then runNext again. The chain goes on until the map is empty or a stop is requested.
 * The map is shared with those callbacks and changed only under lock.
 */
package cn.talnerex.fengwo.service.operation;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.LogUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class NetworkMonitor {
	
	private static NetworkMonitor instance;
	
	LinkedHashMap<Integer, List<HttpOperation>> pendingOperations = new LinkedHashMap<Integer, List<HttpOperation>>();
	private boolean running;
	private boolean stopRequested;
	/**
	 * Per-flag hooks; a flag without an entry gets no callbacks and counts as not async.
	 */
	private SparseArray<OperationHandler> handlers;
	Object lock;

    public static NetworkMonitor getInstance()
    {
    	if(instance==null) {
    		instance = new NetworkMonitor();
		}
    	
        return instance;
    }

    private NetworkMonitor() {
    	handlers = new SparseArray<OperationHandler>();
    	// Flags 4097 to 4099 carry bit 0x1000 and run as downloads, 257 and 259 carry 0x100 and
    	// run as uploads, and 65537 and 65539 carry 0x10000 and run as JSON requests.
    	handlers.put(4097, new ChatBackgroundHandler());
        handlers.put(4098, new ZoneBackgroundUpdateHandler());
        handlers.put(4099, new ZoneBackgroundSaveHandler());
        handlers.put(65537, new PublishCountHandler());
    	handlers.put(65539, new CdnBackgroundHandler());
        handlers.put(257, new AvatarHandler());
        handlers.put(259, new NoOpHandler());

		lock = new Object();
		running = false;
	}

	/**
	 * 发起一个新的网络请求
	 * 
	 * @param flag
	 *            请求类型
	 * @param assist
	 *            请求的续带信息，为一个json字串
	 */
	public void submit(boolean removeOnSuccess, int flag, String url, String filePath, String assist) {
		ServiceClient.getInstance().queryTable("THttpOperation",
				new AddOperationCallback(this, flag, url, filePath, assist, removeOnSuccess));
	}

	void logPending(String from) {
		int size = pendingOperations.size();
		LogUtils.debug("HttpOperationManager", "from = ", from, "size = ", size);
		if (size > 0) {
			Set<Entry<Integer, List<HttpOperation>>> entries = pendingOperations.entrySet();
			for (Entry<Integer, List<HttpOperation>> entry : entries) {
				LogUtils.info("HttpOperationManager", "key = ", entry.getKey());
				LogUtils.info("HttpOperationManager", "value = ", entry.getValue());
			}
		}
	}

	/**
	 * 启动HTTP管理器，用来开始处理HTTP请求
	 */
	public void start() {
		synchronized (lock) {
			stopRequested = false;
			// A second start while a chain is running only clears a stop request and does not
			// begin another chain.
			if (!running) {
				running = true;
			} else {
				return;
			}
			runNext();
		}
	}

	final void runNext() {
		Entry<Integer, List<HttpOperation>> entry = null;
		int pendingSize = 0;
		synchronized (lock) {
			// A pending stop ends the chain here and marks the monitor idle, so the next start
			// begins a new chain.
			if (stopRequested) {
				running = false;
				return;
			}
			logPending("startHttp");
			// pendingSize counts flags, not operations: two operations under one flag and one
			// under another give 2.
			pendingSize = pendingOperations.size();
			if(pendingSize > 0) {
				Set<Entry<Integer, List<HttpOperation>>> entries = pendingOperations.entrySet();
				Iterator<Entry<Integer, List<HttpOperation>>> iterator = entries.iterator();
				entry = iterator.next(); 
			}
		}
		
		if (pendingSize > 0) { 
			List<HttpOperation> operationList = null;
			synchronized (lock) {
				operationList = entry.getValue();
			}
			// A flag whose list has emptied is dropped, and the next flag is tried at once.
			if (operationList == null || operationList.isEmpty()) {
				synchronized (lock) {
					pendingOperations.remove(entry.getKey());
				}
				runNext();
			} else {
				// Operations of one flag run in submission order, one per runnable; a refused one
				// stays at the head and is retried first.
				HttpOperation httpOperation = operationList.get(0);
				int flag = httpOperation.getFlag();
				// the category bit of the flag picks download, upload or JSON request
				if ((flag & 0x1000) == 0x1000) {
					ThreadManager.getInstance().submit(new StartOperationRunnable(this, httpOperation, pendingSize));
				} else if ((flag & 0x100) == 0x100) {
					ThreadManager.getInstance().submit(new FileOperationRunnable(this, httpOperation, pendingSize));
				} else if ((flag & 0x10000) == 0x10000) {
					ThreadManager.getInstance().submit(new JsonOperationRunnable(this, httpOperation, pendingSize));
				}
			}
		} else {
			synchronized (lock) {
				running = false;
			}
		}
	}

	/**
	 * 停止HTTP管理器
	 */
	public void stop() {
		// Only marks the request; the operation in flight still finishes, and the runNext that
		// follows halts the chain.
		synchronized (lock) {
			stopRequested = true;
		}
	}

	boolean isAsyncOperation(HttpOperation operation) {
		OperationHandler handler = handlers.get(operation.getFlag());
		if(handler!=null) {
			return handler.isAsync();
		}
		return false;
	}

	final boolean notifyStart(HttpOperation operation, int pendingSize) {
		OperationHandler handler = handlers.get(operation.getFlag());
		if(handler!=null) {
			handler.onStart(operation, pendingSize);
		}
		
		Bundle extras = new Bundle();
        extras.putInt("KEY_FLAG", operation.getFlag());
        extras.putInt("KEY_COUNT", pendingSize);
        extras.putString("KEY_FILE_PATH", operation.getFilePath());
        extras.putString("KEY_URL", operation.getUrl());
        extras.putString("KEY_ASSIST", operation.getAssist());
        // Message 2036 announces the start even when the network check below then refuses the
        // operation.
        HandlerManager.getInstance().send(2036, extras);
        
		try {
			// When the data service reports network type -1, the operation is not run and stays
			// queued, and running is cleared so a later start can retry. A RemoteException is
			// logged, and the operation goes ahead.
			if(ServiceClient.getInstance().getDataService().getNetworkType()==-1) {
				running = false;
				return false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	final void notifyComplete(HttpOperation operation, int pendingSize, JSONObject response) {
		// remove from database
		ServiceClient.getInstance().queryTable("THttpOperation", new RemoveOperationCallback(this, operation));
		
		OperationHandler handler = handlers.get(operation.getFlag());
		if(handler!=null) {
			handler.onComplete(operation, pendingSize, response);
		}
		
		// remove from pending
		synchronized (lock) {
			// List removal uses the operation's equals, while the database delete matches by flag,
			// url and file path.
			List<HttpOperation> operations = pendingOperations.get(operation.getFlag());
			if(operations!=null && operations.size()>0) {
				operations.remove(operation);
			}
			if(operations==null || operations.isEmpty()) {
				pendingOperations.remove(Integer.valueOf(operation.getFlag()));
			}
		}
		
		// notify other modules
		Bundle extras = new Bundle();
        extras.putInt("KEY_FLAG", operation.getFlag());
        extras.putInt("KEY_COUNT", pendingSize);
        extras.putString("KEY_FILE_PATH", operation.getFilePath());
        extras.putString("KEY_URL", operation.getUrl());
        extras.putString("KEY_ASSIST", operation.getAssist());
        HandlerManager.getInstance().send(2035, extras);
	}
}
