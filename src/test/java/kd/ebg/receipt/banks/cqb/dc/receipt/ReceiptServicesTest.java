/*
 * Runs the CQB_DC receipt services end to end over TCP. A BankFrontEnd built from a ledger CSV
 * answers bank requests on one free port and signing requests on another. Each test gets a fresh
 * HostRunner whose settings point at those ports and at a temporary storage root. The tests cover
 * the detail query, the receipt file query, the fetch-list task that stores files and rows, reuse
 * of rows already uploaded, and the failures from a bank error code, the signer and task matching.
 * The servers are shared by all tests and closed once after the last.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import kd.ebg.receipt.banks.cqb.dc.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.cqb.dc.receipt.api.GetBankReceiptFileImpl;
import kd.ebg.receipt.banks.cqb.dc.receipt.api.Signature;
import kd.ebg.receipt.banks.cqb.dc.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.cqb.dc.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.BankFrontEnd;
import stub.HostRunner;

/** The receipt services, through the host runner, against the bank front-end and signer replacements. */
class ReceiptServicesTest {
    /**
     * Account number sent in every query; it also names the storage folder and starts each file
     * name.
     */
    private static final String ACC = "6224000011112222";
    /**
     * The ledger day with three transactions; the day before has none, which the empty-list test
     * relies on.
     */
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    /**
     * Each stored file name is this prefix plus opposite account, amount, balance and transaction
     * number, e.g. PREFIX + 6217000033334444_1000.00_51000.00_T0001.pdf; a repeated transaction
     * number gets _0001 before .pdf.
     */
    private static final String PREFIX = ACC + "_20261201_";
    /**
     * Every server opened through start, including the one a test opens itself, is kept here so
     * stopReplacements closes them all.
     */
    private static final List<ServerSocket> servers = new ArrayList<>();
    private static BankFrontEnd bank;
    private static String bankPort;
    private static String signPort;

    /**
     * A fresh folder per test, given to the host as its storage root, so receipt files written by
     * one test are not seen by another.
     */
    @TempDir
    Path root;
    /**
     * A new instance per test; a test may add keys here before building its own runner.
     */
    private final Properties settings = new Properties();
    private HostRunner runner;

    @BeforeAll
    static void startReplacements() throws IOException {
        // The ledger path is relative, so it resolves against the directory the tests run from.
        bank = new BankFrontEnd(Path.of("stubs/ledger.csv"));
        bankPort = start(bank::answer);
        signPort = start(BankFrontEnd::sign);
    }

    private static String start(UnaryOperator<String> answer) throws IOException {
        // Port 0 lets the system pick a free port, which getLocalPort reads back, so no fixed port
        // is needed.
        ServerSocket server = new ServerSocket(0);
        servers.add(server);
        BankFrontEnd.serve(server, answer);
        return String.valueOf(server.getLocalPort());
    }

    @AfterAll
    static void stopReplacements() throws IOException {
        for (ServerSocket server : servers) {
            server.close();
        }
    }

    @BeforeEach
    void startHost() {
        // ip, port and signPort are the keys the connector reads for the bank and the signer; root
        // is where receipt files are written.
        settings.setProperty("ip", "localhost");
        settings.setProperty("port", bankPort);
        settings.setProperty("signPort", signPort);
        settings.setProperty("root", root.toString());
        // Building the runner hands these settings to the services, so tests that change a setting
        // build a new runner afterwards.
        runner = new HostRunner(settings);
    }

