// Host runner: plays the host platform that loads the plug-in and runs a receipt task for an account and a date.
package stub;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cqb.dc.CqbMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class HostRunner {
    public final CqbMetaDataImpl metaData = new CqbMetaDataImpl();
    public final DownloadListDetailService detailService = new DownloadListDetailService();
    public final DownloadTaskService taskService = new DownloadTaskService();

    /** Registers the bank, fills the request context from the settings and registers the services. */
    public HostRunner(Properties settings) {
        metaData.baseConfigInit();
        metaData.metaDataInit();
        Map<String, String> values = new HashMap<>();
        values.put("ip", settings.getProperty("ip"));
        values.put("port", settings.getProperty("port"));
        for (BankLoginConfig field : metaData.getBankLoginExtraConfig()) {
            values.put(field.getKey(), settings.getProperty(field.getKey(), field.getDefaultValue()));
        }
        RequestContextUtils.fill(metaData.getCharSet(), values);
        FileStorageUtil.setRoot(settings.getProperty("root"));
        SpringContextUtil.register(DownloadListDetailService.class, detailService);
        SpringContextUtil.register(DownloadTaskService.class, taskService);
    }

    /** Fetches the task's receipts, stores the rows as uploaded, then downloads the stored rows. */
    public List<DownloadListDetail> runTask(long taskId, String accNo, LocalDate transDate) throws ReflectiveOperationException {
        taskService.save(taskId, new DownloadListTask(accNo, transDate));
        List<DownloadListDetail> rows = dispatch(new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), metaData.getBankVersionID()));
        rows.forEach(row -> row.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId()));
        detailService.save(taskId, rows);
        return dispatch(new BankReceiptHandleRequest(taskId, TaskStatus.DOWNLOADING.getId(), metaData.getBankVersionID()));
    }

    /** Calls each task service of the bank that matches the request. */
    public List<DownloadListDetail> dispatch(BankReceiptHandleRequest request) throws ReflectiveOperationException {
        List<DownloadListDetail> rows = null;
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (handle.match(request)) {
                    rows = handle.doBiz(request).getDownloadListDetails();
                }
            }
        }
        return rows;
    }

    /** Arguments: the settings file, the account, the date (yyyyMMdd). */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            settings.load(reader);
        }
        HostRunner runner = new HostRunner(settings);
        CqbMetaDataImpl bank = runner.metaData;
        System.out.printf("%s %s (%s, %s): %s, %s, time-out %d%n", bank.getBankVersionID(), bank.getBankVersionName(),
                bank.getBankName(), bank.getBankShortName(), bank.getExchangeProtocol(), bank.getCharSet(), bank.getTimeOut());
        bank.getBankLoginExtraConfig().forEach(field -> System.out.println("login field: " + field.getKey()));
        bank.getBizImplClasses().forEach(type -> System.out.println("service: " + type.getSimpleName()));
        for (DownloadListDetail row : runner.runTask(1L, args[1], LocalDate.parse(args[2], DateTimeFormatter.BASIC_ISO_DATE))) {
            System.out.println(row.getFileName() + " " + row.getReceiptJson());
        }
    }
}
