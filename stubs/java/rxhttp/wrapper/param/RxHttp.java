// Stand-in for rxhttp.wrapper.param.RxHttp, the class RxHttp's annotation processor generates from the
// app's @DefaultDomain field (RxhttpUtil.baseUrl) and @Parser(name = "Response") class (ResponseParser).
package rxhttp.wrapper.param;

import com.brivito.sebrowser.net.RxhttpUtil;

public class RxHttp {
    /** A form POST to path, joined to the default domain unless it is a full url. */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path.startsWith("http") ? path : RxhttpUtil.baseUrl + path);
    }
}
