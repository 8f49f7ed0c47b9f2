/*
 * A path and query pair that PhoneNumberLookup.buildUrl turns into a request URL.
 */
package gallalix;

import java.io.UnsupportedEncodingException;

public interface Request {
    String getPath();

    String getQuery() throws UnsupportedEncodingException;
}
