// Stand-in for RxHttp's rxhttp.wrapper.parse.TypeParser: a response parser that knows its target type.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Response;

public abstract class TypeParser<T> {
    /** The target types; types[0] is T. */
    protected Type[] types;

    /** Reads T from the subclass's generic superclass, e.g. `object : ResponseParser<Foo>() {}`. */
    protected TypeParser() {
        Type sup = getClass().getGenericSuperclass();
        types = sup instanceof ParameterizedType ? ((ParameterizedType) sup).getActualTypeArguments() : new Type[0];
    }

    protected TypeParser(Type type) {
        types = new Type[]{type};
    }

    public abstract T onParse(Response response) throws IOException;
}
