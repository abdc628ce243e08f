/*
 * Callback contract for pre-registration version checks, account and address queries, the
 * registration variants, auth key results and account activation.
 */
package com.ixtetor.listeners;

public interface PCRegStateListener {

	/**
	 * isupdateforced is a signed byte flag, while the three version values before it are plain
	 * ints.
	 */
	public abstract void onVersionStateChangedBeforeReg(int serverversion,int minversion,
			int curversion, byte isupdateforced);

	public abstract void onQueryAccountStateChanged(int ret);
	
	public abstract void onQueryPesAddrStateChanged(int ret, String merchant, int areaID,
			short domainID);

	public abstract void onRegStateChanged(int ret, int accountType,
			String key_info, String mailserver_ip, int mailserver_port,
			short mailserver_go_pc);

	/**
	 * The Reg, RegEx, RegAccount and ActiveAccount callbacks share one shape: result, account type
	 * and key info, then an address given as a String, an int port and a short.
	 */
	public abstract void onRegExStateChanged(int ret, int accountType,
			String key_info, String ip, int port, short go_pc);

	public abstract void onRegAccountStateChanged(int ret, int accountType,
			String key_info, String ip, int port, short go_pc);
	
	public abstract void onRegAuthKeyStateChanged(int ret, String random_number, String auth_key);

	public abstract void onActiveAccountStateChanged(int ret, int accountType, String key_info, String ip, 
			int port, short go_pc);

	public abstract void onActiveAccountExStateChanged(int activestat_ret, int mailboxPort, String domainname,
			String mailboxIp, String play, int offset, short serverid, String servername, String accountname);
}
