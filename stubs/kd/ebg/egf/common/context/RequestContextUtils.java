// Stand-in for the host platform: the running request's bank context, filled by the host runner.
package kd.ebg.egf.common.context;

import java.util.Map;

public class RequestContextUtils {
    private static String charset;
    private static Map<String, String> bankParameters = Map.of();

    public static void fill(String requestCharset, Map<String, String> parameters) {
        charset = requestCharset;
        bankParameters = parameters;
    }

    public static String getCharset() {
        return charset;
    }

    public static String getBankParameterValue(String key) {
        return bankParameters.get(key);
    }
}
