/*
 * Holds everything known about one phone number and passes it between components as a Parcelable.
 * The four number fields travel first, then all nineteen strings in a single array whose index
 * order is fixed by writeToParcel and read back by the Parcel constructor.
 */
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
    public int cardNumberType;
    public int tagType;
    public boolean showAlways;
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
    public String cardNumber;
    public String cardName;
    public String cardCarrier;
    public String cardLocation;

    public PhoneNumberInfo() {
    }

    /**
     * The ints come first, in write order, with showAlways stored as 1 or 0.
     */
    public PhoneNumberInfo(Parcel in) {
        type = in.readInt();
        cardNumberType = in.readInt();
        tagType = in.readInt();
        showAlways = in.readInt() != 0;
        // Each index matches a position in writeToParcel's array; an array shorter than nineteen
        // entries makes the reads below throw.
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
        cardNumber = texts[15];
        cardName = texts[16];
        cardCarrier = texts[17];
        cardLocation = texts[18];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(cardNumberType);
        dest.writeInt(tagType);
        dest.writeInt(showAlways ? 1 : 0);
        // A new string field must take the same index here and in the Parcel constructor, or every
        // later field shifts.
        dest.writeStringArray(new String[]{name, label, phoneNumber, queryNumber, title, tag, location,
                carrier, e164, number, contactName, countryCode, server, serverInfo, tagName, cardNumber, cardName, cardCarrier, cardLocation});
    }
}
