/*
 * Holds mutable request settings with chainable setters; the defaults give a GET with no headers,
 * no body and a 30-second timeout.
 */
package fetch;

public class FetchOptions {
    public String method = "GET";
    public int timeout = 30;
    public String[] headers = new String[0];
    /**
     * Null makes FetchClient send no body.
     */
    public String body = null;

    public FetchOptions setMethod(String method) {
        this.method = method;
        return this;
    }

    public FetchOptions setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public FetchOptions setHeaders(String[] headers) {
        this.headers = headers;
        return this;
    }

    public FetchOptions setBody(String body) {
        this.body = body;
        return this;
    }
}
