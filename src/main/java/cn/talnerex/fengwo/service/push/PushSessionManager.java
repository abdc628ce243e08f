/*
 * Drives the paged upload of contacts to the push server. startSync compares the server's syncId
 * with the digest stored in user settings to choose a full or partial sync, checks the contact
 * table and the read-contacts permission, and loads contacts into the shared list. It then hashes
 * them and sends page 0 unless nothing changed. uploadPage sends later pages of 20. saveSyncMd5
 * stores the confirmed digest and prunes type-1 contacts. The syncing flag blocks a new sync until
 * reset clears it.
 */
package cn.talnerex.fengwo.service.push;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNContact;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.command.UserDetailFetcher;
import cn.talnerex.fengwo.utils.Md5Utils;
import cn.talnerex.fengwo.utils.StringUtils;

import com.ixtetor.jni.STRU_CONTACTS_UPDATE_INFO;

import java.util.ArrayList;
import java.util.List;

public class PushSessionManager {

	private static PushSessionManager instance;
	
	private short pageIndex;
	
	private byte syncState = 0;//0全部,1部分
	/**
	 * Contacts of the current sync; ContactRemoveCallback reads this list and reset clears it.
	 */
	List<PNContact> contacts = new ArrayList<PNContact>();
	
	private boolean syncing = false;
	private long lastSyncTime;
	
	private String contactsMd5;
	
	private PushSessionManager() {
		
	}
	
	public static PushSessionManager getInstance() {
		if (instance == null) {
			instance = new PushSessionManager();
		}
		return instance;
	}
	
	public synchronized void startSync(String syncId) {
		// A call made while a sync is running does nothing.
		if (!syncing) {
			lastSyncTime = System.currentTimeMillis();
			syncing = true;
			contacts.clear();
			ItemState hasImported = new ItemState();
			hasImported.selected = true;
			String md5 = SettingsManager.getInstance().getUserStore().getString("SDKEY_SYNC_CONTACTS_MD5");
			// A syncId that differs from the stored digest means a full sync (0x00) and runs
			// ContactQueryCallback, whose onComplete clears hasImported.selected.
			if(!syncId.equals(md5)){
				syncState=0x00;
				DBManager.getInstance().runInTable(
						"TPNContact", new ContactQueryCallback(this,hasImported));
			}else{
				syncState=0x01;
			}
			// If that callback has cleared the flag, the session resets without any upload.
			if(!hasImported.selected){
				reset();
			}else if(!hasContactPermission()){
				reset();
			}else{
				StringBuffer params = new StringBuffer();
				if (!loadContacts(contacts, params)) {
					reset();
				}else{
					contactsMd5=Md5Utils.md5Text(params.toString());
					// When a digest is stored and the new digest equals syncId, nothing changed,
					// so no page is sent.
					if(!StringUtils.isBlank(md5) && contactsMd5.equals(syncId)){
						reset();
					}else{
						pageIndex=0;
						uploadPage(false, true);
					}
				}
				
			}
		}
	}
	
	public String getContactsMd5(){
		return contactsMd5;
	}


	/**
	 * @param lastPage
	 * last page flag, not updating pageIndex
	 * @param startPage
	 * send first page req, not updating pageIndex 
	 */
	public  void uploadPage(boolean lastPage,boolean startPage) {
		
		try{
			// Only a middle page advances pageIndex; first-page and last-page calls send the
			// current index as it is.
			if(!startPage && !lastPage){
				pageIndex++;
			}
			int sum = contacts.size();
			// Example with 45 contacts: page 2 covers indexes 40 to 44, since its end of 60 is
			// clamped to 45. Page 3 starts at 60, which is past 45, so nothing is sent.
			if(pageIndex*20>sum){
				return;
			}
			int  endIndex = pageIndex*20+20;
			if(endIndex>sum){
				endIndex=sum;
			}
			PNContact contact = null;
			STRU_CONTACTS_UPDATE_INFO contactUpdate = null;
			ArrayList<STRU_CONTACTS_UPDATE_INFO> updList = new ArrayList<STRU_CONTACTS_UPDATE_INFO>();
			for(int i = pageIndex*20;i<endIndex;i++){
				contact = contacts.get(i);
				contactUpdate = new STRU_CONTACTS_UPDATE_INFO();
				contactUpdate._contactsName = contact.getName();
				contactUpdate._phoneNum = contact.getPhoneNumber();
				contactUpdate._contactsID = contact.getSysId();
				// Type 0 maps to sync type 0, and every other type maps to 1.
				contactUpdate._syncType = (byte) (contact.getType()==0?0:1);
				updList.add(contactUpdate);
			}
			// The total contact count goes in the second argument, and the last-page flag is sent
			// as 0x01 or 0x00.
			UserDetailFetcher.updateContacts(syncState, sum, (byte)(lastPage?0x01:0x00), (short) pageIndex, updList);
		}catch(Exception e){
			e.printStackTrace();
			reset();
		}
		
	}
	
	public  void saveSyncMd5(String md5) {
		if(TextUtils.isEmpty(md5)){
			return ;
		}
		// The digest is saved only when it matches the one computed in startSync; in every case
		// the session resets afterwards.
		if(md5.equals(getInstance().getContactsMd5())){
			SettingsManager.getInstance().getUserStore().put("SDKEY_SYNC_CONTACTS_MD5", md5);
			DBManager.getInstance().runInTable("TPNContact", new ContactRemoveCallback(this));
		}
		getInstance().reset();
	}
	
	
	public void reset() {
		contactsMd5=null;
		if (contacts != null) {
			contacts.clear();
		}
		syncing = false;
	}
	
	/**
	 * load local contacts and params
	 */
	public boolean loadContacts(final List<PNContact> contacts, StringBuffer params) {
		if (contacts != null) {
			long start = System.currentTimeMillis();
			final List<PNContact> list = new ArrayList<PNContact>();
			ItemState state = new ItemState();
			state.selected = true;
			DBManager.getInstance().runInTable(
					"TPNContact", new ContactListCollector(this,params,list,state));
			// The collector may clear the flag. In that case the caller's list is left unchanged
			// and false is returned.
			if(!state.selected){
				return false;
			}else{
				contacts.addAll(list);
				return true;
			}
		}
		return false;
	}

	private boolean hasContactPermission() {
		
		long start = System.currentTimeMillis();
		// Returns false when READ_CONTACTS is denied. Otherwise the result is the flag after
		// ContactImportCallback runs, or false if running it throws.
		if(PNApplication.getAppContext().getPackageManager().checkPermission("android.permission.READ_CONTACTS", PNApplication.getAppContext().getPackageName())==PackageManager.PERMISSION_DENIED){
			// no permission to read contacts
		}else{
			ItemState hasImported = new ItemState();
			hasImported.selected=true;
			
			try{
				DBManager.getInstance().runInTable(
						"TPNContact", new ContactImportCallback(this, hasImported));
			}catch(Exception e){
				hasImported.selected=false;
				e.printStackTrace();
			}
			return hasImported.selected;
		}
		
		return false;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
