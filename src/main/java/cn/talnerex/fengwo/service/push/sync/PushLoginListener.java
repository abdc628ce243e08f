/*
 * Reacts to login and account callbacks from the PCP layer. Each result callback removes the
 * pending RequestCheckManager entry for its request and forwards the outcome in a Bundle through
 * PcpConnectionManager.sendMessage, usually under the check key plus one (for example, 3000027 is
 * cleared and 3000028 is sent). Login results run on a ThreadManager task that resets unsent
 * message states and reconciles the cached and remote user detail, then calls handleLoginSuccess,
 * which saves the account, loads the audio configuration and starts session and state sync. The
 * honey callbacks parse JSON, upsert rows through DBManager on a worker task, and send the parsed
 * objects. The fields retryCount and loginResult carry state across callbacks.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;
import android.os.Bundle;

import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.UserDir;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.HoneyTableAdapter;
import cn.talnerex.fengwo.service.data.db.HoneyTaskTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.service.data.db.THoneyTask;
import cn.talnerex.fengwo.service.data.db.TUserHoney;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.push.AlarmScheduler;
import cn.talnerex.fengwo.service.push.ConnectionMonitor;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.talnerex.fengwo.service.push.PushSessionManager;
import cn.talnerex.fengwo.service.push.PushStateManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.service.push.UserDetailListener;
import cn.talnerex.fengwo.service.push.command.PesLoginGate;
import cn.talnerex.fengwo.service.push.command.ReconnectController;
import cn.talnerex.fengwo.service.push.command.UserDetailFetcher;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.velmeria.phoneplus.audioadapter.model.AudioController;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.ixtetor.jni.STRU_USER_GRADE_INFO;
import com.ixtetor.listeners.PCLoginStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听PCP状态,根据状态变更分发变更事件给其他Listener
 * 处理具体的关联事件
 */
public class PushLoginListener implements PCLoginStateListener {

	/**
	 * Counts consecutive user-detail fetch failures after login and is reset to 0 on a successful
	 * fetch. Because it is an instance field, it persists across relogins, so the retry limit in
	 * onUserDetailError applies to the whole chain of logout2 retries.
	 */
	int retryCount = 0;

    /**
     * Holds the raw result code of the latest onLoginStateChanged, stored before 1020005 is mapped
     * to 0. handleLoginSuccess reads it, so a 1020005 login is reported as a success but skips the
     * sync steps gated on loginResult == 0.
     */
    private int loginResult = 0;

	/**
	 * Finishes a successful login. It persists the account row, requests server time, prepares the
	 * SD-card directories and remembers the user id. For a raw result of 0 it also starts the
	 * audio config and sync steps, then reports resultCode under 3000002. It is called from
	 * onLoginStateChanged in one of two ways: right away when a cached user detail exists, or from
	 * the remote fetch callback when none does.
	 */
	final void handleLoginSuccess(int resultCode,
			final MasterInfo info, final int audioToken, final String token) {
		// Works as an upsert: when update reports no rows (result <= 0), the master info is
		// inserted instead.
		DBManager.getInstance().runInTable("TMasterInfo",
				new DataTableCallback() {
					@Override
					public void onAdapterReady(DatabaseTableAdapter adapter) {
						MasterInfoTableAdapter mAdapter = (MasterInfoTableAdapter) adapter;
						int result = mAdapter.update(info);
						if (result <= 0) {
							mAdapter.insert(info);
						}
					}

					@Override
					public void onComplete() {

					}
				});
		PcpConnectionManager.getInstance().getServerTime();
		SdCardManager.initDirectories();

		SettingsManager.getInstance().getMainStore()
				.put("SDKEY_LAST_LOGIN_USER_ID", Integer.valueOf(info.getUserId()));
		// Checks the raw code rather than resultCode. A login that arrived as 1020005 has
		// resultCode 0 here but loginResult 1020005, so these steps run only for a plain 0.
		if (loginResult == 0) {
			CallMgrInterfaceConvert.getInstance().getAPNSCallInfo();
			loadAudioAdapter(audioToken);
			PushSessionManager.getInstance().startSync(token);
			UserDetailFetcher.fetchContactPropertyCache();
			PushStateManager.getInstance().startSync();
			PcpConnectionManager.getInstance().getPcpInterface().getSmsCache();
		}
		// Success is reported only here. onLoginStateChanged sends failures itself when the mapped
		// code is nonzero.
		sendLoginResult(resultCode, info.getUserId());
	}

