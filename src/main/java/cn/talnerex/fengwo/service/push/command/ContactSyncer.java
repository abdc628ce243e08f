/*
 * Friend, blacklist and intimacy requests to the push server. Most methods check readiness,
 * register a check for their request and response codes, and call the interface. They then let
 * handleResult send a not-logged-in or failure message that carries the friend's id. The fetch
 * methods only return the interface result and send no message. checkIntimacy keys its check by
 * both user ids and attaches a timeout listener.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;

import com.ixtetor.jni.STRU_FRIEND_INFO;

public class ContactSyncer extends PushOperation {

	/**
	 * Returns false without any message when not ready or when the call throws.
	 */
	public static final boolean fetchFriendList() {
		boolean success = false;
		if (checkReady()) {
			try {
				success = PcpConnectionManager.getInstance().getPcpInterface()
						.getFriendList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static final boolean updateFriend(int friendId, String friendName) {
		int result = -1;
		if (!checkReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000005,
						3000006);
				STRU_FRIEND_INFO friend_info = new STRU_FRIEND_INFO();
				friend_info._friendID = friendId;
				friend_info._friendName = friendName;
				// A false return from updFriend or an exception leaves result at -1, which
				// handleResult reports as a failure.
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.updFriend(friend_info)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, friendId, 3000005,
				3000006);
	}

	public static final boolean deleteFriend(int friendId) {
		int result = -1;
		if (!checkReady()) {
			result = -1001;
		} else {
			try {
				// sendWithCallback attaches UserTimeoutCallback, so a timeout message also carries
				// friendId.
				sendWithCallback(3000033,
						3000034, friendId);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.delFriend(friendId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, friendId, 3000033,
				3000034);
	}
	
	
	/**
	 * 加别人为好友
	 */
	public static final boolean addFriend2(int userId, String authMessage) {
		int result = -1;
		if (!checkReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000043,
						3000044);
				STRU_FRIEND_INFO friend_info = new STRU_FRIEND_INFO();
				friend_info._friendID = userId;
				// The auth message travels in the friend-name field.
				friend_info._friendName = authMessage;
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.addFriend(friend_info)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(result, userId, 3000043,
				3000044);
	}
	

	
	/**
	 * fetch blacklist
	 */
	public static boolean fetchBlackList(){
		boolean success = false;
		if (checkReady()) {
			try {
				success = PcpConnectionManager.getInstance().getPcpInterface()
						.getBlackList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
	/**
	 * move friend to blacklist
	 */
	public static final boolean addToBlackList(int userId){
		int result = -1;
		if (!checkReady()) {
			result = -1001;
		} else {
			try {
				sendWithCallback(3000037,
						3000038, userId);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.addBlackList(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(result, userId, 3000037,
				3000038);
	}
	
	/**
	 * remove user from blacklist
	 */
	public static final boolean removeFromBlackList(int userId){
		int result = -1;
		if (!checkReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000039,
						3000040);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.delBlackList(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(result, userId, 3000039,
				3000040);
	}
	
	
	public static final boolean checkIntimacy(
			int userId) {
		boolean success = false;
		if (!checkReady()) {
			// When not ready, sends the not-logged-in message and returns false.
			notifyNotLoggedIn(3000011,
					3000012, userId);
		} else if (userId <= 0) {
			// A non-positive id is reported as a failure, and notifyFailure leaves out KEY_USER_ID
			// for it.
			notifyFailure(3000011,
					3000012, userId);
		} else {
			int selfId = AccountManager.getInstance().getUserInfo().getUserId();
			try {
				// The key joins both ids; for example, self 100 and target 7 give "100_7".
				// IntimacyCallback reports a timeout for this pair.
				RequestCheckManager.getInstance().addCheckWithListener(
						selfId + "_" + userId, 3000011,
						3000012,
						new IntimacyCallback(selfId, userId), new Object[0]);
				success = PcpConnectionManager.getInstance().getPcpInterface()
						.getIntimacyUser(userId);
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			// Drops the check when the request was not sent, so no timeout fires later.
			if (!success) {
				RequestCheckManager.getInstance().removeCheck(
						selfId + "_" + userId);
			}
		}
		return success;
	}
}
