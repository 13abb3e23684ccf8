/*
 * Builds parameterized types through Gson's TypeToken so that a generic response body can be
 * parsed with its type argument.
 */
package com.ixdebex.hpsupplies.net;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class ClazzUtils {
    private ClazzUtils() {
    }

    /**
     * @return 参数化类型 raw&lt;arg&gt;, 如 BaseEntity&lt;UserEntity&gt;
     */
    public static Type type(Class<?> raw, Type arg) {
        return TypeToken.getParameterized(raw, arg).getType();
    }
}
