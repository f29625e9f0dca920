// Stand-in for the host platform: the receipt tasks, in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.receipt.common.model.receipt.DownloadListTask;

public class DownloadTaskService {
    private final Map<Long, DownloadListTask> tasks = new HashMap<>();

    public void save(long taskId, DownloadListTask task) {
        tasks.put(taskId, task);
    }

    public DownloadListTask findById(long taskId) {
        return tasks.get(taskId);
    }
}
