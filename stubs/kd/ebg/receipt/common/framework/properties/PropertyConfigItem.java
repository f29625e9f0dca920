// Stand-in for the host platform: a property setting.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
