// Stand-in for the host platform: file helpers.
package kd.ebg.receipt.common.utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class FileCommonUtils {
    /** Decodes the Base64 text into the file, making its folders; false when that fails. */
    public static boolean base64ToFile(String base64, String path) {
        try {
            Path file = Path.of(path);
            Files.createDirectories(file.getParent());
            Files.write(file, Base64.getDecoder().decode(base64));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
