package cn.talnerex.fengwo.service.push;

import android.text.TextUtils;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * Creates or updates the conversation row for the message's group and keeps its unread count.
 */
class MessageItemUpdater implements DataTableCallback{
	
	final PnMessageWorker worker;
	final MessageItem item;
	final ItemState holder;
	MessageItemUpdater(PnMessageWorker worker, MessageItem item, ItemState holder){
		this.worker = worker;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		MessageItemTableAdapter msgTable = (MessageItemTableAdapter)adapter;
		//更新会话消息列表, 及未读消息数目
		if(!TextUtils.isEmpty(item.getGroupId())){
			MessageItem oldItem = msgTable.findByGroupId(holder.title);
			if(oldItem != null){
				// While the push service is suspended, the unread count is left as filled in by
				// the handler.
				if(!worker.pushService.suspended){
					item.setUnReadCount(oldItem.getUnReadCount() + 1);
				}
				// A draft saved on the old row is carried over, since the new item replaces the
				// whole row.
				if(!StringUtils.isBlank(oldItem.getDraftContent())){
					item.setDraftContent(oldItem.getDraftContent());
				}
				msgTable.updateByGroupId(item);
			}else{
				if(!worker.pushService.suspended){
					item.setUnReadCount(1);
				}
				msgTable.insert(item);
			}
		}
	}
	@Override
	public void onComplete() {} 
	
}
