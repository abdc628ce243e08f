/*
 * Background job, submitted by ResendDialogListener for option 0, that asks ServiceClient for the
 * "TPNMessage" table and gives DeleteMessageCallback this task's listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

		class DeleteMessageTask implements Runnable{

			final ResendDialogListener listener;
			DeleteMessageTask(ResendDialogListener listener){
				this.listener = listener;
			}
			@Override
			public void run() {
				ServiceClient.getInstance().queryTable("TPNMessage", new DeleteMessageCallback(this));
			}
			
		}
