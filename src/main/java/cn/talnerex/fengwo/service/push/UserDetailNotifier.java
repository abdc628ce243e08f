/*
 * Delivers the result of one user-detail request to every waiting listener. On success it first
 * caches the detail and queues a save to the detail table. Otherwise it maps the result code to an
 * error scene. Listeners are taken from the front of the shared list, and the list is left empty
 * afterwards.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.db.DBManager;

import java.util.List;

class UserDetailNotifier implements Runnable{
	
	final PesUserDetailManager manager;
	final List listeners;
	final int resultCode, userId;
	final UserDetail detail;
	UserDetailNotifier(PesUserDetailManager manager, List listeners, int resultCode, int userId, UserDetail detail){
		this.manager = manager;
		this.listeners = listeners;
		this.resultCode = resultCode;
		this.userId = userId;
		this.detail = detail;
	}
	
	@Override
	public void run() {
		UserDetailListener listener;
		int listenerSize = listeners.size();
		if(resultCode == 0){
			// The cache is filled before the database save is queued and before any listener is
			// called.
			CacheManager.getInstance().getUserDetailCache().put(userId, detail);
			//保存 UserDetail
			DBManager.getInstance().runInTable("TUserDetail", new UserDetailSaver(this));
			//通知所有的监听器
			for(int i=listenerSize-1;i>=0;i--){
				listener = (UserDetailListener)listeners.remove(0);
				if(listener != null){
					listener.onUserDetail(userId, detail);
				}
			}
		}else{
			//通知所有的监听器
			PesUserDetailManager.EOnGetUserDetail error = resultCode == 1020006 ? PesUserDetailManager.EOnGetUserDetail.LATEST : PesUserDetailManager.EOnGetUserDetail.FAILED;
			// Code 1020006 is reported as LATEST, and every other nonzero code as FAILED.
			for(int i=listenerSize-1;i>=0;i--){
				listener = (UserDetailListener)listeners.remove(0);
				if(listener != null){
					listener.onUserDetailError(userId, error);
				}
			}
		}
		// This clear also drops any listener added to the list while callbacks were running.
		listeners.clear();
	}
	
}
