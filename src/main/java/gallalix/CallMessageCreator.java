/*
 * Parcelable creator for CallMessage: it rebuilds one through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package gallalix;

import android.os.Parcel;
import android.os.Parcelable;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

public final class CallMessageCreator implements Parcelable.Creator<CallMessage> {
    @Override
    public final CallMessage createFromParcel(Parcel source) {
        return new CallMessage(source);
    }

    @Override
    public final CallMessage[] newArray(int size) {
        return new CallMessage[size];
    }
}