    /**
     * Stores a task for ACC on the date, then dispatches it with PROCESSING status, which the
     * fetch-list service matches and the download service does not, and returns the rows it
     * yields.
     */
    private List<DownloadListDetail> fetch(long taskId, LocalDate date) throws ReflectiveOperationException {
        runner.taskService.save(taskId, new DownloadListTask(ACC, date));
        return runner.dispatch(new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), "CQB_DC"));
    }

    private static List<String> fileNames(List<DownloadListDetail> rows) {
        return rows.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList());
    }

    @Test
    void detailQueryGivesTheDaysTransactions() {
        List<DetailInfo> details = new DetailImpl().queryTransDetail(ACC, DAY, DAY);
        // Two of the day's transactions share T0002; the fetch-list test shows the second one's
        // file gets the _0001 suffix.
        assertEquals(List.of("T0001", "T0002", "T0002"), details.stream().map(DetailInfo::getBizRefNo).collect(Collectors.toList()));
        DetailInfo first = details.get(0);
        // reversed1 carries the amount and reversed2 the balance after it, the same values that
        // appear in the file names.
        assertEquals(List.of("1000.00", "51000.00", "6217000033334444", "重庆嘉陵贸易有限公司"),
                List.of(first.getReversed1(), first.getReversed2(), first.getOppAccNo(), first.getOppAccName()));
        // Passing the JSON as the message prints it in full when the check fails.
        assertTrue(first.getJson().contains("\"OppName\":\"重庆嘉陵贸易有限公司\""), first.getJson());
    }

    @Test
    void detailQueryAsksForTestTimeWhenSet() {
        // TEST_TIME overrides the dates asked for: DAY plus nine days, 20261210, still returns the
        // three transactions of 20261201.
        settings.setProperty("TEST_TIME", "20261201");
        runner = new HostRunner(settings);
        assertEquals(3, new DetailImpl().queryTransDetail(ACC, DAY.plusDays(9), DAY.plusDays(9)).size());
    }

    private static byte[] receipt(String transSeqNo) {
        // The transaction number travels in requestStr; account and date go in the built request.
        BankReceiptRequest request = BankReceiptRequest.builder().accNo(ACC).transDate(DAY).build();
        request.setRequestStr(transSeqNo);
        BankReceiptResponseEB response = (BankReceiptResponseEB) new GetBankReceiptFileImpl().doBiz(request);
        assertEquals(BankReceiptResponseEB.ResultEnum.SUCCESS.getCode(), response.getCode());
        // The answer data is the receipt file as Base64 text.
        return Base64.getDecoder().decode((String) response.getData());
    }

    @Test
    void receiptFileQueryGivesTheReceipt() {
        // Decoded as GBK, the charset this bank is registered with.
        String receipt = new String(receipt("T0001"), Charset.forName("GBK"));
        assertTrue(receipt.contains("TransSeqNo: T0001"), receipt);
    }

    @Test
    void fetchListTaskStoresEachReceipt() throws Exception {
        List<DownloadListDetail> rows = fetch(1, DAY);
        assertEquals(List.of(PREFIX + "6217000033334444_1000.00_51000.00_T0001.pdf",
                PREFIX + "6217000055556666_-250.50_50749.50_T0002.pdf",
                PREFIX + "6217000055556666_-250.50_50749.50_T0002_0001.pdf"), fileNames(rows));
        // Files land under root, then bank version, account and the date as yyyyMMdd.
        Path folder = root.resolve("CQB_DC").resolve(ACC).resolve("20261201");
        assertArrayEquals(receipt("T0001"), Files.readAllBytes(folder.resolve(rows.get(0).getFileName())));
        // The third row, the repeated T0002, holds the same bytes as the T0002 receipt.
        assertArrayEquals(receipt("T0002"), Files.readAllBytes(folder.resolve(rows.get(2).getFileName())));
    }

    @Test
    void downloadTaskGivesTheRowsStoredAsUploaded() throws Exception {
        List<DownloadListDetail> rows = runner.runTask(2, ACC, DAY);
        // The rows come back as the very objects the detail service holds for task 2, not copies.
        assertSame(runner.detailService.selectByRefId(2).get(0), rows.get(0));
        assertEquals(3, rows.size());
        assertTrue(rows.stream().allMatch(row -> row.getUploadFlag() == 1));
    }

    @Test
    void fetchListTaskReusesARowStoredAsUploaded() throws Exception {
        DownloadListDetail stored = new DownloadListDetail();
        stored.setFileName(PREFIX + "6217000033334444_1000.00_51000.00_T0001.pdf");
        stored.setUploadFlag(1);
        runner.detailService.save(3, List.of(stored));
        // Stored with the T0001 file name and marked uploaded, this row must come back in place of
        // a new one.
        List<DownloadListDetail> rows = fetch(3, DAY);
        assertSame(stored, rows.get(0));
        // The reused row still gets the receipt JSON, but no file is written for it.
        assertTrue(stored.getReceiptJson().contains("T0001"));
        assertFalse(Files.exists(root.resolve("CQB_DC").resolve(ACC).resolve("20261201").resolve(stored.getFileName())));
        assertEquals(3, rows.size());
    }

    @Test
    void fetchListTaskWithoutReceiptsFails() {
        // The day before DAY has no transactions, so the task ends with the empty-list failure.
        ReceiptException e = assertThrows(ReceiptException.class, () -> fetch(4, DAY.minusDays(1)));
        assertEquals("本次任务获取的回单文件列表为空", e.getMessage());
    }

    @Test
    void receiptAnswerWithoutPdfStrIsLeftOut() throws Exception {
        AtomicInteger receiptCalls = new AtomicInteger();
        // A separate bank server: the first request with TransCode 4450 gets a success head and an
        // empty body, so T0001, the first receipt asked for, has no PdfStr; all later requests go
        // on to the ledger front end. The lambda counts calls through an AtomicInteger because
        // captured locals must be effectively final.
        settings.setProperty("port", start(request -> request.contains("<TransCode>4450<") && receiptCalls.getAndIncrement() == 0
                ? "<out><head><ErrorCode>0000</ErrorCode><ErrorMsg>ok</ErrorMsg></head><body /></out>" : bank.answer(request)));
        runner = new HostRunner(settings);
        assertEquals(List.of(PREFIX + "6217000055556666_-250.50_50749.50_T0002.pdf",
                PREFIX + "6217000055556666_-250.50_50749.50_T0002_0001.pdf"), fileNames(fetch(5, DAY)));
    }

    @Test
    void bankErrorCodeFailsTheDetailQuery() {
        // An account missing from the ledger gets error code 1001, which the detail query turns
        // into this exception.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new DetailImpl().queryTransDetail("6200000000000000", DAY, DAY));
        assertEquals("查询明细失败,银行返回错误码:1001错误信息:账户不存在", e.getMessage());
    }

    @Test
    void signerRefusalFailsTheSignature() {
        // An empty text to sign must fail, with the reason following the fixed prefix in the
        // message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Signature.doSign(""));
        assertEquals("签名失败，原因：签名原文为空。", e.getMessage());
    }

    @Test
    void taskServicesMatchOnlyTheirStatus() {
        BankReceiptFetchListImpl fetchList = new BankReceiptFetchListImpl();
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        BankReceiptHandleRequest noStatus = new BankReceiptHandleRequest(6, null, "CQB_DC");
        // Neither service may throw on a null request or a null status; both must simply return
        // false.
        assertFalse(fetchList.match(null) || download.match(null));
        assertFalse(fetchList.match(noStatus) || download.match(noStatus));
        // Each service rejects the status that belongs to the other one.
        assertFalse(fetchList.match(new BankReceiptHandleRequest(6, TaskStatus.DOWNLOADING.getId(), "CQB_DC")));
        assertFalse(download.match(new BankReceiptHandleRequest(6, TaskStatus.PROCESSING.getId(), "CQB_DC")));
    }
}
