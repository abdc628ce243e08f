/*
 * Service-side dispatcher: handleMessage maps each Message code to a command, reading its
 * arguments from the Bundle under KEY_ names. Answers go back through
 * PcpConnectionManager.sendMessage, often under the request code plus one, as with 3000004 for
 * 3000003 and 3000008 for 3000007. Outgoing messages are stored in TPNMessage, and their list
 * entries in TMessageItem, through DBManager.runInTable callbacks both before and after sending.
 * Connection setup is handed to ConnectionMonitor.startProbe.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.old.LegacyDbHelper;
import cn.talnerex.fengwo.old.OldMessage;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.service.push.command.AccountCommand;
import cn.talnerex.fengwo.service.push.command.CallControl;
import cn.talnerex.fengwo.service.push.command.CallOps;
import cn.talnerex.fengwo.service.push.command.ContactSyncer;
import cn.talnerex.fengwo.service.push.command.ReconnectController;
import cn.talnerex.fengwo.service.push.command.SmsCommand;
import cn.talnerex.fengwo.service.push.command.VersionCheckCommand;
import cn.talnerex.fengwo.service.push.command.UserDetailFetcher;
import cn.talnerex.fengwo.service.push.command.PesLoginGate;
import cn.talnerex.fengwo.service.push.sync.SmsPushHandler;
import cn.talnerex.fengwo.utils.CursorUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler implements Handler.Callback
{
	/**
	 * Runs on the Handler's looper thread, so every command below, including the legacy import for
	 * 2000007, holds that thread until it returns.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		// Stays true for every recognised code; only unknown codes report false.
		boolean handled = true;
		// getData returns an empty Bundle for a message without extras, so each getter then falls
		// back to its default value (0, null or false).
		Bundle data = msg.getData();
		// A request after a logout finds the interface that the logout closed: it is opened again.
		if (msg.what != 3000009 && !PcpConnectionManager.getInstance().isInitialized()) {
			// Logout is left out of this check because it is about to close the interface anyway.
			PcpConnectionManager.getInstance().connect(true);
		}
		switch (msg.what)
		{
		case 2000001:
			// Hands the sender's replyTo Messenger to PcpConnectionManager, the object that all
			// replies below go through.
			PcpConnectionManager.getInstance().setMessenger(msg.replyTo);
			break;
			
		case 2000002:
			CallControl.keepAlive2();
			break;
			
		case 2000003:
		{
			int seqId = data.getInt("KEY_SEQ_ID");
			long smsId = data.getLong("KEY_SMS_ID");
			int targetId = data.getInt("KEY_USER_ID");
			SmsCommand.sendSmsReadNotification2(targetId, seqId, smsId);
		}
			break;
			
		case 2000004:
			PcpConnectionManager.getInstance().resetServerTime();
			break;
			
		case 2000005:
			// The assist byte is sent only while logged in and only when it is present; otherwise
			// the request is dropped without a reply.
			if (PcpConnectionManager.getInstance().isLoggedIn()) {
				if (data.containsKey("KEY_ASSIST")) {
					CallControl.sendAction2(data.getByte("KEY_ASSIST"));
				}
			} 
			break;
			
		case 2000006:
			// The friend screen opened: sync the friend table from the temps.
			FriendSyncManager.getInstance().start();
			break;
			
		case 2000007:
		{
			final int userId = data.getInt("KEY_USER_ID", 0);
			final ArrayList<OldMessage> oldMessagesList = (ArrayList<OldMessage>) (data.getSerializable("KEY_LIST"));
			// All three conditions must hold; a zero user id or an empty list skips the whole
			// import, including the table clears.
			if (userId != 0 && oldMessagesList != null && !oldMessagesList.isEmpty()) {
				// Push is suspended and both the sent and the temp message tables are emptied
				// before the old messages are imported through SmsPushHandler.
				PushStateManager.getInstance().setSuspended(true);
				AccountManager.getInstance().getUserInfo().setUserId(userId);
				DBManager.getInstance().runInTable("TPNMessage", new TpnMessageClearCallback(this));
				DBManager.getInstance().runInTable("TPNMessageTemp", new TpnMessageTempClearCallback(this));
				int size = oldMessagesList.size();
				SmsPushHandler syncWriter = new SmsPushHandler();
				
				// query sn
				LegacyDbHelper dbHelper = new LegacyDbHelper(PNApplication.getAppContext(), userId + "_blogMarket.db");
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				for (int i = 0; i < size; ++ i) {
					OldMessage oldMessage = oldMessagesList.get(i);
					// Only type 1 messages get the sender's name, stored as sn with direction 1 in
					// the JSON content. A type 1 message whose user has no card row is skipped and
					// never imported; other types pass through unchanged.
					if (oldMessage.getIoType() == 1) {
						String sql = "select user_name from t_pp_card_info where user_id = " + oldMessage.getUserId();
						Cursor cursor = db.rawQuery(sql, null);
						if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
							CursorUtils.close(cursor);
							continue;
						}
						String nickname = cursor.getString(cursor.getColumnIndex("user_name"));
						try {
							JSONObject json = new JSONObject(oldMessage.getContent());
							json.put("sn", nickname);
							json.put("direction", 1);
							oldMessage.setContent(json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CursorUtils.close(cursor);
					}
					syncWriter.onNewSms(oldMessage.getSeqId(), 
							oldMessage.getSmsId(), 
							oldMessage.getUserId(), 
							"", 
							oldMessage.getContent(), 
							(int)oldMessage.getMsgDt());
				}
				// Closed only after the loop; each cursor is already closed inside it, on both the
				// skip path and the normal path.
				db.close();
				dbHelper.close();
				syncWriter.release();
			}
		}
			break;
			
		case 2000008:
		{
			MasterInfo masterInfo = (MasterInfo) data.getSerializable("KEY_MASTER_INFO");
			// The user info is replaced before the probe restarts, so the probe thread reads the
			// new account's user id and PES address.
			AccountManager.getInstance().setUserInfo(masterInfo);
			ConnectionMonitor.getInstance().startProbe(true, true);
		}
			break;
			
		case 2000009:
		{
			int userId = data.getInt("KEY_USER_ID", 0);
			// Missing values fall back to a 20000 ms ring timeout and a 2000 ms call delay.
			CallManager.setRingTimeout(data.getLong("KEY_WAIT_TIME", 20000));
			CallManager.setCallDelay(data.getLong("KEY_ON_END_DURATION_TIME", 2000));
			int type = data.getInt("KEY_CALL_TYPE", 0);
			CallManager.getCallInfo().setCallType(type);
			// the caller's side: the peer and direction 1 (the callee's come with its call events)
			CallManager.getCallInfo().setUserId(userId);
			CallManager.getCallInfo().setDirection((byte) 1);
			CallOps.callUser(type, userId);
		}
			break;
			
		case 2000010:
			CallOps.answerCall();
			break;
			
		case 2000011:
			CallOps.hangUp();
			break;
			
		case 3000001:
			// A missing KEY_ACTIVE_FIRST reads as false, so a plain login is the default.
			if (data.getBoolean("KEY_ACTIVE_FIRST")) {
				AccountCommand.activateAccount(data.getString("KEY_ACCOUNT"), data.getString("KEY_PASSWORD"),
						data.getShort("KEY_ACCOUNT_TYPE"));
			} else {
				AccountManager.getInstance().getUserInfo().setAuthKey(data.getString("KEY_PASSWORD"));
				// Registers a check with RequestCheckManager that ties request 3000001 to answer
				// 3000002, before the probe restarts the connection.
				RequestCheckManager.getInstance().addCheck(Integer.valueOf(3000001), 3000001, 3000002);
				ConnectionMonitor.getInstance().startProbe(true, true);
			}
			break;
			
		case 3000003:
		{
			int targetUserId = data.getInt("KEY_USER_ID", 0);
			int token = data.getInt("KEY_TOKEN", 0);
			// The answer comes later through UserDetailCallback as 3000004.
			UserDetailFetcher.queryUserProperty2(targetUserId, token, new UserDetailCallback(this));
		} 
			break;
			
		case 3000005:
			ContactSyncer.updateFriend(data.getInt("KEY_USER_ID", 0), data.getString("KEY_REMARK"));
			break;
			
		case 3000007:
			// A present KEY_PN_MESSAGE selects the path that stores the message and its list item;
			// without it, sendSms sends and touches no table.
			if ((PNMessage) data.getSerializable("KEY_PN_MESSAGE") != null) {
				sendPnMessage(data);
			} else {
				sendSms(data);
			}
			break;
			
		case 3000009:
			// The logout command goes out before the account is cleared and the connection torn
			// down; 3000010 is the reply to 3000009.
			ReconnectController.logout2();
			// The session ends here too: logged-out state, alarms stopped, the account's master info dropped.
			PcpConnectionManager.getInstance().clearAccount();
			PcpConnectionManager.getInstance().disconnect();
			PcpConnectionManager.getInstance().sendMessage(3000010, null);
			break;
			
		case 3000011:
			ContactSyncer.checkIntimacy(data.getInt("KEY_USER_ID"));
			break;
			
		case 3000013:
			AccountCommand.queryAccount2(data.getString("KEY_ACCOUNT"), data.getByte("KEY_ACCOUNT_TYPE"));
			break;
			
		case 3000015:
			AccountCommand.registerAccount(data.getString("KEY_ACCOUNT"), data.getString("KEY_PASSWORD"),
					data.getShort("KEY_ACCOUNT_TYPE"));
			break;
			
		case 3000017:
			PesLoginGate.bind3rdAccount2(data.getString("KEY_ACCOUNT"), data.getByte("KEY_TYPE"));
			break;
			
		case 3000019:
			UserDetailFetcher.setUserProperty2(data.getString("KEY_ASSIST"));
			break;
			
		case 3000021:
			PesLoginGate.bindPhone2(data.getString("KEY_PHONE_NUMBER"), data.getString("KEY_PASSWORD"));
			break;
			
		case 3000023:
			PesLoginGate.confirmBindPhone2(data.getString("KEY_PHONE_NUMBER"), data.getString("KEY_VERIFY_TEXT"),
					data.getString("KEY_PASSWORD"));
			break;
			
		case 3000025:
			PesLoginGate.unbind3rdAccount2(data.getByte("KEY_ACCOUNT_TYPE"));
			break;
			
		case 3000027:
			PesLoginGate.queryAccountInfo2(data.getString("KEY_PASSWORD"));
			break;
			
		case 3000029:
			PesLoginGate.query3rdFriends2((ArrayList) data.getSerializable("KEY_LIST"), data.getByte("KEY_TYPE"));
			break;
			
		case 3000032:
			SmsCommand.sendSmsRecycledNotification2(data.getInt("KEY_USER_ID"), data.getInt("KEY_SEQ_ID"), data.getLong("KEY_SMS_ID"));
			break;
			
		case 3000033:
			ContactSyncer.deleteFriend(data.getInt("KEY_USER_ID", 0));
			break;
			
		case 3000035:
			ContactSyncer.fetchBlackList();
			break;
			
		case 3000037:
			ContactSyncer.addToBlackList(data.getInt("KEY_USER_ID", 0));
			break;
			
		case 3000039:
			ContactSyncer.removeFromBlackList(data.getInt("KEY_USER_ID", 0));
			break;
			
		case 3000041:
			// The account type defaults to 1 when absent and is narrowed from int to byte.
			PesLoginGate.queryAccountId(data.getString("KEY_ACCOUNT"), (byte) data.getInt("KEY_ACCOUNT_TYPE", 1));
			break;
			
		case 3000043:
			ContactSyncer.addFriend2(data.getInt("KEY_USER_ID"), data.getString("KEY_USER_NAME"));
			break;
			
		case 3000045:
			VersionCheckCommand.checkLatestClientVersion();
			break;
			
		case 3000047:
			PesLoginGate.queryHoneyTask2(data.getInt("KEY_USER_ID"), data.getInt("KEY_TASK_ID"));
			break;
			
		case 3000049:
			PesLoginGate.fetchHoney(data.getInt("KEY_USER_ID"), data.getInt("KEY_CHANGE_TIME"));
			break;
			
		case 3000051:
			PesLoginGate.claimHoneyTask(data.getInt("KEY_TASK_ID"));
			break;
			
		default:
			// Returning false lets the Handler fall back to its own handleMessage for codes not
			// listed here.
			handled = false;
			break;
		}
		return handled;
	}
	
	/**
	 * Reports only failure: a successful send sends no reply from here.
	 */
	private void sendSms(Bundle data) {
		
		final String taskFlag = data.getString("KEY_TASK_FLAG");
		int seqId = data.getInt("KEY_SEQ_ID", 0);
		// 0 means the caller left numbering to this side, so a fresh sequence id is drawn.
		if (seqId == 0) {
			seqId = PcpConnectionManager.getInstance().nextSequence();
		}
		// Holds the seq id while the send is pending; it is reset to -1 if sendSms2 reports
		// failure.
		PcpConnectionManager.getInstance().setLatestVersion(seqId);
		ArrayList numbers = (ArrayList) data.getSerializable("KEY_LIST");
		String smsContent = data.getString("KEY_SMS_CONTENT");
		// A missing KEY_TYPE is passed on as -1.
		boolean state = SmsCommand.sendSms2(taskFlag, numbers, seqId, smsContent, data.getInt("KEY_TYPE", -1));
		if (!state) {
			PcpConnectionManager.getInstance().setLatestVersion(-1);
			Bundle msgData = new Bundle();
			msgData.putInt("KEY_SEQ_ID", seqId);
			msgData.putInt("KEY_RESULT", -1);
			// 1000014 carries the seq id and result -1 back to the client.
			PcpConnectionManager.getInstance().sendMessage(1000014, msgData);
		}
	}
	
	
	/**
	 * Traced for a first send with seq id 0: a new id, say 57, is drawn and row 57 is inserted
	 * with state 0, setting selected. The send succeeds, so the update callback writes state 1,
	 * and 3000008 returns the request Bundle with KEY_RESULT 0. A failed send instead writes state
	 * -1 and reports -1.
	 */
	private void sendPnMessage(Bundle data) {
		final String taskFlag = data.getString("KEY_TASK_FLAG");
		final PNMessage pnMsg = (PNMessage) data.getSerializable("KEY_PN_MESSAGE");
		ItemState itemState = new ItemState();
		PushMessageHandler.forMessage(pnMsg);
		final MessageItem item = new MessageItem();
		final PushMessageHandler msgHandler = PushMessageHandler.forMessage(pnMsg);
		pnMsg.setSmsJson(data.getString("KEY_SMS_CONTENT"));
		// State -1 on arrival marks a resend of a failed message; it is reset to 0 for this
		// attempt.
		final boolean retry = pnMsg.getState() == -1;
		pnMsg.setState((short) 0);
		if (pnMsg.getSeqId() == 0) {
			pnMsg.setSeqId(PcpConnectionManager.getInstance().nextSequence());
		}
		itemState.selected = false;
		// count carries the seq id into both TPNMessage callbacks, which look the row up by it;
		// selected starts false and only those callbacks set it.
		itemState.count = pnMsg.getSeqId();
		DBManager.getInstance().runInTable("TPNMessage", new PnMessageSaveCallback(this, itemState, pnMsg));
		// save to storage
		boolean itemState2 = msgHandler.fillNotification(pnMsg, item);
		if (itemState2) {
			DBManager.getInstance().runInTable("TMessageItem", new MessageItemSaveCallback(this, item));
		}
		boolean state = SmsCommand.sendSms2(taskFlag, (ArrayList) data.getSerializable("KEY_LIST"), pnMsg.getSeqId(), data.getString("KEY_SMS_CONTENT"), data.getInt("KEY_TYPE", -1));
		// The outcomes are: failure gives -1, success on a first send gives 1, and success on a
		// retry keeps 0.
		if (!state) {
			pnMsg.setState((short) -1);
		} else if (!retry){
			pnMsg.setState((short) 1);
		}
		// The saved row already holds a successful retry's state 0; writing it again could undo the server's
		// answer (state 1), which comes on the library's thread and may already be stored.
		if (!state || !retry) {
			DBManager.getInstance().runInTable("TPNMessage", new PnMessageUpdateCallback(this, itemState, pnMsg));
		}
		// Filled again from the message with its new state, so the list item shows the send
		// result.
		itemState2 = msgHandler.fillNotification(pnMsg, item);
		if (itemState2) {
			DBManager.getInstance().runInTable("TMessageItem", new MessageItemUpdateCallback(this, item));
		}
		// No reply is sent unless a callback stored the message. The request Bundle itself is
		// returned, with KEY_RESULT added.
		if (itemState.selected) {
			data.putInt("KEY_RESULT", state ? 0 : -1);
			PcpConnectionManager.getInstance().sendMessage(3000008, data);
		}
	}

}
