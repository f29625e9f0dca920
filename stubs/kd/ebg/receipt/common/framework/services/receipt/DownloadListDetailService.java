// Stand-in for the host platform: the receipt rows stored for each task, in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> rows = new HashMap<>();

    public void save(long taskId, List<DownloadListDetail> taskRows) {
        rows.put(taskId, new ArrayList<>(taskRows));
    }

    public List<DownloadListDetail> selectByRefId(long taskId) {
        return rows.getOrDefault(taskId, new ArrayList<>());
    }
}
