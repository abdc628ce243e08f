/*
 * Routes Handler messages for a BaseAct. Message 2098 first changes which audio stream the volume
 * keys control, based on the CallInfo state. The activity's own handleMessage then gets the
 * message, and only if it declines are the shared cases handled here: the pending call, a toast,
 * the error dialog and the MainAct relaunch. The pendingRequest field is read and written under
 * the activity's monitorLock, and pendingCall is set or cleared here.
 */
package cn.talnerex.fengwo.Activity.other;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.CallInfo;

class ActMessageCallback implements Handler.Callback {

	final BaseAct activity;

	ActMessageCallback( BaseAct act ) {
		activity = act;
	}

	@Override
	public boolean handleMessage( Message msg ) {

		switch (msg.what) {

			case 2098:
				// 修改Android系统volume调节键控制范围
				CallInfo callInfo = (CallInfo) msg.getData().getSerializable("KEY_CALL_INFO");
				// pendingRequest holds the stream saved before switching to STREAM_VOICE_CALL,
				// with -1 meaning nothing is saved. State 0 restores the saved stream, and states
				// 1 and 3 save and switch only once.
				switch (callInfo.getState()) {
					case 0:
						// The check outside the lock is repeated inside it, so two messages cannot
						// both restore or both save the stream.
						if (activity.pendingRequest != -1) {
							synchronized (activity.monitorLock) {
								if (activity.pendingRequest != -1) {
									activity.setVolumeControlStream(activity.pendingRequest);
									activity.pendingRequest = -1;
								}
							}
						}
						break;
					case 1:
					case 3:
						if (activity.pendingRequest == -1) {
							synchronized (activity.monitorLock) {
								if (activity.pendingRequest == -1) {
									activity.pendingRequest = activity.getVolumeControlStream();
									activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
								}
							}
						}
						break;
				}
				break;
		}

		// Returning false lets Handler go on to its own handleMessage. The volume switch above
		// runs whether or not the activity takes the message.
		if (activity.handleMessage(msg)) {
			return false;
		}

		switch (msg.what) {

			case 2103:
				CallInfo pendingCall = (CallInfo) msg.getData().getSerializable("KEY_CALL_INFO");
				activity.pendingCall = pendingCall;
				if (!activity.isPaused()) {
					activity.handlePendingCall();
				}
				break;

			case 2104:
				activity.pendingCall = null;
				break;

			case -1000:
				// A null obj still counts as handled and shows no toast.
				if (msg.obj == null) return true;
				String message = msg.obj.toString();
				Toast.makeText(PNApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
				break;

			case 2024:
				if (!activity.isPaused()) {
					activity.showErrorDialog(activity.getContext(),
							msg.getData().getInt("KEY_RESULT", 1020023));
				}
				break;

			case 2025:
				if (!activity.isPaused())
					MainAct.launch(activity, false, true);
				break;

			default:
				return false;
		}
		return true;
	}
}
