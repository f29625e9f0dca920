// Stand-in for the host platform: the receipt side's string checks.
package kd.ebg.receipt.common.core.utils;

import kd.ebg.egf.common.utils.string.StringUtils;

public class EBGStringUtils {
    public static boolean isNotEmpty(String text) {
        return StringUtils.isNotEmpty(text);
    }
}
