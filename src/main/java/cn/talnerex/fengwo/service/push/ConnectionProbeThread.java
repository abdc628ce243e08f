/*
 * Background loop that keeps trying to bring up the push connection while the client is logged out
 * and online. It cycles through the monitor's hosts with a TCP probe, and once a host answers it
 * calls connect and sets the PES address from the stored user info. checking and active are
 * guarded by this object's own lock, and running by ConnectionMonitor.lock.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.utils.IpUtils;

class ConnectionProbeThread extends Thread {
	
	/**
	 * Written by startProbe from another thread without taking a lock.
	 */
	boolean reconnect;
    private boolean checking;
    /**
     * False once stopRunning has run; from then on the exit path leaves the monitor's running flag
     * alone.
     */
    private boolean active;
    private int hostIndex;
    final ConnectionMonitor owner;
    private Object lock = new Object();
	
	public ConnectionProbeThread(ConnectionMonitor netProbe, boolean probe) {
		super();
		this.hostIndex = 0;
		this.active = true;
		this.owner = netProbe;
		this.reconnect = probe;
		this.checking = true;
	}
	
	public boolean isChecking() {
		synchronized (lock) {
			return this.checking;
		}
	}
	
	public void setChecking(boolean checking) {
		synchronized (lock) {
			this.checking = checking;
		}
	}
	
	public void stopRunning() {
		synchronized (lock) {
			this.active = false;
		}
		synchronized (ConnectionMonitor.lock) {
			// Cleared at once, so the next startProbe starts a new thread instead of handing its
			// flag to this one.
			this.owner.running = false;
		}
	}

    @Override
    public void run() {
        int pesIp;
		// canProbe is evaluated again on each pass, so logging in or losing the network ends the
		// loop.
		while ((isChecking()) && (this.owner.canProbe())) {
            String host = this.owner.hosts[(this.hostIndex % this.owner.hosts.length)];
            if (!this.owner.probeHost(host)) {
                // A failed host moves the index on and wraps it: with three hosts, index 2 becomes
                // 3 and then 0.
                ++ this.hostIndex;
                if (this.hostIndex >= this.owner.hosts.length) {
                	this.hostIndex = 0;
                }
                try {
                    // An interrupt from stopProbe lands here; the loop test then finds checking
                    // false.
                    Thread.sleep(10000L);
                } catch (Exception e) {
                	e.printStackTrace();
                }
            } else if (isChecking()) {
            	// Checked again after the probe, which can take 5 s, in case a stop or a login
            	// happened meanwhile.
            	if (PcpConnectionManager.getInstance().isLoggedIn()) {
            		break;
            	} else {
	            	PcpConnectionManager.getInstance().connect(this.reconnect);
	            	MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
	    			if (masterInfo.getUserId() == 0) {
	    				return;
	    			} else {
	    				// An unresolved domain gives 0, and the stored IP is tried instead. If
	    				// both are 0, nothing is set and the next try comes after 10 s rather than
	    				// 30 s.
	    				pesIp = IpUtils.safeHostToInt(masterInfo.getPesDomain());
	    				if (pesIp == 0) {
	    					pesIp = masterInfo.getPesIp();
	    				}
	    				int interval = 30000;
	    				if (pesIp != 0) {
	    					PcpConnectionManager.getInstance().setPesInfo(pesIp, masterInfo.getPesPort());
	    				} else {
	    					interval = 10000;
	    				}
	    				try {
	    					Thread.sleep(interval);
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
        			}
                } 
            }
       }

        // A stopped thread leaves running alone, since stopRunning already cleared it and a newer
        // thread may now own it.
        if (!this.active) {
        	return;
        } else {
        	synchronized (ConnectionMonitor.lock) {
        		synchronized (lock) {
        			// Checked again under both locks in case stopRunning ran after the first
        			// check.
        			if (!active) {
        				return;
        			} else {
        				// Only a thread that ends on its own clears running, which lets the next
        				// startProbe launch a replacement.
        				this.owner.running = false;
        			}
        		}
        	}
        }
    }
}
