// Stand-in for the host platform: a multi-language label.
package kd.ebg.egf.common.framework.lang;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class MultiLangEnumBridge {
    private final String text;
    private final String key;
    private final String project;
}
