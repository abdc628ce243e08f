/*
 * Receives Binder transactions on the service side and turns each one into a call on the abstract
 * IPNData methods that a subclass implements. The constructor registers the object under a
 * descriptor string, and asInterface uses the same string: a caller in the same process gets the
 * object itself, and any other Binder is wrapped in IPNDataProxy. onTransact picks the method by
 * transaction code, checks the descriptor, and reads the arguments in the order the sender wrote
 * them. It then calls the method and writes a no-exception marker followed by any result. Sender
 * and receiver must agree on codes, descriptor and argument order for every call.
 */
package cn.talnerex.fengwo.service.data.ipn;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class IPNDataStub extends Binder implements IPNData {

	// Transaction codes handled by onTransact
	private static final int TRANSACTION_getCode = 1;
	private static final int TRANSACTION_remove = 2;
	private static final int TRANSACTION_isActive = 3;
	private static final int TRANSACTION_getMode = 4;
	private static final int TRANSACTION_getVersion = 5;
	private static final int TRANSACTION_start = 6;
	private static final int TRANSACTION_getTimestamp = 7;
	private static final int TRANSACTION_stop = 8;
	private static final int TRANSACTION_getLocation = 9;
	private static final int TRANSACTION_getName = 10;
	private static final int TRANSACTION_reset = 11;
	private static final int TRANSACTION_flush = 12;
	private static final int TRANSACTION_setStringValue = 13;
	private static final int TRANSACTION_setIntValue = 14;
	private static final int TRANSACTION_setFloatValue = 15;
	private static final int TRANSACTION_setLongValue = 16;
	private static final int TRANSACTION_setBooleanValue = 17;
	private static final int TRANSACTION_getStringValue = 18;
	private static final int TRANSACTION_getIntValue = 19;
	private static final int TRANSACTION_getFloatValue = 20;
	private static final int TRANSACTION_getLongValue = 21;
	private static final int TRANSACTION_getBooleanValue = 22;
	private static final int TRANSACTION_hasValue = 23;
	private static final int TRANSACTION_checkState = 24;
	private static final int TRANSACTION_setEnabled = 25;
	private static final int TRANSACTION_isConnected = 26;
	private static final int TRANSACTION_isRunning = 27;
	private static final int TRANSACTION_isPaused = 28;
	private static final int TRANSACTION_getSize = 29;
	private static final int TRANSACTION_isInCall = 30;
	private static final int TRANSACTION_getCallUserId = 31;
	private static final int TRANSACTION_isSpeakerOn = 32;
	private static final int TRANSACTION_setSpeakerOn = 33;
	private static final int TRANSACTION_isMicrophoneOn = 34;
	private static final int TRANSACTION_setMicrophoneOn = 35;
	private static final int TRANSACTION_getServerTime = 36;
	private static final int TRANSACTION_getNetworkType = 37;
	private static final int TRANSACTION_nextSeqId = 38;
	private static final int TRANSACTION_nextSmsId = 39;
	private static final int TRANSACTION_getUserId = 40;
	private static final int TRANSACTION_getConfigInfo = 41;
	private static final int TRANSACTION_onAppResume = 42;

	public IPNDataStub() {
		super();
		// attachInterface records this object with the descriptor, so that queryLocalInterface on
		// it returns this same instance. That is what lets asInterface skip marshalling when
		// caller and service share a process.
		this.attachInterface(this, "cn.talnerex.fengwo.service.data.aidl.IPNData");

	}

	/**
	 * A null Binder gives null. A Binder living in this process returns the stub itself, so calls
	 * become plain method calls. A remote Binder returns null from queryLocalInterface and is
	 * wrapped in a new IPNDataProxy on every call.
	 */
	public static IPNData asInterface(IBinder obj) {
		IPNData in = null;
		if (obj == null) {
			in = null;
		} else {
			IInterface iin = obj
					.queryLocalInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			// The instanceof test keeps a local object that is registered under this descriptor
			// but is not an IPNData from being cast; such an object takes the proxy path instead.
			if (iin != null && iin instanceof IPNData) {
				in = (IPNData) iin;
			}else{
				in=new IPNDataProxy(obj);
			}
		}
		return in;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.IInterface#asBinder()
	 */
	@Override
	public IBinder asBinder() {
		// The stub is itself the Binder, so this instance is what gets handed across processes.
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Binder#onTransact(int, android.os.Parcel,
	 * android.os.Parcel, int)
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		// Only the code value decides which branch runs; the order of the cases has no effect.
		switch (code) {
		// This system transaction carries no interface token, so it is answered without
		// enforceInterface by writing the descriptor alone.
		case INTERFACE_TRANSACTION: {
			reply.writeString("cn.talnerex.fengwo.service.data.aidl.IPNData");
			return true;
		}
		case TRANSACTION_getBooleanValue: {
			// enforceInterface reads the token the sender wrote first and throws SecurityException
			// if it differs from the descriptor. A parcel meant for another interface is therefore
			// rejected before any argument is read.
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			// Booleans cross as ints: any nonzero value reads as true, and results go back as 1 or
			// 0. For getBooleanValue(true, "k", false) the parcel holds the token, then 1, then
			// "k", then 0, read here in that order.
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			boolean _arg2;
			_arg2 = 0 != data.readInt();
			boolean _result = this.getBooleanValue(_arg0, _arg1, _arg2);
			// The no-exception header must be written before the result, because the caller reads
			// the exception header first and only then the value.
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_getLongValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			long _arg2;
			_arg2 = data.readLong();
			long _result = this.getLongValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getStringValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			String _result = this.getStringValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getTimestamp: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			long _result = this.getTimestamp();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getFloatValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			float _arg2;
			_arg2 = data.readFloat();
			float _result = this.getFloatValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeFloat(_result);
			return true;
		}
		case TRANSACTION_getIntValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _arg2;
			_arg2 = data.readInt();
			int _result = this.getIntValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_checkState: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			boolean _result = this.checkState(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_setEnabled: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			boolean _result = this.setEnabled(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_getLocation: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			android.location.Location _result = this.getLocation(_arg0);
			reply.writeNoException();
			// A null Location is sent as a lone 0. Otherwise 1 is written and the Location
			// follows, so the reader must check the flag before unparcelling.
			if ((_result != null)) {
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which lets a
				// Parcelable that holds resources release them once it is written.
				_result.writeToParcel(reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getVersion: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			int _result = this.getVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		// Methods with no return value still write the no-exception header, and that header is all
		// the reply holds.
		case TRANSACTION_setStringValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			this.setStringValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSize: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			int _result = this.getSize();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_start: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			this.start();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getMode: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			byte _result = this.getMode();
			reply.writeNoException();
			// The byte is written with writeByte, which Parcel stores in a full int slot; the
			// reader must use readByte to match.
			reply.writeByte(_result);
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			this.stop();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setFloatValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			float _arg2;
			_arg2 = data.readFloat();
			this.setFloatValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getName: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			String _result = this.getName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_reset: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			this.reset();
			reply.writeNoException();
			return true;
		}
		// Only a string follows the token here; readString gives back null if the sender wrote a
		// null string.
		case TRANSACTION_getCode: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			String _arg0;
			_arg0 = data.readString();
			int _result = this.getCode(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_flush: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			this.flush();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setIntValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _arg2;
			_arg2 = data.readInt();
			this.setIntValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setLongValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			long _arg2;
			// The third argument's type changes from case to case (int, long, float or string), so
			// each read must match the sender's write exactly or every later field is misaligned.
			_arg2 = data.readLong();
			this.setLongValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isPaused: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isPaused();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_setBooleanValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			boolean _arg2;
			_arg2 = 0 != data.readInt();
			this.setBooleanValue(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_hasValue: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			String _arg1;
			_arg1 = data.readString();
			boolean _result = this.hasValue(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_isActive: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isActive();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_remove: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			String _arg0;
			_arg0 = data.readString();
			this.remove(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isConnected: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isConnected();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_isRunning: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isRunning();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_isInCall: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isInCall();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_getCallUserId: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			int _result = this.getCallUserId();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_isSpeakerOn: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isSpeakerOn();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		// The wanted state arrives as a 1/0 int. The implementation's boolean answer is sent back
		// in the same 1/0 form without change.
		case TRANSACTION_setSpeakerOn: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			boolean _result = this.setSpeakerOn(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_isMicrophoneOn: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _result = this.isMicrophoneOn();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_setMicrophoneOn: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			boolean _arg0;
			_arg0 = 0 != data.readInt();
			boolean _result = this.setMicrophoneOn(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_getServerTime: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			// getServerTime, like getTimestamp and nextSmsId, returns a long through writeLong;
			// reading it with readInt on the other side would misalign the reply.
			long _result = this.getServerTime();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getNetworkType: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			// The value is passed through as written by the implementation, including the -1 and
			// other codes listed on the interface method.
			int _result = this.getNetworkType();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_nextSeqId: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			int _result = this.nextSeqId();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_nextSmsId: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			long _result = this.nextSmsId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getUserId: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			int _result = this.getUserId();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getConfigInfo: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			// writeString accepts null, so a config that is absent reaches the caller as null.
			String _result = this.getConfigInfo();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_onAppResume: {
			data.enforceInterface("cn.talnerex.fengwo.service.data.aidl.IPNData");
			// onAppResume takes no arguments and returns nothing; the reply holds only the
			// no-exception header.
			this.onAppResume();
			reply.writeNoException();
			return true;
		}
		}
		// Codes with no case fall through to Binder.onTransact. It handles the system codes it
		// knows and returns false for the rest, so the caller's transact reports failure.
		return super.onTransact(code, data, reply, flags);
	}

}
