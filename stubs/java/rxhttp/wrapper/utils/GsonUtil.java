// Stand-in for RxHttp's rxhttp.wrapper.utils.GsonUtil: JSON to objects with Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
