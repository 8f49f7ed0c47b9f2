/*
 * Query for the sesdk lookup path that carries only the number, country and current time;
 * PhoneNumberLookup.lookup builds its URL from it.
 */
package gallalix;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SessionRequest implements Request {
    final String number;

    SessionRequest(String phoneNumber) {
        this.number = phoneNumber;
    }

    @Override
    public final String getPath() {
        return "/whosthat/sesdk";
    }

    @Override
    public final String getQuery() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        // Unlike CallSessionRequest, an encoding failure is thrown to the caller, and a null
        // number makes URLEncoder throw.
        builder.append("number=").append(URLEncoder.encode(this.number, "utf-8"));
        builder.append("&country=").append(URLEncoder.encode(PhoneUtils.getCountryIso(), "utf-8"));
        builder.append("&ts=").append(URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "utf-8"));
        return builder.toString();
    }
}
