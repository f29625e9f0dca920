// Stand-in for the host platform: its bean registry.
package kd.ebg.receipt.common.utils;

import java.util.HashMap;
import java.util.Map;

public class SpringContextUtil {
    private static final Map<Class<?>, Object> beans = new HashMap<>();

    public static <T> void register(Class<T> type, T bean) {
        beans.put(type, bean);
    }

    public static <T> T getBean(Class<T> type) {
        return type.cast(beans.get(type));
    }
}
