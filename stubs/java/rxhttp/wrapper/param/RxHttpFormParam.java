// Stand-in for RxHttp's generated rxhttp.wrapper.param.RxHttpFormParam: a form POST run through OkHttp.
package rxhttp.wrapper.param;

import com.brivito.sebrowser.net.ResponseParser;
import io.reactivex.rxjava3.core.Observable;
import java.io.IOException;
import java.util.Map;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.parse.TypeParser;

public class RxHttpFormParam {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    /** Adds each entry as a form field (the value's toString). */
    public RxHttpFormParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
        return this;
    }

    /** The response body parsed by ResponseParser into type. */
    public <T> Observable<T> toObservableResponse(Class<T> type) {
        return toObservable(new ResponseParser<T>(type));
    }

    /** Runs the request on subscribe (cancelled on dispose) and emits the parsed response; a non-2xx response is an IOException. */
    private <T> Observable<T> toObservable(TypeParser<T> parser) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return Observable.create(emitter -> {
            Call call = RxHttpPlugins.getOkHttpClient().newCall(request);
            emitter.setCancellable(call::cancel);
            T t;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                t = parser.onParse(response);
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(t);
            emitter.onComplete();
        });
    }
}
