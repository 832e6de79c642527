// Stand-in for RxHttp's rxhttp.RxHttpPlugins: holds the OkHttpClient that requests go through.
package rxhttp;

import okhttp3.OkHttpClient;

public class RxHttpPlugins {
    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private static OkHttpClient client;
    private boolean debug;

    /** Sets the client used by every request. */
    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return plugins;
    }

    /** The client given to init, or a default one. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
