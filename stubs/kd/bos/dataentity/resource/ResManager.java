// Stand-in for the host platform: multi-language texts; the stand-in gives the Chinese text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
