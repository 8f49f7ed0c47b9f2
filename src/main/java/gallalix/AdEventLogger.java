/*
 * Gathers helpers for the caller-ID screens. The contact lookup queries the phone's contacts
 * through PhoneLookup, telling apart a contact without a name ("") from no contact (null). Type
 * numbers map to an icon and a label string. Card scenes fall into three categories whose names
 * build the preference keys for daily counts and switches. Events go to StatsTracker under
 * "ducaller".
 */
package gallalix;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Caller-ID helpers: the contact lookup of a calling number, the icon and label of a number type,
 * the preference keys of a card scene, and the caller-ID events, which go to the statistics
 * tracker.
 */
public final class AdEventLogger {

    private AdEventLogger() {
    }

    /** True when the number is a contact; the contact's name is kept in CallMessage. */
    public static boolean isContact(String number) {
        // The stored name may be "", so a nameless contact returns true here and makes
        // CallMessage.needsNameCheck true.
        String name = findContactName(number);
        CallMessage.setContactName(name);
        return name != null;
    }

    /** True when the number belongs to a contact with a name. */
    public static boolean hasContactName(String number) {
        // Only a non-empty name counts, so a nameless contact returns false.
        return !TextUtils.isEmpty(findContactName(number));
    }

    /** The contact's display name ("" when it has none), or null when the number is no contact. */
    private static String findContactName(String number) {
        Context context = CallerSdk.getContext();
        // With no context or an empty number, the number is treated as no contact.
        if (context == null || TextUtils.isEmpty(number)) {
            return null;
        }
        // Uri.encode keeps characters such as + or # from breaking the path; PhoneLookup matches
        // the number against the contacts' numbers.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                // "" keeps a found contact without a display name distinct from no match at all.
                return name == null ? "" : name;
            }
        } catch (RuntimeException e) {
            // no permission to read the contacts
            Log.w("AdEventLogger", "contact lookup failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Icon of a number type (13 scam, 14 and 15 spam, other positive types identified). */
    public static int getCallTypeIcon(int type) {
        // Zero or negative types show the unknown icon.
        if (type <= 0) {
            return R.drawable.dc_icon_unknow;
        }
        return type >= 13 && type <= 15 ? R.drawable.dc_icon_spam : R.drawable.dc_icon_idenfied;
    }

    /** Label of a number type, as the tag cards report it; 0 for no type. */
    public static int getCallTypeLabel(int type) {
        switch (type) {
            case 13:
                return R.string.du_caller_tag_scam;
            case 14:
            case 15:
                return R.string.du_caller_tag_spam;
            case 4:
                return R.string.du_caller_tag_express;
            case 3:
                return R.string.du_caller_tag_hotel;
            case 7:
                return R.string.du_caller_tag_travel;
            case 10:
                return R.string.du_caller_tag_education;
            default:
                // Unlisted positive types get the generic label; 0 or below gets 0, meaning no
                // label.
                return type > 0 ? R.string.du_caller_others : 0;
        }
    }

    /** Card scenes fall in the config's three categories, grouped as the card switches are. */
    private static String category(int scene) {
        // For example scenes 1, 2 and 14 are "spam", 3, 6 and 15 are "strange", and every other
        // scene is "unknown".
        switch (scene) {
            case 1:
            case 2:
            case 14:
                return "spam";
            case 3:
            case 6:
            case 15:
                return "strange";
            default:
                return "unknown";
        }
    }

    /** The configured number of cards a day for the scene's category. */
    public static String getSceneCountKey(int scene) {
        // Scene 3 gives "strange_num".
        return category(scene) + "_num";
    }

    public static String getDevSceneCountKey(int scene) {
        // Scene 3 gives "dev_strange_num".
        return "dev_" + category(scene) + "_num";
    }

    /** Today's count of shown cards for the scene's category. */
    public static String getSceneLimitKey(int scene) {
        // Scene 3 gives "strange_count".
        return category(scene) + "_count";
    }

    /** The config switch of the scene's category, paired with its count as in CallCardUtils. */
    public static String getSceneEnabledKey(int scene) {
        // Scene 3 falls in "strange" and gets "ducaller_useful_spam"; a scene outside both groups
        // gets "ducaller_useless_group".
        String category = category(scene);
        if ("spam".equals(category)) {
            return "ducaller_useful_group";
        }
        return "strange".equals(category) ? "ducaller_useful_spam" : "ducaller_useless_group";
    }

    public static void logCallEvent() {
        logEvent("call");
    }

    public static void logEvent(String event) {
        // Every caller-ID event goes under the one category "ducaller", told apart only by the
        // event name.
        StatsTracker.getInstance().report("ducaller", event);
    }

    public static void logAddContact(PhoneNumberInfo info) {
        logEvent("addcontact");
    }
}
