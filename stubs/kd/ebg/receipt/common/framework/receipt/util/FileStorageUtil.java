// Stand-in for the host platform: where receipt files are kept; the root is a setting of the host.
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    private static String root;

    public static void setRoot(String storageRoot) {
        root = storageRoot;
    }

    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        return Paths.get(root, bankVersionId, accNo, date).toString();
    }
}
