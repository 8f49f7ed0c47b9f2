/*
 * Builds the query that reports one call session on the sesdk path. The query carries the number,
 * country, time and call direction, and says whether the number is a contact or in the local spam
 * database. PhoneNumberLookup.reportSession turns the query into a URL with buildUrl and fetches
 * it.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class CallSessionRequest implements Request {
    final CallMessage message;
    final boolean outgoing;

    CallSessionRequest(CallMessage callMessage, boolean outgoing) {
        this.message = callMessage;
        this.outgoing = outgoing;
    }

    @Override
    public  final String getPath() {
        return "/whosthat/sesdk";
    }

    @Override
    public  final String getQuery() {
        // Stays null, and is returned as null, if any URLEncoder call throws.
        String query = null;
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("number=").append(URLEncoder.encode(this.message.number, "utf-8"));
            builder.append("&country=").append(URLEncoder.encode(PhoneUtils.getCountryIso(), "utf-8"));
            builder.append("&ts=").append(URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "utf-8"));
            // callstatus is 0 for an outgoing call and 1 otherwise.
            builder.append("&callstatus=").append(this.outgoing ? "0" : "1");
            builder.append("&numcontacts=").append(CallMessage.isContact() ? "1" : "0");
            builder.append("&numcache=0&numblock=0");
            SpamDatabase.getInstance();
            boolean contains = SpamDatabase.isSpam(AppUtils.toInternationalNumber(this.message.number));
            builder.append("&numlocallog=").append(contains ? "1" : "0");
            // numunknown is 1 only when the number is neither in the spam database nor a contact;
            // a spam hit, for example, gives numlocallog=1 and numunknown=0.
            builder.append("&numunknown=").append((contains || CallMessage.isContact()) ? "0" : "1");
            query = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return query;
    }
}
