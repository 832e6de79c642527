// Stand-in for the app's API server: answers Api/Browse/get_browselist with the sites of sites.json.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves POST /Api/Browse/get_browselist (form body): {"code":200,"msg":"ok","data":[sites]} when the
 * form has `timestamp` and `sign` (what HttpBuilder adds), else {"code":400,"msg":"参数错误"}. Other
 * requests: 404. The sites are read at start from the file named by the system property
 * `apiserver.sites`, default stubs/apiserver/sites.json (relative to the working dir).
 */
public class ApiServer {
    private final HttpServer server;
    private final String sites;

    private ApiServer(int port) throws IOException {
        sites = new String(Files.readAllBytes(Paths.get(System.getProperty("apiserver.sites", "stubs/apiserver/sites.json"))), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** The base url to give the app, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || !"/Api/Browse/get_browselist".equals(ex.getRequestURI().getPath())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        String json = form.containsKey("timestamp") && form.containsKey("sign")
                ? "{\"code\":200,\"msg\":\"ok\",\"data\":" + sites + "}"
                : "{\"code\":400,\"msg\":\"参数错误\"}";
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the server by hand: java apiserver.ApiServer [port] (default 8080), from the project dir. */
    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + s.url());
    }
}