	/**
	 * Entry point for a login result. For example, a raw 1020005 is stored in loginResult, mapped
	 * to 0 and handled as a success. Any other nonzero code skips the success path and is reported
	 * as a failure.
	 */
	@Override
	public void onLoginStateChanged(int resultCode, final String token,
			int serverType, short siUserLevel1, short siUserLevel2, int checkCode, int svrTime, int audioToken, byte clientType) {
        loginResult = resultCode;
		if (resultCode == 1020005) {
			resultCode = 0;
		}
		final int finalResultCode = resultCode;
		// Clears the pending check for the login request (3000001). The answer goes out as 3000002
		// through sendLoginResult.
		RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000001));

		// Only a successful login keeps the server time, check code and client type; any failure
		// resets the update info to zeros.
		if (resultCode == 0) {
			PcpConnectionManager.getInstance().setUpdateInfo(svrTime, checkCode, clientType);
		} else {
			PcpConnectionManager.getInstance().setUpdateInfo(0, 0, (byte)  0);
		}
		// The remaining work, database access and remote queries, runs as a ThreadManager task
		// instead of inside this callback.
		ThreadManager.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				final MasterInfo info = AccountManager.getInstance().getUserInfo();
				// Acts as a mutable holder shared with the callbacks below: selected records
				// whether TUserDetail has a row for this user, and data holds that row. The later
				// checks of e1 see the lookup only if runInTable has run onAdapterReady by the
				// time it returns.
				final ItemState e1 = new ItemState();
				e1.selected = false;
				// Sets the state flag to 1 only when the mapped code is 0.
				PcpConnectionManager
						.getInstance()
						.setStateFlag(
								finalResultCode == 0 ? (byte) 1
										: (byte) 0);

				if (finalResultCode == 0 || finalResultCode == 1020005) {

					// Marks every row of the sent-message table as failed after each successful
					// login.
					DBManager.getInstance().runInTable("TPNMessage",
							new DataTableCallback() {
								@Override
								public void onAdapterReady(
										DatabaseTableAdapter adapter) {
									((SentMessageTable) adapter)
											.markAllFailed();
								}

								@Override
								public void onComplete() {

								}
							});
					DBManager.getInstance().runInTable("TMessageItem",
							new DataTableCallback() {
								@Override
								public void onAdapterReady(
										DatabaseTableAdapter adapter) {
									MessageItemTableAdapter dAdapter = ((MessageItemTableAdapter) adapter);
									ContentValues value = new ContentValues();
									// Rows matching send_state = 0 AND direction = 1 get
									// send_state -1; other rows are untouched.
									value.put("send_state", Short.valueOf((short) -1));
									dAdapter.update(
											value,
											"send_state = 0 AND "
											+ "direction = " + 1,
											null);
								}

								@Override
								public void onComplete() {
								}
							});
					
					// Throttles the config query to once an hour, since 3600000 ms is 60 minutes.
					// With no stored time, the default 0 makes the difference the whole current
					// epoch time, so the query runs.
					long configInfoTimeLong = SettingsManager.getInstance()
							.getMainStore()
							.getLong("SDKEY_LAST_GET_CONFIG_TIME", 0L);
					if (System.currentTimeMillis() - configInfoTimeLong > 3600000) {

						int configInfoToken = SettingsManager.getInstance()
								.getMainStore()
								.getInt("SDKEY_CONFIG_INFO_TOKEN", 0);
						String key = "";
						RemoteApi.getInstance().queryTaskStatus(
								configInfoToken, key);
					}
					
					boolean lastMessageOk = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_GET_MESSAGE_LIST", false);
					if (!lastMessageOk) {
					}

					
					
					// Looks up the cached detail for the logged-in user. The result decides which
					// path reports success and whether the avatar is kept.
					DBManager.getInstance().runInTable("TUserDetail",
							new DataTableCallback() {
						        @Override public void onAdapterReady(DatabaseTableAdapter adapter) {
						        	UserDetailTable table = (UserDetailTable)adapter;
						        	e1.selected = table.hasUser(info.getUserId());
						        	if (e1.selected) {
						        		e1.data = table.getByUserId(info.getUserId());
						        	}
						        }
						        @Override public void onComplete() {
						        }
					        });
					
					// With no cached detail, any stored avatar for this user is removed.
					if (!e1.selected) {
						SdCardManager.deleteAvatar(info.getUserId());
					}

					// Fills the phone number from the cached detail, so the handleLoginSuccess
					// call after the fetch task saves it with the account row.
					if (e1.data != null) {
						info.setPhoneNumber(((UserDetail) e1.data).getTel());
					}

					// Fetches the user detail from the server in a separate task; the listener
					// below receives the result.
					ThreadManager.getInstance().submit(new Runnable() {

						@Override
						public void run() {
							UserDetailFetcher.queryUserProperty2(
									info.getUserId(), 0,
									new UserDetailListener() {
										@Override
										public void onUserDetail(int mAccountID,
												UserDetail obj) {
											// A successful fetch ends the retry chain.
											retryCount = 0;
											// When no cached detail existed, success is reported
											// from here using the server's phone number. When one
											// existed, success is reported by the call after this
											// task is submitted, and here a changed token only
											// removes the cached avatar.
											if (!e1.selected) {
												info.setPhoneNumber(obj
														.getTel());
												handleLoginSuccess(
														finalResultCode,
														info,
														audioToken, token);
											} else if (((UserDetail) e1.data)
													.getToken() != obj
													.getToken()) {
												SdCardManager
														.deleteAvatar(info.getUserId());
											}
											// Checks bit 0 of the switch flag; when it is set, XOR
											// clears it and the new value is sent back. For
											// example, uil 5 (binary 101) is sent as switch 4 in a
											// JSON object.
											int uil = obj.getSwitchFlag();// setting
											// switch

											if ((uil & 1) == 1) {
												JSONObject mJsonObject = new JSONObject();
												try {
													mJsonObject
															.put("switch",
																	(uil ^= 1));
													UserDetailFetcher
															.setUserProperty2(mJsonObject
																	.toString());
												} catch (JSONException e) {
													e.printStackTrace();
												}

											}
										}

										@Override
										public void onUserDetailError(
												int userId,
												EOnGetUserDetail arg1) {
											// The post-increment allows five retries: counts 0 to
											// 4 pass, each sleeping 2 seconds and then calling
											// ReconnectController.logout2. On the sixth
											// consecutive error the count is 5, and -1001 is
											// reported for the user instead.
											if (retryCount++ < 5) {
												try {
													Thread.sleep(2000);
												} catch (Exception e) {
													e.printStackTrace();
												}
												ReconnectController
														.logout2();
											} else {
												sendLoginResult(
														-1001,
														userId);
											}
										}
									});
						}
					});
					// With a cached detail, success is reported without waiting for the remote
					// fetch.
					if (e1.selected) {
						handleLoginSuccess(finalResultCode, info,
								audioToken, token);
					}

				} else if (finalResultCode == 1020001
						|| finalResultCode == 1020023
						|| finalResultCode == 1020024) {
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_RESULT", finalResultCode);
					PcpConnectionManager.getInstance().sendMessage(
							1000011, bundle);
				}
				// Failures, including the three codes above, are reported here; success goes out
				// from handleLoginSuccess.
				if (finalResultCode != 0) {
					sendLoginResult(finalResultCode, info.getUserId());
				}

			}
		});

	}

	/**
	 * Delivers a login outcome under 3000002 with KEY_RESULT and KEY_USER_ID. It is used for
	 * success and for failures, including -1001 after the retries run out.
	 */
	final void sendLoginResult(int resultCode, int accountId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", resultCode);
		bundle.putInt("KEY_USER_ID", accountId);
		PcpConnectionManager.getInstance().sendMessage(
				3000002, bundle);
	}

	/**
	 * Reuses audio_adapter.dat in the user root directory only when the stored
	 * SDKEY_AUDIO_ADAPTER_TOKEN equals audioToken and the path is an existing regular file.
	 * Otherwise it deletes the file and downloads a fresh pack. For example, the default stored
	 * token 0 with audioToken 7 forces a download.
	 */
	private void loadAudioAdapter(int audioToken) {

		String path = SdCardManager.getUserDirPath(UserDir.ROOT)
				+ "audio_adapter.dat";
		File file = new File(path);
		int token = SettingsManager.getInstance().getUserStore()
				.getInt("SDKEY_AUDIO_ADAPTER_TOKEN", 0);
		if (token != audioToken || !file.exists()
				|| !file.isFile()) {
					if (file.exists()) {
						file.delete();
					}

					// Passes the download's output string as the path to load. The new token is
					// stored only when loading succeeds, so a failed load leaves the old token in
					// place and the next login downloads again.
					RemoteApi.getInstance().downloadClientPack(null, 0, new HttpStatusListener() {
					@Override
					public void onStatus(String url, int status, String output) {
						if (status == 0 && !StringUtils.isBlank(output)) {
							boolean b = loadAudioAdapterFile(output);
							if (b) {
								SettingsManager.getInstance().getUserStore().put("SDKEY_AUDIO_ADAPTER_TOKEN", Integer.valueOf(audioToken));
							}
						}
					}
				});
		} else {
			loadAudioAdapterFile(path);
		}
	}

	/**
	 * Decrypts the config stream with the current user's auth key. On success it restarts the
	 * alarm scheduler and passes sampling rates, record source, stream type and equalizer to the
	 * call manager. On failure it deletes the file, so the next loadAudioAdapter call downloads it
	 * again, and calls buildFunctions. Any exception returns false, and the stream is closed in
	 * finally either way.
	 */
	private boolean loadAudioAdapterFile(String path) {
		FileInputStream fis = null;
		try {
			AudioController controller = PcpConnectionManager
					.getInstance().getAudioInterface();
			File file = new File(path);
			fis = new FileInputStream(file);
			boolean loadFileSuccess = controller
					.loadEncryptedConfig(fis,
							AccountManager.getInstance()
									.getUserInfo().getAuthKey());
			if (loadFileSuccess) {
				AlarmScheduler.getInstance()
						.stop();
				AlarmScheduler.getInstance()
						.schedule(true);
							CallMgrInterfaceConvert.getInstance().setJoinChannelParam(
									controller.getConfig().getSamplingRates(), controller
											.getConfig().getRecordSourceType(), controller
													.getConfig().getStreamType(), controller
															.getConfig().getEqualizer());
						return true;
			} else {
				file.delete();
				controller.buildFunctions();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs when the PES session connects. It sets state -100, restores a saved password for the
	 * account when needed, then starts the login through PesLoginGate.login2(false).
	 */
	@Override
	public void onPesSessionConnected() {
		PcpConnectionManager.getInstance().setState(
				(byte) -100);
		final MasterInfo info = AccountManager.getInstance()
				.getUserInfo();
		// Restores the password only when the in-memory account has an auth key but no password
		// and its account type is at most 2. The stored TMasterInfo row supplies the password only
		// if that row's password is nonblank.
		if (!StringUtils.isBlank(info
				.getAuthKey())
				&& StringUtils.isBlank(info
						.getPassword())
				&& info.getAccountType() <= 2) {
			DBManager.getInstance()
					.runInTable("TMasterInfo",
							new DataTableCallback() {
								@Override
								public void onAdapterReady(
										DatabaseTableAdapter adapter) {
									MasterInfo mInfo = ((MasterInfoTableAdapter) adapter)
											.findByUserId(info.getUserId());
									if (mInfo != null
											&& !StringUtils
													.isBlank(mInfo
															.getPassword())) {
										info.setPassword(mInfo
												.getPassword());
									}
								}

								@Override
								public void onComplete() {
								}
							});
		}

		PesLoginGate
				.login2(false);
	}

	/**
	 * On going offline, clears the state flag and starts the connection monitor's probe.
	 */
	@Override
	public void onOfflineStateChanged(byte arg0) {
		PcpConnectionManager.getInstance().setStateFlag((byte) 0);
		ConnectionMonitor.getInstance().startProbe(true, false);
	}

	/**
	 * Answers check 3000029 with 3000030. The request id travels under KEY_RESULT, and the friends
	 * list is put as a Serializable.
	 */
	@Override
    public void onQuery3rdFriends(int requestId, ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> friends, byte type) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000029));

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", requestId);
        bundle.putSerializable("KEY_LIST", friends);
        bundle.putByte("KEY_TYPE", type); // 第三方平台
        PcpConnectionManager.getInstance().sendMessage(3000030, bundle);
    }

	@Override
    public void onUpd3rdFriends(int arg0, int arg1) {

    }

    @Override
    public void onRecv3rdFriendsDealResult(int arg0) {

    }

	/**
	 * Writes the phone number to the account row only when result is 0, but sends the 3000028
	 * answer for every result.
	 */
	@Override
	public void onQueryAccountInfoStateChanged(int result, String phoneNumber) {
		RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000027));

		DBManager.getInstance().runInTable("TMasterInfo", new DataTableCallback() {
			@Override
			public void onAdapterReady(DatabaseTableAdapter adapter) {
				if (result == 0) {
					((MasterInfoTableAdapter)adapter).updateColumn("phone_number", phoneNumber, "user_id", AccountManager.getInstance().getUserInfo().getUserId());
				}
			}

			@Override
			public void onComplete() {

			}
		});

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		PcpConnectionManager.getInstance().sendMessage(3000028, bundle);
	}

	@Override
	public void onActionStateChanged(int arg0, byte arg1) {

	}

	/**
	 * Answers check 3000017 with 3000018, carrying the result, the account and the byte type under
	 * KEY_TYPE.
	 */
	@Override
	public void onBind3rdAccount(int result, String account, byte type) {
		RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000017));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putString("KEY_ACCOUNT", account);
		bundle.putByte("KEY_TYPE", type);

		PcpConnectionManager.getInstance().sendMessage(
				3000018, bundle);
	}

	/**
	 * Answers check 3000021 with 3000022, carrying only the result.
	 */
	@Override
	public void onBindPhoneStateChanged(int result) {
		RequestCheckManager.getInstance().removeCheck(
				Integer.valueOf(3000021));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		PcpConnectionManager.getInstance().sendMessage(
				3000022, bundle);

	}

	/**
	 * Answers check 3000023 with 3000024, carrying the result and the confirmed phone number.
	 */
	@Override
	public void onConfirmBindPhoneStateChanged(int result, String phoneNumber) {
		RequestCheckManager.getInstance().removeCheck(
				Integer.valueOf(3000023));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putString("KEY_PHONE_NUMBER", phoneNumber);
		PcpConnectionManager.getInstance().sendMessage(
				3000024, bundle);

	}

	@Override
	public void onGradeStateChanged(int stateCode,
			STRU_USER_GRADE_INFO stu_user_grade_info) {

	}

	@Override
	public void onJoinGradeActivityStateChanged(int arg0) {

	}

	@Override
	public void onResetPasswordStateChanged() {

	}

	/**
	 * Stores the type byte with putInt under KEY_ACCOUNT_TYPE, unlike the putByte KEY_TYPE used by
	 * the bind and friend callbacks, so receivers must read it as an int.
	 */
	@Override
	public void onUnbind3rdAccount(int result, byte type) {
		RequestCheckManager.getInstance().removeCheck(
				Integer.valueOf(3000025));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_ACCOUNT_TYPE", type);
		PcpConnectionManager.getInstance().sendMessage(
				3000026, bundle);

	}

	@Override
	public void onUserPropertyStateChanged(int arg0, String arg1) {

	}

	@Override
	public void onKickoffStateChanged() {

	}

	/**
	 * Status 0 stores versionName, clientType and versionCode in the same three update-info slots
	 * that a login fills with server time, check code and client type; any other status clears
	 * them. 3000046 is sent with no bundle in both cases.
	 */
	@Override
	public void onVersionStateChanged(int status, int clientType,
			int versionName, byte versionCode) {
		if (status == 0) {
			PcpConnectionManager.getInstance().setUpdateInfo(versionName, clientType, versionCode);
		} else {
			PcpConnectionManager.getInstance().setUpdateInfo(0, 0, (byte) 0);
		}
		PcpConnectionManager.getInstance().sendMessage(3000046, null);
	}

	@Override
	public void onGetHoneyStateChange(int resultCode, final int userId, String honeyJson) {
		// 获取蜜豆总数
		RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000049));
		// Final, because the worker thread adds KEY_USERHONEY to it before sending.
		final Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", resultCode);
		bundle.putInt("KEY_USER_ID", userId);

		// On success, 3000050 is sent only from the worker task after the honey row is upserted,
		// and if the JSON does not parse, no message is sent at all. Other codes answer at once
		// without KEY_USERHONEY.
		if (resultCode == 0) {
			try {
				JSONObject object = new JSONObject(honeyJson);
				final UserHoney userHoney = HttpJsonParser.parseUserHoney(userId,
						object);
				ThreadManager.getInstance().submit(new Runnable() {
					@Override
					public void run() {

						DBManager.getInstance().runInTable(
								TUserHoney.TABLE_NAME, new DataTableCallback() {
									@Override
									public void onAdapterReady(
											DatabaseTableAdapter adapter) {
										int result = ((HoneyTableAdapter) adapter)
												.update(userHoney);
										if (result <= 0) {
											((HoneyTableAdapter) adapter)
													.insertUserHoney(userHoney);
										}
									}

									@Override
									public void onComplete() {
									}
								});
						bundle.putSerializable("KEY_USERHONEY", userHoney);
						PcpConnectionManager.getInstance().sendMessage(
								3000050, bundle);

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			PcpConnectionManager.getInstance().sendMessage(
					3000050, bundle);
		}
	}

	/**
	 * Handles an unsolicited honey update: no check is removed and no KEY_RESULT is set.
	 * saveHoneyTask stores both objects and sends them under 1000023.
	 */
	@Override
	public void onHoneyUpdStateChange(final int userId, final int taskId,
			String taskJson, String honeyJson) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_TASK_ID", taskId);
		bundle.putInt("KEY_USER_ID", userId);
		saveHoneyTask(userId, taskId, honeyJson, taskJson, bundle, 1000023);

	}

	/**
	 * Parses the task only when honeyJson is nonblank and does not persist it. A parse failure
	 * still sends 3000048, just without KEY_HONEYTASK.
	 */
	@Override
	public void onQueryHoneyTaskStateChange(int result, int userId, int taskId,
			String taskJson, String honeyJson) {
		RequestCheckManager.getInstance().removeCheck(
				Integer.valueOf(3000047));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_TASK_ID", taskId);
		bundle.putInt("KEY_USER_ID", userId);
		if (!StringUtils.isBlank(honeyJson)) {
			JSONObject honeyObject = null;
			JSONObject taskArray = null;
			try {
				taskArray = new JSONObject(taskJson);
				honeyObject = new JSONObject(honeyJson);
				HoneyTask task = HttpJsonParser.parseHoneyTask(taskId,
						taskArray, honeyObject);
				bundle.putSerializable("KEY_HONEYTASK", task);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		PcpConnectionManager.getInstance().sendMessage(
				3000048, bundle);

	}

	@Override
	public void onTaskHoneyStateChange(int result, int userId, int taskId,
			String taskJson, String honeyJson) {
		RequestCheckManager.getInstance().removeCheck(
				Integer.valueOf(3000051));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_TASK_ID", taskId);
		bundle.putInt("KEY_USER_ID", userId);

		// Only a successful result is parsed and saved. saveHoneyTask then sends 3000052 itself,
		// so each branch sends once unless parsing fails.
		if (result == 0) {
			saveHoneyTask(userId, taskId, honeyJson, taskJson, bundle, 3000052);

		} else {
			PcpConnectionManager.getInstance().sendMessage(
					3000052, bundle);
		}
	}

	/**
	 * Parses honeyJson into a UserHoney and, together with taskJson, into a HoneyTask on the
	 * caller's thread. A JSONException from either stops everything, so no rows are written and no
	 * message is sent. The worker task upserts the honey row, then the task row, then sends both
	 * objects under action.
	 */
	private void saveHoneyTask(final int userId, final int taskId, String honeyJson, String taskJson,
			final Bundle bundle, final int action) {
		JSONObject honeyObject = null;
		JSONObject taskArray = null;
		try {
			honeyObject = new JSONObject(honeyJson);
			taskArray = new JSONObject(taskJson);
			final UserHoney userHoney = HttpJsonParser.parseUserHoney(userId,
					honeyObject);
			final HoneyTask task = HttpJsonParser.parseHoneyTask(taskId,
					taskArray, honeyObject);
			ThreadManager.getInstance().submit(new Runnable() {
				@Override
				public void run() {

					DBManager.getInstance().runInTable(TUserHoney.TABLE_NAME,
							new DataTableCallback() {
								@Override
								public void onAdapterReady(
										DatabaseTableAdapter adapter) {
									int result = ((HoneyTableAdapter) adapter)
											.update(userHoney);
									if (result <= 0) {
										((HoneyTableAdapter) adapter)
												.insertUserHoney(userHoney);
									}
								}

								@Override
								public void onComplete() {
								}
							});
					DBManager.getInstance().runInTable(
							THoneyTask.TABLE_NAME, new DataTableCallback() {
								@Override
								public void onAdapterReady(
										DatabaseTableAdapter adapter) {
									int result = ((HoneyTaskTableAdapter) adapter)
											.update(task);
									if (result <= 0) {
										((HoneyTaskTableAdapter) adapter)
												.insert(task);
									}
								}

								@Override
								public void onComplete() {
								}
							});
					bundle.putSerializable("KEY_HONEYTASK", task);
					bundle.putSerializable("KEY_USERHONEY", userHoney);
					PcpConnectionManager.getInstance().sendMessage(action, bundle);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Answers check 3000041 with 3000042. On success it uses the cached detail from
     * PesUserDetailManager when present and otherwise fetches it remotely. A fetch error still
     * sends 3000042, just without KEY_USER_DETAIL.
     */
    @Override
    public void onQueryAccountIDStateChanged(int result, final int userId) {
        // 通过userId获取用户信息
        RequestCheckManager.getInstance().removeCheck(
                Integer.valueOf(3000041));
        final Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        if (result == 0) {

            ThreadManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                     UserDetail userDetail = PesUserDetailManager.getInstance()
                             .getUserDetail(userId);
                     if (userDetail == null) {

                         UserDetailFetcher
                         .queryUserProperty2(userId , 0 , new UserDetailListener() {
                             @Override
                             public void onUserDetail(int accountId, UserDetail detail) {
                                 bundle.putSerializable("KEY_USER_DETAIL", detail);
                                 PcpConnectionManager.getInstance().sendMessage(
                                         3000042, bundle);
                             }

                             @Override
                             public void onUserDetailError(int accountId, EOnGetUserDetail error) {
                                 PcpConnectionManager.getInstance().sendMessage(
                                         3000042, bundle);
                             }
                         });
                     } else {
                         bundle.putSerializable("KEY_USER_DETAIL", userDetail);
                         PcpConnectionManager.getInstance().sendMessage(
                                 3000042, bundle);
                     }
                }
            });

        } else {
            PcpConnectionManager.getInstance().sendMessage(
                    3000042, bundle);
        }

    }

}
