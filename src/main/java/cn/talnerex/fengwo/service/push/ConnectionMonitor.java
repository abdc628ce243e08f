/*
 * Decides when to bring up the push connection and owns the background thread that waits for it.
 * startProbe launches a ConnectionProbeThread only while the client is logged out and Android
 * reports a network. That thread tests hosts with probeHost and then asks PcpConnectionManager to
 * connect. The static lock guards running and probeThread, both here and in the thread class.
 */
package cn.talnerex.fengwo.service.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talnerex.fengwo.PNApplication;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 连接检测
 */
public class ConnectionMonitor {
	
	private static ConnectionMonitor instance;
	/**
	 * Shared with ConnectionProbeThread, which takes it when it clears running.
	 */
	static Object lock = new Object();
	
	
	/**
	 * Hosts are probed in order on port 80; any successful TCP connect counts as network
	 * reachable. The first is the system property fengwo.probe.host when it is set.
	 */
	final String[] hosts;

	private final String name = "ConnectionHelper";
	private final int port = 80;
	private final int connectTimeout = 5000;
	private final int fallbackDelay = 10000;
	private final int pollInterval = 30000;
	private ConnectionProbeThread probeThread;
	/**
	 * True from the moment startProbe launches a thread until that thread ends by itself or
	 * stopRunning clears it.
	 */
	boolean running;

	private ConnectionMonitor() {
		
		// The property is read once, when the singleton is built.
		hosts = new String[]{System.getProperty("fengwo.probe.host", "203.0.113.30"), "www.probe.example", "www.baidu.com"};
		this.running = false;
		this.probeThread = null;
	}

	public static ConnectionMonitor getInstance() {
		// The outer check skips locking once the monitor exists; the inner check keeps two racing
		// first calls from each building a monitor.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ConnectionMonitor();
				}
			}
		}
		return instance;
	}
	
	private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager)PNApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network means no connection at all; whether a host actually answers is
		// left to probeHost.
		return info != null && info.isAvailable();
	}

	public void stopProbe() {
		if (probeThread != null) {
			synchronized (lock) {
				if (probeThread != null) {
					probeThread.setChecking(false);
					probeThread.stopRunning();
					try {
						// Ends a pending 10 or 30 second sleep early; the thread then finds
						// checking false and leaves its loop.
						probeThread.interrupt();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * @param restart 是否在已经开始的情况下，重新开始
	 * @param reconnect 是否重新连接PES
	 */
	public synchronized void startProbe(boolean restart, boolean reconnect) {
		// stopRunning clears running, so after a restart the block below starts a new thread
		// whenever canProbe allows.
		if (restart) {
			synchronized (lock) {
				if (probeThread != null) {
					probeThread.setChecking(false);
					// stopRunning takes ConnectionMonitor.lock again; Java monitors are reentrant,
					// so this call does not block.
					probeThread.stopRunning();
				}
			}
		}
		synchronized (lock) {
			if (this.running) {
				if (this.probeThread != null) {
					try {
						// A live thread only takes the new flag, which its next connect call uses.
						this.probeThread.reconnect = reconnect;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (canProbe()) {
				// Reached when running is false but an old thread object remains, as after
				// stopProbe or after a thread that exited on login; it is shut down again before
				// being replaced.
				if (this.probeThread != null) {
					this.probeThread.setChecking(false);

					this.probeThread.stopRunning();
					try {
						this.probeThread.interrupt();
					} catch (Exception e) {
					}
				}
				this.running = true;
				this.probeThread = new ConnectionProbeThread(this, reconnect);
				this.probeThread.start();
			}
		}
	}

	final boolean canProbe() {
		// A logged-in client never probes, and in that case the connectivity service is not asked.
		if (!PcpConnectionManager.getInstance().isLoggedIn())
			return isNetworkAvailable();
		return false;
	}

	final boolean probeHost(String host) {
		boolean socketConnection = false;
		try {
			Socket socket = new Socket();
			InetSocketAddress address = new InetSocketAddress(host, 80);
			// Waits up to connectTimeout, 5000 ms; an unknown host, a refusal or a timeout throws,
			// and the result stays false.
			socket.connect(address, connectTimeout);
			socket.close();
			socketConnection = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return socketConnection;

	}
}
