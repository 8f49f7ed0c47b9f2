/*
 * Holds a status code and body from an HTTP request made through HttpClient.
 */
package gallalix;

public final class HttpResponse {

    public int statusCode;
    public String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
