/*
 * Parcelable creator for MRL: it builds instances through MRL's parcel constructor and allocates
 * typed arrays, with the public helpers doing the work.
 */
package cn.talnerex.fengwo.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MRLCreator implements Parcelable.Creator<MRL> {
	@Override
	public MRL createFromParcel(Parcel source) {
		return createMRL(source);
	}

	@Override
	public MRL[] newArray(int size) {
		return newMRLArray(size);
	}

	public MRL createMRL(Parcel source) {
		return new MRL(source);
	}

	public MRL[] newMRLArray(int size) {
		return new MRL[size];
	}
}
