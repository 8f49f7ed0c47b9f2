/*
 * Carries one call-state event between components as a Parcelable, and keeps in static fields the
 * state shared while a call is handled. isDuplicate filters repeats of the same state for the same
 * number, and resetLast clears its memory so the next event always passes. The contact flag and
 * name are written during the contact lookup, AdEventLogger.isContact storing the name, and
 * needsNameCheck combines them.
 */
package com.ducaller.fsdk.callmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import gallalix.CallMessageCreator;

/**
 * One call-state event: the TelephonyManager state (0 idle, 1 ringing, 2 off-hook) or 3 for a new
 * outgoing call, with its number. The static part is the state of the call in progress: the last
 * event seen and whether its number is a contact.
 */
public class CallMessage implements Parcelable {
    public static final Parcelable.Creator<CallMessage> CREATOR = new CallMessageCreator();

    /**
     * Last event passed by isDuplicate, read and written only under the class lock.
     */
    private static CallMessage last;
    private static boolean contact;
    private static String contactName;

    public int callState;
    public String rawPhoneNumber;
    /**
     * Starts equal to rawPhoneNumber; isDuplicate compares only the raw number, so rewriting this
     * one does not change duplicate detection.
     */
    public String number;
    public boolean outgoing;
    public boolean isKnown;

    public CallMessage(int callState, String number, boolean outgoing) {
        this.callState = callState;
        this.rawPhoneNumber = number;
        this.number = number;
        this.outgoing = outgoing;
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, then two ints as
     * booleans; changing one side requires the same change on the other.
     */
    public CallMessage(Parcel in) {
        callState = in.readInt();
        rawPhoneNumber = in.readString();
        number = in.readString();
        outgoing = in.readInt() != 0;
        isKnown = in.readInt() != 0;
    }

    /** True when the same state for the same number came last; otherwise this one becomes the last. */
    public static synchronized boolean isDuplicate(CallMessage message) {
        // For example ringing (1) for number A, then ringing for A again returns true and keeps
        // the first; a following off-hook (2) for A returns false and becomes last.
        // TextUtils.equals treats two null numbers as equal.
        if (last != null && last.callState == message.callState
                && TextUtils.equals(last.rawPhoneNumber, message.rawPhoneNumber)) {
            return true;
        }
        last = message;
        return false;
    }

    public static synchronized void resetLast() {
        last = null;
    }

    public static void setContact(boolean isContact) {
        contact = isContact;
    }

    public static boolean isContact() {
        return contact;
    }

    public static void setContactName(String name) {
        contactName = name;
    }

    public static String getContactName() {
        return contactName;
    }

    /** A number found among the contacts but without a name is checked again by its name. */
    public static boolean needsNameCheck() {
        // A contact without a display name has "" stored by AdEventLogger.isContact, which makes
        // this true.
        return contact && TextUtils.isEmpty(contactName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callState);
        dest.writeString(rawPhoneNumber);
        dest.writeString(number);
        dest.writeInt(outgoing ? 1 : 0);
        dest.writeInt(isKnown ? 1 : 0);
    }
}
