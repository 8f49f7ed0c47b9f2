package com.ducaller.fsdk.callmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import gallalix.PhoneNumberInfoCreator;

/**
 * What is known about one phone number: the server's answer (title, tag, loc, carrier, type,
 * e164), the names the call handlers read, and the fields the cards read.
 */
public class PhoneNumberInfo implements Parcelable {
    public static final Parcelable.Creator<PhoneNumberInfo> CREATOR = new PhoneNumberInfoCreator();

    public int type;
    public int c;
    public int tagType;
    public boolean i;
    public String name;
    public String label;
    public String phoneNumber;
    public String queryNumber;
    public String title;
    public String tag;
    public String location;
    public String carrier;
    public String e164;
    public String number;
    public String contactName;
    public String countryCode;
    public String server;
    public String serverInfo;
    public String tagName;
    public String a;
    public String e;
    public String f;
    public String g;

    public PhoneNumberInfo() {
    }

    public PhoneNumberInfo(Parcel in) {
        type = in.readInt();
        c = in.readInt();
        tagType = in.readInt();
        i = in.readInt() != 0;
        String[] texts = in.createStringArray();
        name = texts[0];
        label = texts[1];
        phoneNumber = texts[2];
        queryNumber = texts[3];
        title = texts[4];
        tag = texts[5];
        location = texts[6];
        carrier = texts[7];
        e164 = texts[8];
        number = texts[9];
        contactName = texts[10];
        countryCode = texts[11];
        server = texts[12];
        serverInfo = texts[13];
        tagName = texts[14];
        a = texts[15];
        e = texts[16];
        f = texts[17];
        g = texts[18];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(c);
        dest.writeInt(tagType);
        dest.writeInt(i ? 1 : 0);
        dest.writeStringArray(new String[]{name, label, phoneNumber, queryNumber, title, tag, location,
                carrier, e164, number, contactName, countryCode, server, serverInfo, tagName, a, e, f, g});
    }
}
