// Stand-in for RxHttp's rxhttp.wrapper.exception.ParseException: a parser's rejection of a response.
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;

public class ParseException extends IOException {
    private final String requestUrl;

    public ParseException(String code, String message, Response response) {
        super(message);
        requestUrl = response.request().url().toString();
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
