/*
 * Collects the day's receipt PDFs for one download task. match accepts only requests whose task
 * status equals the PROCESSING id. doBiz loads the task and its existing detail rows, then queries
 * the bank's transactions for the task's single date. It builds a file name for each transaction
 * and reuses any row already uploaded under that name; otherwise it fetches the base64 PDF and
 * writes it into the account/date backup directory. A failure on one transaction is logged and
 * skipped, but the task fails if nothing at all was collected.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt.fetch;

import com.google.common.collect.Maps;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.cqb.dc.constants.CQBDcConstants;
import kd.ebg.receipt.banks.cqb.dc.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.cqb.dc.receipt.api.GetBankReceiptFileImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    /**
     * Pulls both services from the Spring context; doBiz calls this first, so the fields are set
     * before any lookup on each run.
     */
    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null)
            return false;
        Integer status = request.getTaskStatus();
        if (status == null)
            return false;
        // Null request or null status fall out above, so only a status matching PROCESSING reaches
        // true.
        if (status != TaskStatus.PROCESSING.getId())
            return false;
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {

        init(request);

        long taskId = request.getTaskId();

        DownloadListTask task = downloadTaskService.findById(taskId);

        List<DownloadListDetail> result = new ArrayList<>(16);

        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        // Keyed by generated file name and holding only rows whose upload flag is UPLOAD_SUCCESS;
        // such rows are returned again instead of downloaded a second time.
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);

        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId())
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
        }

        String accNo = task.getAccNo();

        // BASIC_ISO_DATE gives the yyyyMMdd form, used both for the backup path and inside every
        // file name.
        String transDateStr = task.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);

        LocalDate transDate = task.getTransDate();

        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(),accNo, transDateStr);

        DetailImpl detailQuery = new DetailImpl();

        // Start and end are the same date, so only that one day's transactions are listed.
        List<DetailInfo> detailInfoList = detailQuery.queryTransDetail(accNo, transDate, transDate);

        // 该文件名是否存在计数器，用以处理重名问题
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);

        GetBankReceiptFileImpl getBankReceiptFile = new GetBankReceiptFileImpl();

        // One request object serves every transaction; only requestStr, the bank sequence number,
        // changes inside the loop.
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(accNo).transDate(transDate).build();

        for (DetailInfo detail : detailInfoList) {

            // Called for every transaction in bank order, before the reuse check, so countMap
            // advances for reused rows too and duplicate-suffix numbers line up with names stored
            // on earlier runs.
            String fileName = packFileName(accNo, transDateStr, detail, countMap);

            if (existMap.containsKey(fileName)) {
                DownloadListDetail downloadListDetail = existMap.get(fileName);
                // The reused row gets the JSON from this query, so the stored record carries the
                // latest structured detail.
                downloadListDetail.setReceiptJson(detail.getJson());
                result.add(downloadListDetail);
                continue;
            }

            try {
                bankReceiptRequest.setRequestStr(detail.getBizRefNo());

                BankReceiptResponseEB receiptResponseEB = (BankReceiptResponseEB) getBankReceiptFile.doBiz(bankReceiptRequest);

                String responseStr = (String) receiptResponseEB.getData();

                // Both the SUCCESS code and a true result from writing the decoded PDF to backup
                // path plus file name are needed before a row is added.
                if (receiptResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode() && FileCommonUtils
                        .base64ToFile(responseStr, bakFilePath + File.separator + fileName)) {

                    DownloadListDetail downloadListDetail = new DownloadListDetail();

                    downloadListDetail.setFileName(fileName);

                    // The link holds just the file name, relative to the backup directory computed
                    // above.
                    downloadListDetail.setFileLink(fileName);

                    downloadListDetail.setReceiptJson(detail.getJson());

                    result.add(downloadListDetail);

                } else {
                    logger.error("接口调用返回错误数据，响应报文为:" + responseStr);
                }
            } catch (Throwable e) {
                logger.error("调用回单接口异常：" + e.getMessage(), e);
            }
        }

        // This also fires when the bank returned no transactions at all, not only when every
        // download failed.
        if (result.size() == 0) {
            throw new ReceiptException(
                    ResManager.loadKDString("本次任务获取的回单文件列表为空", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-cqb-dc", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Joins accNo, date, counterparty account, the two amount fields and the sequence number with
     * FILE_SEPERATOR, then adds ".pdf". The first time a base name is seen it is stored with 0 and
     * gets no suffix. A second identical base name gets serial 1 and the suffix "0001", a third
     * "0002". A null field appears as the text "null".
     */
    public static String packFileName(String accNo, String transDateStr, DetailInfo detail,
                                      Map<String, Integer> countMap) {
        String transNo = detail.getBizRefNo();

        String amount = detail.getReversed1();

        String acctAmt = detail.getReversed2();

        String oppAccNo = detail.getOppAccNo();

        StringBuilder sb = new StringBuilder();

        sb.append(accNo).append(CQBDcConstants.FILE_SEPERATOR);
        sb.append(transDateStr).append(CQBDcConstants.FILE_SEPERATOR);
        sb.append(oppAccNo).append(CQBDcConstants.FILE_SEPERATOR);
        sb.append(amount).append(CQBDcConstants.FILE_SEPERATOR);
        sb.append(acctAmt).append(CQBDcConstants.FILE_SEPERATOR);
        sb.append(transNo);

        String orderNo = sb.toString();
        if (countMap.containsKey(orderNo)) {
            int serial = countMap.get(orderNo) + 1;
            countMap.put(orderNo, serial);
            sb.append(CQBDcConstants.FILE_SEPERATOR).append(String.format("%04d", serial));
        } else {
            countMap.put(orderNo, 0);
        }
        sb.append(".pdf");
        return sb.toString();
    }

    public String getDeveloper() {
        return "dev01";
    }

    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return "";
    }
}
