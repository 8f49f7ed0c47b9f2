/*
 * Parcelable creator for PhoneNumberInfo: createFromParcel delegates to its Parcel constructor,
 * and newArray allocates a typed array of the given size.
 */
package gallalix;

import android.os.Parcel;
import android.os.Parcelable;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class PhoneNumberInfoCreator implements Parcelable.Creator<PhoneNumberInfo> {
    @Override
    public final PhoneNumberInfo createFromParcel(Parcel source) {
        return new PhoneNumberInfo(source);
    }

    @Override
    public final PhoneNumberInfo[] newArray(int size) {
        return new PhoneNumberInfo[size];
    }
}
