/*
 * Stand-in for the IM/VoIP server that libpcpproxy (com.ixtetor.jni.PCPJNIInterface) talks to. It
 * lives in memory, one per class loader (static, reset() starts a fresh one), and does the work
 * that the app's 47 native calls ask of it: accounts made by registration (ids assigned, the md5
 * passwords the app sends kept), log-in by auth key, profiles, phone and third-party bindings with
 * verification codes kept for the caller to read, friends, friend requests and blacklists, messages
 * relayed from sender to recipient with their state, read and recycle notices and the offline cache,
 * server time, honey and tasks, contact upload tokens, and calls with a stand-in far-end device.
 * Answers reach the app through the PCPJNICallback kept from initInterface, and call events through
 * a com.ixtetor.callconvert.CallbackListener, always from the server's own thread. Tests use the
 * public methods to act as other users (register, log in, send a message, add a friend, call).
 * ShadowPCPJNIInterface forwards the natives here.
 */
package cn.talnerex.fengwo.host;

import com.ixtetor.callconvert.CallbackListener;
import com.ixtetor.jni.PCPJNICallback;
import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;
import com.ixtetor.jni.STRU_CONTACTS_UPDATE_INFO;
import com.ixtetor.jni.STRU_FRIEND_EX_INFO;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.jni.STRU_SMS_RECVER_INFO;
import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PcpServer {

	/** Result codes the app tells apart. */
	public static final int OK = 0;
	public static final int FAILED = -1;
	public static final int BAD_AUTH_KEY = 1020001;
	public static final int NOT_FRIEND = 1020003;
	public static final int CLIENT_TOO_OLD = 1020005;
	public static final int PROPERTY_LATEST = 1020006;
	public static final int ACCOUNT_EXISTS = 1020009;
	public static final int ALREADY_BOUND = 1020014;
	public static final int TASK_DONE_TODAY = 1020027;
	public static final int ALREADY_FRIEND = 1040003;

	/** Exit reasons of a call that the app shows: refused, busy, no answer. */
	public static final int CALL_REFUSED = 5;
	public static final int CALL_BUSY = 6;
	public static final int CALL_NO_ANSWER = 7;

	/** The session server's address as handed to the app: this machine (in case its name does not resolve). */
	static final int PES_IP = 0x7f000001;

	/** Honey tasks: id, honey (lowest, highest), times a day (0 = no limit). */
	private static final int[][] TASKS = {
		{1000100, 10, 100, 1},	// daily collect
		{1000300, 20, 40, 1},	// share a topic
		{1000800, -50, -50, 0},	// a voice call costs honey
	};
	/** The line each task makes in the user's honey history (the HTTP stand-in's op 1420), in the order of TASKS. */
	private static final String[] TASK_EVENTS = {"每日采蜜", "分享话题", "语音通话"};

	private static PcpServer instance = new PcpServer();

	public static synchronized PcpServer get() {
		return instance;
	}

	/**
	 * Drops every account, message and call and the app's session, and starts an empty server. The
	 * library side stays initialized (the app keeps its PcpConnectionManager across tests), so the
	 * callback from initInterface is kept; the app has to connect and log in again.
	 */
	public static synchronized void reset() {
		PcpServer old = instance;
		old.executor.shutdownNow();
		instance = new PcpServer();
		synchronized (old) {
			instance.callback = old.callback;
			instance.callListener = old.callListener;
			instance.gkDomain = old.gkDomain;
			instance.gkPort = old.gkPort;
		}
	}

	/** A message as the server holds it. */
	public static final class Message {
		public final int seqId;
		public final long smsId;
		public final int senderId;
		public final int recipientId;
		public final String content;
		public final int time;
		/** 1 relayed, 3 read by the recipient, 7 recycled. */
		public volatile int state = 1;
		public volatile boolean acked;

		Message(int seqId, long smsId, int senderId, int recipientId, String content, int time) {
			this.seqId = seqId;
			this.smsId = smsId;
			this.senderId = senderId;
			this.recipientId = recipientId;
			this.content = content;
			this.time = time;
		}
	}

	static final class Account {
		final int userId;
		String phone;
		String email;
		final Map<Integer, String> thirdParty = new LinkedHashMap<Integer, String>();
		String password = "";
		String authKey;
		String pendingKey;
		String code;
		String bindPhone;
		String bindCode;
		final JSONObject profile = new JSONObject();
		int token = 1;
		final Map<Integer, String> friends = new LinkedHashMap<Integer, String>();
		final Map<Integer, Integer> friendSince = new LinkedHashMap<Integer, Integer>();
		final Set<Integer> blacklist = new LinkedHashSet<Integer>();
		byte friendToken = 1;
		byte blackToken = 1;
		byte strangerToken = 1;
		final List<Message> inbox = new ArrayList<Message>();
		int honey;
		int experience;
		int honeyTime;
		final Map<Integer, int[]> taskCounts = new LinkedHashMap<Integer, int[]>();
		final Map<Integer, Integer> lastReward = new LinkedHashMap<Integer, Integer>();
		String contactsMd5 = "";
		final Set<String> contacts = new TreeSet<String>();
		final Set<String> uploading = new TreeSet<String>();
		final Map<Integer, Integer> seenTokens = new LinkedHashMap<Integer, Integer>();
		int calls;
		boolean deviceOnline;
		long answerAfterMs = -1;
		long hangUpAfterMs = -1;
		boolean busy;

		Account(int userId) {
			this.userId = userId;
		}
	}

	/** A call between the app's user and one other user. */
	static final class Call {
		final int peerId;
		final int callType;
		/** 1 when the app's user called, 0 when it was called. */
		final int direction;
		final int beginTime;
		int talkTime;
		int endTime;
		int exitReason;
		boolean talking;
		boolean ended;

		Call(int peerId, int callType, int direction, int beginTime) {
			this.peerId = peerId;
			this.callType = callType;
			this.direction = direction;
			this.beginTime = beginTime;
		}
	}

	private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "pcpproxy");
			t.setDaemon(true);
			return t;
		}
	});
	private final Random random = new Random();
	private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
	private int nextUserId = 10001;
	private long nextSmsId = 1;
	private int latestVersion;
	private int versionLimit;

	/** The gatekeeper the app names; the session server is said to be there too. */
	private String gkDomain = "";
	private short gkPort;
	private PCPJNICallback callback;
	private CallbackListener callListener;
	private boolean connected;
	private int sessionUser;
	private Call call;
	private Call lastCall;
	private boolean micPaused;
	private boolean speaker;
	private int keepAlives;
	private final List<Byte> actions = new ArrayList<Byte>();
	private int clockOffset;
	private boolean sendsLost;

	private PcpServer() {
	}

	// ------------------------------------------------------------------ delivery

	interface Event {
		void fire(PCPJNICallback cb);
	}

	interface CallEvent {
		void fire(CallbackListener listener);
	}

	/** Hands an answer to the app from the server's thread, unless the app has let go of it by then. */
	private void post(final Event event) {
		final PCPJNICallback cb = callback;
		if (cb == null) {
			return;
		}
		executor.execute(() -> {
			synchronized (PcpServer.this) {
				if (cb != callback) {
					return;
				}
			}
			try {
				event.fire(cb);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		});
	}

	/** Like post, for an answer that only the logged-in user may get. */
	private void postTo(int userId, Event event) {
		if (userId != 0 && userId == sessionUser) {
			post(event);
		}
	}

	private void postCall(final CallEvent event) {
		final CallbackListener listener = callListener;
		executor.execute(() -> {
			try {
				event.fire(listener);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		});
	}

	private void later(long delayMs, Runnable task) {
		executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
	}

	static int now() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	// ------------------------------------------------------------------ connection (natives 1-10)

	synchronized boolean initInterface(PCPJNICallback cb) {
		callback = cb;
		callListener = new CallbackListener();
		connected = false;
		sessionUser = 0;
		return cb != null;
	}

	synchronized boolean setGKDomain(String domain, int port) {
		gkDomain = domain == null ? "" : domain;
		gkPort = (short) port;
		return domain != null;
	}

	synchronized boolean uninitInterface() {
		callback = null;
		connected = false;
		sessionUser = 0;
		return true;
	}

	synchronized int setPesInfo(int pesIp, short pesPort) {
		if (callback == null || pesIp == 0) {
			return -1;
		}
		connected = true;
		post(cb -> cb.onPesSessionConnected());
		return 0;
	}

	synchronized boolean login(final int userId, String authKey, int versionCode, int masterToken, byte netType,
			String clientJson) {
		if (!connected) {
			return false;
		}
		final Account a = accounts.get(userId);
		int result = BAD_AUTH_KEY;
		if (a != null && authKey != null && authKey.length() > 0) {
			if (authKey.equals(a.pendingKey)) {
				// the code sent to the phone is the key of a newly registered or reset account, and it
				// replaces the password, which the user sets anew
				a.authKey = a.pendingKey;
				a.pendingKey = null;
				a.password = "";
			}
			if (authKey.equals(a.authKey)) {
				result = versionCode < versionLimit ? CLIENT_TOO_OLD : OK;
			}
		}
		if (result == BAD_AUTH_KEY) {
			post(cb -> cb.onLoginStateChanged(BAD_AUTH_KEY, "", 0, (short) 0, (short) 0, 0, 0, 0, (byte) 0));
			return true;
		}
		sessionUser = userId;
		try {
			a.profile.put("client_version", versionCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		latestVersion = Math.max(latestVersion, versionCode);
		final int code = result;
		final String contactsMd5 = a.contactsMd5;
		final int limit = versionLimit;
		final int latest = latestVersion;
		post(cb -> cb.onLoginStateChanged(code, contactsMd5, 0, (short) 0, (short) 0, limit, latest, 0, (byte) 0));
		postTokens(a);
		return true;
	}

	private void postTokens(Account a) {
		final byte f = a.friendToken;
		final byte b = a.blackToken;
		final byte s = a.strangerToken;
		postTo(a.userId, cb -> cb.onFriendTokenStateChanged(0, f, b, s));
	}

	synchronized boolean logout() {
		if (sessionUser == 0) {
			return false;
		}
		sessionUser = 0;
		post(cb -> cb.onLogoutStateChanged(0));
		return true;
	}

	synchronized int disconnect() {
		connected = false;
		sessionUser = 0;
		return 0;
	}

	synchronized int keepAlive() {
		if (sessionUser == 0) {
			return -1;
		}
		keepAlives++;
		return 0;
	}

	synchronized boolean sendAction(final byte action) {
		if (sessionUser == 0) {
			return false;
		}
		actions.add(action);
		post(cb -> cb.onActionStateChanged(action, (byte) 0));
		return true;
	}

	/** The server loses the app's connection (a network fault): it tells the app it is offline. */
	public synchronized void dropConnection() {
		connected = false;
		sessionUser = 0;
		post(cb -> cb.onOfflineStateChanged((byte) 0));
	}

	/**
	 * The app's link to the server stops carrying its messages (true) or carries them again (false), the
	 * session staying up: the library's sends fail as a write on a lost connection does.
	 */
	public synchronized void loseSends(boolean lost) {
		sendsLost = lost;
	}

	/** How many keep-alives the app's sessions have sent. */
	public synchronized int keepAlives() {
		return keepAlives;
	}

	/** The actions the app's sessions reported, oldest first (0: the app went to the background). */
	public synchronized List<Byte> actions() {
		return new ArrayList<Byte>(actions);
	}

	/** Sets the server's clock this many seconds off this machine's. */
	public synchronized void setClockOffset(int seconds) {
		clockOffset = seconds;
	}

	// ------------------------------------------------------------------ accounts (natives 11-20)

	static String normalizePhone(String phone) {
		return phone.startsWith("+") ? phone : "+86" + phone;
	}

	private Account find(String loginName, int type) {
		if (loginName == null) {
			return null;
		}
		for (Account a : accounts.values()) {
			switch (type) {
			case 0:
				if (String.valueOf(a.userId).equals(loginName)) {
					return a;
				}
				break;
			case 1:
				if (loginName.equals(a.email)) {
					return a;
				}
				break;
			case 2:
				if (normalizePhone(loginName).equals(a.phone)) {
					return a;
				}
				break;
			default:
				if (loginName.equals(a.thirdParty.get(Integer.valueOf(type)))) {
					return a;
				}
				break;
			}
		}
		return null;
	}

	private Account create() {
		Account a = new Account(nextUserId++);
		accounts.put(Integer.valueOf(a.userId), a);
		return a;
	}

	private String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private String newKey() {
		return md5(Long.toHexString(random.nextLong()) + System.nanoTime());
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A code is "sent" to the phone: the account logs in with its md5 once. */
	private void sendCode(Account a) {
		a.code = newCode();
		a.pendingKey = md5(a.code);
	}

	synchronized boolean regAccount(String loginName, short type, String password) {
		if (callback == null || loginName == null) {
			return false;
		}
		Account a = find(loginName, type);
		int result = OK;
		if (type == 2) {
			if ("-1".equals(password)) {
				// forgotten password: a new code for an existing number
				if (a == null) {
					result = FAILED;
				} else {
					sendCode(a);
				}
			} else if (a != null) {
				result = ACCOUNT_EXISTS;
			} else {
				a = create();
				a.phone = normalizePhone(loginName);
				putProfile(a, "tel", a.phone);
				sendCode(a);
			}
		} else if (a != null) {
			result = ACCOUNT_EXISTS;
		} else {
			a = create();
			if (type == 1) {
				a.email = loginName;
			} else if (type > 2) {
				a.thirdParty.put(Integer.valueOf(type), loginName);
			}
			a.password = password == null ? "" : password;
			a.authKey = newKey();
		}
		final int code = result;
		final int userId = result == OK ? a.userId : 0;
		// a phone account gets its key from the code, so none is handed out here
		final String key = result == OK && type != 2 ? a.authKey : "";
		final String domain = gkDomain;
		final short port = gkPort;
		post(cb -> cb.onRegAccountStateChanged(code, userId, key, domain, PES_IP, port));
		return true;
	}

	synchronized boolean activeAccountEx(String loginName, short type, final String password) {
		if (callback == null) {
			return false;
		}
		final Account a = find(loginName, type);
		int result = OK;
		if (a == null) {
			result = FAILED;
		} else if (type <= 2 && (a.password.length() == 0 || !a.password.equals(password))) {
			result = BAD_AUTH_KEY;
		} else if (a.authKey == null) {
			a.authKey = newKey();
		}
		final int code = result;
		final int userId = result == OK ? a.userId : 0;
		final String key = result == OK ? a.authKey : "";
		final String domain = gkDomain;
		final short port = gkPort;
		post(cb -> cb.onActiveAccountExStateChanged(code, userId, password, key, domain, PES_IP, port, "", ""));
		return true;
	}

	synchronized boolean queryAccount(String loginName, short type) {
		if (callback == null) {
			return false;
		}
		final int result = find(loginName, type) != null ? ACCOUNT_EXISTS : OK;
		post(cb -> cb.onQueryAccountStateChanged(result));
		return true;
	}

	synchronized boolean queryAccountID(String account, byte type) {
		Account a = find(account, type);
		if (a == null && type != 0) {
			a = find(account, 0);
		}
		final int userId = a == null ? 0 : a.userId;
		post(cb -> cb.onQueryAccountIDStateChanged(userId != 0 ? OK : FAILED, userId));
		return true;
	}

	private Account self() {
		return accounts.get(Integer.valueOf(sessionUser));
	}

	synchronized boolean queryAccountInfo(String unused) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		final String phone = a.phone == null ? "" : a.phone;
		post(cb -> cb.onQueryAccountInfoStateChanged(OK, phone));
		return true;
	}

	synchronized boolean bindPhone(String phone, String password) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		int result = OK;
		if (a.password.length() > 0 && !a.password.equals(password)) {
			result = BAD_AUTH_KEY;
		} else if (phone == null || phone.length() == 0) {
			// an empty number unbinds the phone
			a.phone = null;
			putProfile(a, "tel", "");
		} else if (find(phone, 2) != null) {
			result = ACCOUNT_EXISTS;
		} else {
			a.bindPhone = normalizePhone(phone);
			a.bindCode = newCode();
		}
		final int code = result;
		post(cb -> cb.onBindPhoneStateChanged(code));
		return true;
	}

	synchronized boolean confirmBindPhone(String phone, String verifyCode, String password) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		int result = FAILED;
		if (phone != null && normalizePhone(phone).equals(a.bindPhone) && a.bindCode != null
				&& (a.bindCode.equals(verifyCode) || md5(a.bindCode).equals(verifyCode))) {
			a.phone = a.bindPhone;
			a.bindPhone = null;
			a.bindCode = null;
			putProfile(a, "tel", a.phone);
			result = OK;
		}
		final int code = result;
		final String number = phone;
		post(cb -> cb.onConfirmBindPhoneStateChanged(code, number));
		return true;
	}

	synchronized boolean bind3rdAccount(final String account, final byte type) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		Account owner = find(account, type);
		int result = OK;
		if (owner == a) {
			result = ALREADY_BOUND;
		} else if (owner != null) {
			result = ACCOUNT_EXISTS;
		} else {
			a.thirdParty.put(Integer.valueOf(type), account);
		}
		final int code = result;
		post(cb -> cb.onBind3rdAccount(code, account, type));
		return true;
	}

	synchronized boolean unbind3rdAccount(final byte type) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		final int code = a.thirdParty.remove(Integer.valueOf(type)) != null ? OK : FAILED;
		post(cb -> cb.onUnbind3rdAccount(code, type));
		return true;
	}

	synchronized boolean query3rdFriends(List<String> accountList, final byte type) {
		final Account a = self();
		if (a == null || accountList == null) {
			return false;
		}
		// The friend query names its platform apart from the bindings: the app asks for its Weibo
		// friends with 2 and reads back 2 (ThirdAccountFriendsAct), where a binding says 5. Each
		// account is answered: registered (type 1, with its id) or not (type 0).
		final int platform = type == 2 ? 5 : type;
		final ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> found = new ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO>();
		for (String account : accountList) {
			Account other = find(account, platform);
			STRU_THIRD_PARTY_FRIEND_STATE_INFO info = new STRU_THIRD_PARTY_FRIEND_STATE_INFO();
			info._account = account;
			info._friendID = other == null ? 0 : other.userId;
			info._friendType = (byte) (other == null ? 0 : 1);
			found.add(info);
		}
		post(cb -> cb.onQuery3rdFriends(OK, found, type));
		return true;
	}

	// ------------------------------------------------------------------ profiles, contacts (21-25)

	private void putProfile(Account a, String key, Object value) {
		try {
			a.profile.put(key, value);
			a.token++;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String profileJson(Account a) {
		try {
			JSONObject json = new JSONObject(a.profile.toString());
			json.put("token", a.token);
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized boolean queryUserProperty(final int userId, int token) {
		if (sessionUser == 0) {
			return false;
		}
		Account a = accounts.get(Integer.valueOf(userId));
		final int result = a == null ? FAILED : token != 0 && token == a.token ? PROPERTY_LATEST : OK;
		final String json = result == OK ? profileJson(a) : "";
		post(cb -> cb.onQueryPropertyStateChanged(result, userId, json));
		return true;
	}

	synchronized boolean setUserProperty(String json) {
		Account a = self();
		if (a == null) {
			return false;
		}
		int result = OK;
		try {
			JSONObject changes = new JSONObject(json);
			for (Iterator<String> keys = changes.keys(); keys.hasNext();) {
				String key = keys.next();
				a.profile.put(key, changes.get(key));
			}
			a.token++;
		} catch (JSONException e) {
			result = FAILED;
		}
		final int code = result;
		post(cb -> cb.onSetPropertyStateChanged(code));
		return true;
	}

	synchronized boolean contactsUpdateEx(byte syncState, int totalCount, byte lastPage, final short pageIndex,
			List<STRU_CONTACTS_UPDATE_INFO> page) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		if (page != null) {
			for (STRU_CONTACTS_UPDATE_INFO info : page) {
				if (info._phoneNum != null && info._phoneNum.length() > 0) {
					a.uploading.add(info._phoneNum);
				}
			}
		}
		String md5 = "";
		// the upload is complete on its last page or once every contact the device counted has come
		if (lastPage != 0 || a.uploading.size() >= totalCount) {
			if (syncState == 0) {
				a.contacts.clear();
			}
			a.contacts.addAll(a.uploading);
			a.uploading.clear();
			StringBuilder all = new StringBuilder();
			for (String phone : a.contacts) {
				all.append(phone).append(',');
			}
			a.contactsMd5 = md5(all.toString());
			md5 = a.contactsMd5;
		}
		final String token = md5;
		post(cb -> cb.onContactsUpdateExState(OK, pageIndex, token));
		return true;
	}

	synchronized boolean syncPhonePlusUserChgReply(int token) {
		return sessionUser != 0;
	}

	synchronized boolean getContactsPropertyCacheList() {
		Account a = self();
		if (a == null) {
			return false;
		}
		final ArrayList<STRU_CONTACTS_PROPERTY_INFO> changed = new ArrayList<STRU_CONTACTS_PROPERTY_INFO>();
		for (Integer id : a.friends.keySet()) {
			Account friend = accounts.get(id);
			Integer seen = a.seenTokens.put(id, Integer.valueOf(friend.token));
			if (seen != null && seen.intValue() != friend.token) {
				STRU_CONTACTS_PROPERTY_INFO info = new STRU_CONTACTS_PROPERTY_INFO();
				setContactsId(info, friend.userId);
				info._signature = friend.profile.optString("signature", "");
				info._avatarState = (byte) friend.profile.optInt("avatar", 0);
				changed.add(info);
			}
		}
		post(cb -> cb.onContactsPropertyCacheList(changed));
		return true;
	}

	/** The field is package-private in com.ixtetor.jni. */
	private static void setContactsId(STRU_CONTACTS_PROPERTY_INFO info, int id) {
		try {
			Field field = STRU_CONTACTS_PROPERTY_INFO.class.getDeclaredField("_contactsID");
			field.setAccessible(true);
			field.setInt(info, id);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ friends (26-33)

	private static byte nextToken(byte token) {
		return (byte) (token == -1 ? 1 : token + 1);
	}

	/** 1 when both have added each other, 0 when only this one has. */
	private byte friendType(Account a, int otherId) {
		Account other = accounts.get(Integer.valueOf(otherId));
		return (byte) (other != null && other.friends.containsKey(Integer.valueOf(a.userId)) ? 1 : 0);
	}

	private STRU_FRIEND_EX_INFO exInfo(Account a, int friendId) {
		STRU_FRIEND_EX_INFO info = new STRU_FRIEND_EX_INFO();
		info._friendID = friendId;
		info._friendName = a.friends.get(Integer.valueOf(friendId));
		info._friendGrpID = 0;
		info._friendType = friendType(a, friendId);
		Integer since = a.friendSince.get(Integer.valueOf(friendId));
		info._addTime = since == null ? 0 : since.intValue();
		return info;
	}

	synchronized boolean getFriendList() {
		Account a = self();
		if (a == null) {
			return false;
		}
		final ArrayList<STRU_FRIEND_EX_INFO> list = new ArrayList<STRU_FRIEND_EX_INFO>();
		for (Integer id : a.friends.keySet()) {
			list.add(exInfo(a, id.intValue()));
		}
		post(cb -> cb.onGetFriendList(OK, list, "", ""));
		return true;
	}

	synchronized boolean getBlackList() {
		Account a = self();
		if (a == null) {
			return false;
		}
		final ArrayList<Integer> list = new ArrayList<Integer>(a.blacklist);
		post(cb -> cb.onBlackListStateChanged(OK, list));
		return true;
	}

	/** Adds to's id to from's friends; returns the result code and tells both sides. */
	private int befriend(final Account from, final int toId, final String message) {
		final Account to = accounts.get(Integer.valueOf(toId));
		if (to == null || to == from) {
			return FAILED;
		}
		if (from.friends.containsKey(Integer.valueOf(toId))) {
			return ALREADY_FRIEND;
		}
		from.friends.put(Integer.valueOf(toId), "");
		from.friendSince.put(Integer.valueOf(toId), Integer.valueOf(now()));
		from.blacklist.remove(Integer.valueOf(toId));
		from.friendToken = nextToken(from.friendToken);
		if (!to.blacklist.contains(Integer.valueOf(from.userId))) {
			postTo(toId, cb -> cb.onBeAddedFriendStateChanged(from.userId, message == null ? "" : message));
		}
		if (to.friends.containsKey(Integer.valueOf(from.userId))) {
			// the other side's entry has become two-way
			to.friendToken = nextToken(to.friendToken);
			postChange(to, from.userId);
		}
		return OK;
	}

	private void postChange(Account a, int friendId) {
		final ArrayList<STRU_FRIEND_EX_INFO> list = new ArrayList<STRU_FRIEND_EX_INFO>();
		STRU_FRIEND_EX_INFO info = exInfo(a, friendId);
		// in a change the app reads type 0 as one-way, 1 as removed and 2 as both ways (FriendSyncContext)
		info._friendType = (byte) (info._friendType == 1 ? 2 : 0);
		list.add(info);
		final byte f = a.friendToken;
		final byte b = a.blackToken;
		final byte s = a.strangerToken;
		postTo(a.userId, cb -> cb.onFriendChgStateChanged(list, f, b, s));
	}

	interface TokenEvent {
		void fire(PCPJNICallback cb, int result, int userId, byte f, byte b, byte s);
	}

	private void postTokens(Account a, final int result, final int userId, final TokenEvent event) {
		final byte f = a.friendToken;
		final byte b = a.blackToken;
		final byte s = a.strangerToken;
		post(cb -> event.fire(cb, result, userId, f, b, s));
	}

	synchronized boolean addFriend(STRU_FRIEND_INFO info) {
		Account a = self();
		if (a == null || info == null) {
			return false;
		}
		final int friendId = info._friendID;
		final int result = befriend(a, friendId, info._friendName);
		final byte type = friendType(a, friendId);
		postTokens(a, result, friendId, (cb, r, id, f, b, s) -> cb.onAddFriend(r, id, type, f, b, s));
		return true;
	}

	private int unfriend(Account a, int friendId) {
		if (a.friends.remove(Integer.valueOf(friendId)) == null) {
			return NOT_FRIEND;
		}
		a.friendSince.remove(Integer.valueOf(friendId));
		a.friendToken = nextToken(a.friendToken);
		Account other = accounts.get(Integer.valueOf(friendId));
		if (other != null && other.friends.containsKey(Integer.valueOf(a.userId))) {
			other.friendToken = nextToken(other.friendToken);
			postChange(other, a.userId);
		}
		return OK;
	}

	synchronized boolean delFriend(int friendId) {
		Account a = self();
		if (a == null) {
			return false;
		}
		postTokens(a, unfriend(a, friendId), friendId, (cb, r, id, f, b, s) -> cb.onDelFriendStateChanged(r, id, f, b, s));
		return true;
	}

	synchronized boolean updFriend(STRU_FRIEND_INFO info) {
		Account a = self();
		if (a == null || info == null) {
			return false;
		}
		int result = NOT_FRIEND;
		if (a.friends.containsKey(Integer.valueOf(info._friendID))) {
			a.friends.put(Integer.valueOf(info._friendID), info._friendName == null ? "" : info._friendName);
			a.friendToken = nextToken(a.friendToken);
			result = OK;
		}
		postTokens(a, result, info._friendID, (cb, r, id, f, b, s) -> cb.onUpdFriendStateChanged(r, id, f, b, s));
		return true;
	}

	synchronized boolean addBlackList(int userId) {
		Account a = self();
		if (a == null) {
			return false;
		}
		int result = FAILED;
		if (accounts.containsKey(Integer.valueOf(userId)) && userId != a.userId) {
			unfriend(a, userId);
			a.blacklist.add(Integer.valueOf(userId));
			a.blackToken = nextToken(a.blackToken);
			result = OK;
		}
		postTokens(a, result, userId, (cb, r, id, f, b, s) -> cb.onAddBlackListStateChanged(r, id, f, b, s));
		return true;
	}

	synchronized boolean delBlackList(int userId) {
		Account a = self();
		if (a == null) {
			return false;
		}
		int result = FAILED;
		if (a.blacklist.remove(Integer.valueOf(userId))) {
			a.blackToken = nextToken(a.blackToken);
			result = OK;
		}
		postTokens(a, result, userId, (cb, r, id, f, b, s) -> cb.onDelBlackListStateChanged(r, id, f, b, s));
		return true;
	}

	synchronized boolean getIntimacyUser(final int targetId) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		Account other = accounts.get(Integer.valueOf(targetId));
		int count = 0;
		int first = 0;
		if (other != null) {
			for (Message m : inboxPair(a, other)) {
				count++;
				first = first == 0 ? m.time : Math.min(first, m.time);
			}
		}
		JSONObject json = new JSONObject();
		try {
			json.put("imd", count);
			json.put("aqt", first);
			json.put("cc", a.calls);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final int result = other == null ? FAILED : OK;
		final String text = json.toString();
		final int selfId = a.userId;
		post(cb -> cb.onGetIntimacyInfoStateChange(result, selfId, targetId, text));
		return true;
	}

	private static List<Message> inboxPair(Account a, Account b) {
		List<Message> both = new ArrayList<Message>();
		for (Message m : a.inbox) {
			if (m.senderId == b.userId) {
				both.add(m);
			}
		}
		for (Message m : b.inbox) {
			if (m.senderId == a.userId) {
				both.add(m);
			}
		}
		return both;
	}

	// ------------------------------------------------------------------ messages (34-40)

	/** Stores the message for its recipient and pushes it when the recipient is the app's user. */
	private Message relay(int senderId, int recipientId, int seqId, String content) {
		Account to = accounts.get(Integer.valueOf(recipientId));
		if (to == null) {
			return null;
		}
		final Message m = new Message(seqId, nextSmsId++, senderId, recipientId, content, now());
		if (to.blacklist.contains(Integer.valueOf(senderId))) {
			// accepted from the sender, never handed to the recipient
			return m;
		}
		to.inbox.add(m);
		pushNewSms(m);
		return m;
	}

	private void pushNewSms(final Message m) {
		Account from = accounts.get(Integer.valueOf(m.senderId));
		final String name = from == null ? "" : from.profile.optString("name", "");
		postTo(m.recipientId, cb -> cb.onNewSms(m.seqId, m.smsId, m.senderId, name, m.content, m.time));
	}

	private void postSmsState(final int userId, final Message m, final int peerId, final int state, final int time) {
		postTo(userId, cb -> cb.onSmsStateChanged(m.seqId, m.smsId, peerId, (byte) state, time));
	}

	synchronized boolean sendSms(List<STRU_SMS_RECVER_INFO> recipients, final int seqId, String content) {
		Account a = self();
		if (a == null || recipients == null || content == null || sendsLost) {
			return false;
		}
		for (STRU_SMS_RECVER_INFO r : recipients) {
			Message m = relay(a.userId, r._userID, seqId, content);
			if (m == null) {
				final int peer = r._userID;
				post(cb -> cb.onSmsStateChanged(seqId, 0L, peer, (byte) -1, now()));
			} else {
				postSmsState(a.userId, m, r._userID, 1, m.time);
			}
		}
		return true;
	}

	private Message findMessage(long smsId) {
		for (Account a : accounts.values()) {
			for (Message m : a.inbox) {
				if (m.smsId == smsId) {
					return m;
				}
			}
		}
		return null;
	}

	synchronized boolean sendSmsReply(int senderId, int seqId, long smsId) {
		Message m = findMessage(smsId);
		if (m == null || m.recipientId != sessionUser) {
			return false;
		}
		m.acked = true;
		return true;
	}

	/** The reader tells the sender that it has read the message: the sender sees state 3. */
	private boolean markRead(int readerId, long smsId) {
		Message m = findMessage(smsId);
		if (m == null || m.recipientId != readerId) {
			return false;
		}
		m.state = 3;
		postSmsState(m.senderId, m, readerId, 3, now());
		return true;
	}

	synchronized boolean sendSmsReadNotification(final int peerId, final int seqId, final long smsId) {
		if (sessionUser == 0 || !markRead(sessionUser, smsId)) {
			return false;
		}
		post(cb -> cb.onSendSmsReadNotification(OK, seqId, peerId, smsId, 1));
		return true;
	}

	/** A side of the talk drops a message: the other side sees state 7 on its copy. */
	private boolean recycle(int userId, int peerId, long smsId) {
		Message m = findMessage(smsId);
		if (m == null || (m.senderId != userId && m.recipientId != userId)) {
			return false;
		}
		m.state = 7;
		postSmsState(peerId, m, userId, 7, now());
		return true;
	}

	synchronized boolean sendSmsRecycledNotification(final int peerId, final int seqId, final long smsId) {
		if (sessionUser == 0 || !recycle(sessionUser, peerId, smsId)) {
			return false;
		}
		post(cb -> cb.onSendSmsRecycledNotification(OK, seqId, peerId, smsId, 1));
		return true;
	}

	synchronized boolean getSmsCache() {
		Account a = self();
		if (a == null) {
			return false;
		}
		for (Message m : a.inbox) {
			if (!m.acked) {
				pushNewSms(m);
			}
		}
		return true;
	}

	synchronized boolean requestServerTimeStamp() {
		if (callback == null) {
			return false;
		}
		final int time = now() + clockOffset;
		post(cb -> cb.onRequestServerTimeStamp(time));
		return true;
	}

	// ------------------------------------------------------------------ honey, version (41-44)

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static int[] task(int taskId) {
		for (int[] t : TASKS) {
			if (t[0] == taskId) {
				return t;
			}
		}
		return null;
	}

	/** Times the task was done today. */
	private static int doneToday(Account a, int taskId) {
		int[] count = a.taskCounts.get(Integer.valueOf(taskId));
		return count != null && count[0] == Integer.parseInt(today()) ? count[1] : 0;
	}

	private static String honeyJson(Account a, int gained) {
		JSONObject json = new JSONObject();
		try {
			json.put("cdt", a.honeyTime);
			json.put("ep", a.experience);
			json.put("hy", a.honey);
			json.put("lm", a.experience / 100 + 1);
			json.put("slm", a.experience / 1000);
			json.put("cep", Math.max(gained, 0));
			json.put("chy", gained);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private static String taskJson(Account a, int[] t) {
		JSONObject json = new JSONObject();
		try {
			json.put("c", doneToday(a, t[0]));
			// a task without a daily limit is never "finished"
			json.put("t", t[3]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	synchronized boolean getHoney(final int userId, int changeTime) {
		final Account a = accounts.get(Integer.valueOf(userId));
		if (sessionUser == 0) {
			return false;
		}
		final int result = a == null ? FAILED : OK;
		final String json = a == null ? "" : honeyJson(a, 0);
		post(cb -> cb.onGetHoneyStateChange(result, userId, json));
		return true;
	}

	synchronized boolean queryHoneyTask(final int userId, final int taskId) {
		final Account a = accounts.get(Integer.valueOf(userId));
		final int[] t = task(taskId);
		if (sessionUser == 0) {
			return false;
		}
		final int result = a == null || t == null ? FAILED : OK;
		Integer reward = a == null ? null : a.lastReward.get(Integer.valueOf(taskId));
		final String taskText = result == OK ? taskJson(a, t) : "";
		final String honeyText = result == OK ? honeyJson(a, reward == null ? t[1] : reward.intValue()) : "";
		post(cb -> cb.onQueryHoneyTaskStateChange(result, userId, taskId, taskText, honeyText));
		return true;
	}

	/** Does a task for the account; returns the result code. */
	private int doTask(Account a, int[] t) {
		int done = doneToday(a, t[0]);
		if (t[3] != 0 && done >= t[3]) {
			return TASK_DONE_TODAY;
		}
		int gained = t[1] + (t[2] > t[1] ? random.nextInt(t[2] - t[1] + 1) : 0);
		if (a.honey + gained < 0) {
			return FAILED;
		}
		a.honey += gained;
		a.experience += Math.max(gained, 0);
		a.honeyTime = now();
		a.taskCounts.put(Integer.valueOf(t[0]), new int[] {Integer.parseInt(today()), done + 1});
		a.lastReward.put(Integer.valueOf(t[0]), Integer.valueOf(gained));
		// from the server's thread, which holds no lock of this server (the HTTP stand-in asks it for keys)
		final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		final String event = TASK_EVENTS[Arrays.asList(TASKS).indexOf(t)];
		final String change = (gained > 0 ? "+" : "") + gained;
		executor.execute(() -> ApiServer.get().addHoneyRecord(a.userId, date, event, change));
		return OK;
	}

	synchronized boolean taskHoney(final int taskId) {
		final Account a = self();
		if (a == null) {
			return false;
		}
		int[] t = task(taskId);
		final int result = t == null ? FAILED : doTask(a, t);
		Integer reward = a.lastReward.get(Integer.valueOf(taskId));
		final String taskText = t == null ? "" : taskJson(a, t);
		final String honeyText = honeyJson(a, result == OK ? reward.intValue() : 0);
		post(cb -> cb.onTaskHoneyStateChange(result, a.userId, taskId, taskText, honeyText));
		return true;
	}

	synchronized boolean getLatestClientVersion() {
		if (callback == null) {
			return false;
		}
		final int limit = versionLimit;
		final int latest = latestVersion;
		post(cb -> cb.onVersionStateChanged(OK, limit, latest, (byte) 0));
		return true;
	}

	// ------------------------------------------------------------------ calls (45-47)

	private static String unitJson(Call c, int userId) {
		JSONObject unit = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			unit.put("userid", userId);
			unit.put("begintime", c.beginTime);
			unit.put("endtime", c.endTime);
			unit.put("exitreason", c.exitReason);
			unit.put("state", c.talking ? 1 : 0);
			json.put("memberlist", new JSONArray().put(unit));
			json.put("membercount", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	synchronized String callMgrInterface(String jsonParam) {
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
		} catch (JSONException e) {
			return "-1";
		}
		String function = json.optString("function");
		Call c = call != null ? call : lastCall;
		if ("callOut".equals(function)) {
			JSONArray members = json.optJSONArray("memberlist");
			int peer = members == null || members.length() == 0 ? 0 : members.optJSONObject(0).optInt("userid");
			return callOut(peer, json.optInt("calltype")) ? "0" : "-1";
		} else if ("callAnswer".equals(function)) {
			return call != null && call.direction == 0 && talk(call) ? "0" : "-1";
		} else if ("callHangUp".equals(function)) {
			return call != null && end(call, 0) ? "0" : "-1";
		} else if ("callCleanUp".equals(function)) {
			if (call != null && call.ended) {
				call = null;
			}
			postCall(listener -> listener.onCallCleanUpDone("{}"));
			return "0";
		} else if ("isMultiCall".equals(function) || "isServiceCall".equals(function)) {
			return "false";
		} else if ("isCallActive".equals(function)) {
			return call != null && !call.ended ? "true" : "false";
		} else if ("getCallMemberCount".equals(function)) {
			return call != null && !call.ended ? "1" : "0";
		} else if ("getAPNSCallInfo".equals(function)) {
			return "0";
		} else if ("getCallType".equals(function)) {
			return String.valueOf(c == null ? 0 : c.callType);
		} else if ("getCallDirection".equals(function)) {
			return String.valueOf(c == null ? 0 : c.direction);
		} else if ("getCallDT".equals(function)) {
			return String.valueOf(c == null ? 0 : c.beginTime);
		} else if ("getCallDuration".equals(function)) {
			return String.valueOf(c == null || c.talkTime == 0 ? 0 : (c.ended ? c.endTime : now()) - c.talkTime);
		} else if ("getCallMemberHistoryList".equals(function)) {
			return c == null ? "{\"memberlist\":[]}" : unitJson(c, c.peerId);
		}
		// setJoinChannelParam, setStunSvrIpAndPort, callInBackground, selfInterrupted ...: taken as set
		return "0";
	}

	private boolean callOut(final int peerId, final int callType) {
		final Account a = self();
		if (a == null || call != null && !call.ended) {
			return false;
		}
		final Call c = new Call(peerId, callType, 1, now());
		call = c;
		lastCall = c;
		a.calls++;
		postCall(listener -> listener.onCallOut("{\"calltype\":" + callType + ",\"multicall\":0}"));
		final Account peer = accounts.get(Integer.valueOf(peerId));
		if (peer == null || !peer.deviceOnline) {
			fault(c, CALL_NO_ANSWER);
		} else if (peer.busy) {
			fault(c, CALL_BUSY);
		} else if (peer.answerAfterMs >= 0) {
			later(peer.answerAfterMs, () -> answerCall(peerId));
		}
		return true;
	}

	/** The call could not be made: the app hears why, then that it ended. */
	private void fault(Call c, int reason) {
		c.exitReason = reason;
		final String units = unitJson(c, c.peerId);
		postCall(listener -> listener.onCallFault(units));
		end(c, reason);
	}

	private boolean talk(final Call c) {
		if (c.talking || c.ended) {
			return false;
		}
		c.talking = true;
		c.talkTime = now();
		postCall(listener -> listener.onTalkBegin("{}"));
		Account peer = accounts.get(Integer.valueOf(c.peerId));
		if (peer != null && peer.hangUpAfterMs >= 0) {
			final int peerId = c.peerId;
			later(peer.hangUpAfterMs, () -> hangUp(peerId));
		}
		return true;
	}

	private boolean end(Call c, int reason) {
		if (c.ended) {
			return false;
		}
		c.ended = true;
		c.endTime = now();
		if (c.exitReason == 0) {
			c.exitReason = reason;
		}
		postCall(listener -> {
			listener.onWriteCallLog("{}");
			listener.onCallEnd("{\"membercount\":1}");
		});
		return true;
	}

	synchronized int pauseMic(boolean pause) {
		micPaused = pause;
		return call != null && !call.ended ? 0 : -1;
	}

	synchronized int speakerOn(boolean on) {
		speaker = on;
		return 0;
	}

	// ------------------------------------------------------------------ what tests use

	/** Makes an account for a phone number with an md5 password, ready to log in; returns its id. */
	public synchronized int register(String phone, String md5Password) {
		if (find(phone, 2) != null) {
			throw new IllegalStateException("number taken: " + phone);
		}
		Account a = create();
		a.phone = normalizePhone(phone);
		a.password = md5Password;
		a.authKey = newKey();
		putProfile(a, "tel", a.phone);
		return a.userId;
	}

	/** Makes an account that signs in with a QQ (4) or Weibo (5) open id; returns its id. */
	public synchronized int registerThirdParty(int type, String openId) {
		Account a = create();
		a.thirdParty.put(Integer.valueOf(type), openId);
		a.authKey = newKey();
		return a.userId;
	}

	/** Sets the md5 password of an account (for the password that is set elsewhere, e.g. over HTTP). */
	public synchronized void setPassword(int userId, String md5Password) {
		account(userId).password = md5Password;
	}

	/** The auth key an account logs in with, or null (the HTTP stand-in checks login_auth_key with it). */
	public synchronized String authKey(int userId) {
		Account a = accounts.get(Integer.valueOf(userId));
		return a == null ? null : a.authKey;
	}

	/** The user whose auth key this is, or null (for the HTTP stand-in's check of login_auth_key). */
	public synchronized Integer userOf(String authKey) {
		for (Account a : accounts.values()) {
			if (authKey != null && authKey.equals(a.authKey)) {
				return Integer.valueOf(a.userId);
			}
		}
		return null;
	}

	/** Op 6004 over HTTP: the new md5 password is set when the old one is the account's, or it has none yet. */
	public synchronized boolean changePassword(int userId, String oldPassword, String newPassword) {
		Account a = accounts.get(Integer.valueOf(userId));
		if (a == null || (a.password.length() > 0 && !a.password.equals(oldPassword))) {
			return false;
		}
		a.password = newPassword;
		return true;
	}

	/** The last verification code the server sent to a phone number (registration, reset or binding). */
	public synchronized String verifyCode(String phone) {
		String number = normalizePhone(phone);
		for (Account a : accounts.values()) {
			if (number.equals(a.bindPhone) && a.bindCode != null) {
				return a.bindCode;
			}
			if (number.equals(a.phone) && a.code != null) {
				return a.code;
			}
		}
		return null;
	}

	private Account account(int userId) {
		Account a = accounts.get(Integer.valueOf(userId));
		if (a == null) {
			throw new IllegalArgumentException("no account " + userId);
		}
		return a;
	}

	/** Logs a test user's device in (it can then be called); false for a wrong password. */
	public synchronized boolean login(int userId, String md5Password) {
		Account a = account(userId);
		a.deviceOnline = a.password.length() > 0 && a.password.equals(md5Password);
		return a.deviceOnline;
	}

	public synchronized void logout(int userId) {
		account(userId).deviceOnline = false;
	}

	/** The user the app is logged in as, or 0. */
	public synchronized int loggedInUser() {
		return sessionUser;
	}

	/** Merges profile fields (name, signature, avatar ...) into a test user's profile. */
	public synchronized void setProfile(int userId, String json) {
		Account a = account(userId);
		try {
			JSONObject changes = new JSONObject(json);
			for (Iterator<String> keys = changes.keys(); keys.hasNext();) {
				String key = keys.next();
				a.profile.put(key, changes.get(key));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		a.token++;
	}

	/** A test user's profile fields as the server holds them (JSON text). */
	public synchronized String profile(int userId) {
		return account(userId).profile.toString();
	}

	/** Sends a message (the app's JSON message format) from a test user; returns its id, or -1. */
	public synchronized long sendMessage(int senderId, int recipientId, String json) {
		account(senderId);
		Message m = relay(senderId, recipientId, random.nextInt(Integer.MAX_VALUE), json);
		return m == null ? -1 : m.smsId;
	}

	/** Every message that reached the user, oldest first. */
	public synchronized List<Message> messagesTo(int userId) {
		return Collections.unmodifiableList(new ArrayList<Message>(account(userId).inbox));
	}

	/** A test user reads a message it got: its sender sees it read. */
	public synchronized boolean readMessage(int readerId, long smsId) {
		return markRead(readerId, smsId);
	}

	/** A test user adds another user (e.g. the app's) as friend, with a request message. */
	public synchronized int addFriend(int userId, int friendId, String message) {
		return befriend(account(userId), friendId, message);
	}

	public synchronized boolean isFriend(int userId, int friendId) {
		return account(userId).friends.containsKey(Integer.valueOf(friendId));
	}

	/** The phone numbers of the user's address book as its device last uploaded them. */
	public synchronized List<String> contactsOf(int userId) {
		return new ArrayList<String>(account(userId).contacts);
	}

	/** The user blacklists another from elsewhere (another device); a logged-in app is told of the new token. */
	public synchronized void blacklist(int userId, int otherId) {
		Account a = account(userId);
		account(otherId);
		unfriend(a, otherId);
		a.blacklist.add(Integer.valueOf(otherId));
		a.blackToken = nextToken(a.blackToken);
		postTokens(a);
	}

	/** True when the user has the other user on its blacklist. */
	public synchronized boolean isBlacklisted(int userId, int otherId) {
		return account(userId).blacklist.contains(Integer.valueOf(otherId));
	}

	public synchronized int honey(int userId) {
		return account(userId).honey;
	}

	public synchronized void setHoney(int userId, int honey) {
		Account a = account(userId);
		a.honey = honey;
		a.honeyTime = now();
	}

	/** The newest client version and the oldest that may still log in. */
	public synchronized void setVersions(int latest, int limit) {
		latestVersion = latest;
		versionLimit = limit;
	}

	/**
	 * How a test user's device treats calls: answer after so many ms and hang up so many ms after
	 * the talk begins; -1 leaves it to answerCall / hangUp.
	 */
	public synchronized void setDevice(int userId, long answerAfterMs, long hangUpAfterMs) {
		Account a = account(userId);
		a.answerAfterMs = answerAfterMs;
		a.hangUpAfterMs = hangUpAfterMs;
	}

	/** A test user's device is in another call: a call to it fails as busy. */
	public synchronized void setBusy(int userId, boolean busy) {
		account(userId).busy = busy;
	}

	/** A test user calls the app's user; false when the app is not logged in or busy. */
	public synchronized boolean call(final int callerId, int callType) {
		Account caller = account(callerId);
		if (sessionUser == 0 || call != null && !call.ended) {
			return false;
		}
		caller.deviceOnline = true;
		final Call c = new Call(callerId, callType, 0, now());
		call = c;
		lastCall = c;
		self().calls++;
		final String units = unitJson(c, callerId);
		postCall(listener -> {
			if (!listener.onPreCallIn("{}")) {
				synchronized (PcpServer.this) {
					fault(c, CALL_BUSY);
				}
				return;
			}
			listener.onNewCallUnit(units);
			listener.onCallIn("{}");
		});
		return true;
	}

	/** The test user's device answers the app's call to it. */
	public synchronized boolean answerCall(int userId) {
		return call != null && call.peerId == userId && call.direction == 1 && talk(call);
	}

	/** The test user's device refuses the app's call to it. */
	public synchronized boolean rejectCall(int userId) {
		if (call == null || call.peerId != userId || call.talking || call.ended) {
			return false;
		}
		fault(call, CALL_REFUSED);
		return true;
	}

	/** The test user's device hangs up its call with the app. */
	public synchronized boolean hangUp(int userId) {
		return call != null && call.peerId == userId && end(call, 0);
	}

	/** "idle", "ringing" or "talking": the app's call as the server sees it. */
	public synchronized String callState() {
		return call == null || call.ended ? "idle" : call.talking ? "talking" : "ringing";
	}

	public synchronized boolean isMicPaused() {
		return micPaused;
	}

	public synchronized boolean isSpeakerOn() {
		return speaker;
	}
}
