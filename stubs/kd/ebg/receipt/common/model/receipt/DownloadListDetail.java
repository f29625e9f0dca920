// Stand-in for the host platform: a receipt row of a task.
package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

@Data
public class DownloadListDetail {
    private String fileName;
    private String fileLink;
    private String receiptJson;
    private int uploadFlag;
}
