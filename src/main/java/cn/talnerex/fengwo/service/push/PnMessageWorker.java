/*
 * Drains the temporary push-message queue one earliest message at a time while the connection is
 * logged in. Each message goes through a fixed chain of table callbacks on a shared holder: load,
 * duplicate check, save, conversation update, and dequeue. If a message's handler reports a
 * pending download, the loop stops and a per-smsId retry counter decides when to give up on it.
 * When the queue is empty, syncing is cleared and a resume notice is sent.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;

class PnMessageWorker implements Runnable {
	
	final PushStateManager pushService;
	PnMessageWorker(PushStateManager pushService){
		this.pushService = pushService;
	}
	
	@Override
	public void run(){
		while(PcpConnectionManager.getInstance().isLoggedIn()){
			final ItemState holder = new ItemState();
			DBManager.getInstance().runInTable("TPNMessageTemp", new TempMessageLoader(this, holder));
			
			// A null head means the queue is empty. That is the only exit that clears syncing.
			if(holder.data == null){
				//队列中已无 PN 消息, 则结束循环
				synchronized(pushService.lock){
					pushService.syncing = false;
				}
				//若推送服务暂停, 则此时发送通知
				if(pushService.suspended){
					pushService.suspended = false;
					PcpConnectionManager.getInstance().sendMessage(1000019, null);
				}
				break;
			}
			//检查 PN 消息是否已存在于消息表中, 如果有则清除临时队列中的此消息
			final PNMessage pnMessage = (PNMessage)holder.data;
			// The flag is set false first so the result reflects only this existence check.
			holder.selected = false;
			DBManager.getInstance().runInTable("TPNMessage", new MessageExistsCheck(this, holder, pnMessage));
			if(holder.selected){
				DBManager.getInstance().runInTable("TPNMessageTemp", new TempMessageCleaner(this, pnMessage));
				continue;
			}
			
			PushMessageHandler handler = PushMessageHandler.forMessage(pnMessage);
			// A false result means the message can be processed now. A true result leads to the
			// retry counting below.
			if(!handler.downloadIfMissing(pnMessage)){
				//将 PN 消息保存到消息表
				DBManager.getInstance().runInTable("TPNMessage", new MessageSaveCheck(this, pnMessage, holder));
				if(holder.selected){
					MessageItem item = new MessageItem();
					//若处理成功, 则更新会话消息列表, 及未读消息数目
					if(handler.fillNotification(pnMessage , item)){
						// The group id is passed through the holder's title to the conversation
						// item updater.
						holder.title = item.getGroupId();
						DBManager.getInstance().runInTable("TMessageItem", new MessageItemUpdater(this, item, holder));
					}
					//最后发送通知, 以更新 PN 消息的信息
					Bundle data = new Bundle();
					data.putSerializable("KEY_PN_MESSAGE", pnMessage);
					PushEventHub.getInstance().send(1, data);
				}
				//最后从临时消息队列中移除 message
				DBManager.getInstance().runInTable("TPNMessageTemp", new TempMessageAcker(this, pnMessage));
				continue;
			}
			
			// Repeated blocking on the same smsId raises lastSync. With retryCount 2, the counts
			// go 0, 1, 2 and break each time; at 3 the message is purged and the loop moves on.
			if(pushService.lastTime == pnMessage.getSmsId()){
				pushService.lastSync++;
			}else{
				pushService.lastTime = pnMessage.getSmsId();
				pushService.lastSync = 0;
			}
			//规定次数内结束循环, 超出则从临时队列中移除此消息
			if(pushService.lastSync <= pushService.retryCount){
				break;
			}
			DBManager.getInstance().runInTable("TPNMessageTemp", new TempMessagePurger(this, pnMessage));
		}
	}
	
}
