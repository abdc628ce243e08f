/*
 * Stand-in for the process boundary behind android.os.Messenger: on a device the push service runs in
 * its own process (":remote" in the manifest), so a Message sent through a Messenger reaches the other
 * side as a copy made when it is sent (its Bundle is written to a Parcel and read back). Robolectric
 * runs one process and hands over the same Bundle and the objects in it, so a sender that changes an
 * object after sending it (CallManager's CallInfo) would change what the other side reads. This shadow
 * makes that copy; everything else is Messenger's own. Registered under shadows= in
 * robolectric.properties.
 */
package cn.talnerex.fengwo.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Messenger.class)
public class ShadowMessenger {

	@RealObject
	private Messenger messenger;

	@Implementation
	protected void send(Message message) throws RemoteException {
		Bundle data = message.peekData();
		if (data != null) {
			Parcel parcel = Parcel.obtain();
			try {
				parcel.writeBundle(data);
				parcel.setDataPosition(0);
				Bundle copy = parcel.readBundle(ShadowMessenger.class.getClassLoader());
				copy.size();
				// Unlike a real send across processes, this puts the copy into the sender's own
				// Message. Its obj is handed over as the same object, not parcelled, and not
				// refused when it is not Parcelable.
				message.setData(copy);
			} finally {
				parcel.recycle();
			}
		}
		reflector(MessengerReflector.class, messenger).send(message);
	}

	@ForType(Messenger.class)
	interface MessengerReflector {
		@Direct
		void send(Message message);
	}
}
