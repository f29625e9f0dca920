// Replacement of the Chongqing Bank front-end (codes 4404, 4450, answered from a ledger file) and of the signing server.
package stub;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BankFrontEnd {
    private static final Charset GBK = Charset.forName("GBK");
    /** The ledger's columns, a transaction a line. */
    private static final String[] FIELDS = {"AccountNo", "TransDate", "TransSeqNo", "TransAmt", "AcctAmt", "OppAcct", "OppName"};
    private final List<String[]> ledger;

    public BankFrontEnd(Path ledgerFile) throws IOException {
        ledger = Files.readAllLines(ledgerFile, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank()).map(line -> line.split(",")).collect(Collectors.toList());
    }

    /** Arguments: the ledger file, the bank's port, the signer's port. */
    public static void main(String[] args) throws IOException {
        serve(new ServerSocket(Integer.parseInt(args[1])), new BankFrontEnd(Path.of(args[0]))::answer);
        serve(new ServerSocket(Integer.parseInt(args[2])), BankFrontEnd::sign);
    }

    /** Answers each connection: reads the request to its end, writes the answer, closes. */
    public static void serve(ServerSocket server, UnaryOperator<String> answer) {
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    String request = new String(socket.getInputStream().readAllBytes(), GBK);
                    socket.getOutputStream().write(answer.apply(request).getBytes(GBK));
                } catch (Exception e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        }).start();
    }

    /** The signer: the signature is the Base64 of the content, which travels attached. */
    public static String sign(String request) {
        String content = request.substring(request.indexOf("\r\n\r\n") + 4);
        String result = content.isEmpty() ? "9001" : "0";
        String title = content.isEmpty() ? "签名原文为空" : "签名成功";
        return "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n\r\n<html><head><result>" + result + "</result><title>" + title
                + "</title></head><body><sign>" + Base64.getEncoder().encodeToString(content.getBytes(GBK)) + "</sign></body></html>";
    }

    public String answer(String request) {
        Element in = JDomUtils.string2Root(request, GBK.name());
        String transCode = in.getChild("head").getChildText("TransCode");
        String signed = new String(Base64.getDecoder().decode(in.getChild("body").getChildText("signature")), GBK);
        Element trans = JDomUtils.string2Root(signed, GBK.name()).getChild("trans");
        List<String[]> rows = ledger.stream().filter(row -> row[0].equals(trans.getChildText("AccountNo"))).collect(Collectors.toList());
        Element body = new Element("body");
        if (rows.isEmpty()) {
            return reply("1001", "账户不存在", body);
        }
        if ("4404".equals(transCode)) {
            for (String[] row : rows) {
                if (row[1].compareTo(trans.getChildText("BgnDate")) >= 0 && row[1].compareTo(trans.getChildText("EndDate")) <= 0) {
                    Element detail = new Element("Trans");
                    for (int i = 2; i < FIELDS.length; i++) {
                        JDomUtils.addChild(detail, FIELDS[i], row[i]);
                    }
                    JDomUtils.addChild(body, detail);
                }
            }
            return reply("0000", "交易成功", body);
        }
        if ("4450".equals(transCode)) {
            for (String[] row : rows) {
                if (row[2].equals(trans.getChildText("TransSeqNo"))) {
                    StringBuilder receipt = new StringBuilder("重庆银行电子回单\n");
                    for (int i = 0; i < FIELDS.length; i++) {
                        receipt.append(FIELDS[i]).append(": ").append(row[i]).append('\n');
                    }
                    JDomUtils.addChild(body, "PdfStr", Base64.getEncoder().encodeToString(receipt.toString().getBytes(GBK)));
                    return reply("0000", "交易成功", body);
                }
            }
            return reply("1002", "回单不存在", body);
        }
        return reply("1003", "不支持的交易码", body);
    }

    private static String reply(String errorCode, String errorMsg, Element body) {
        Element head = new Element("head");
        JDomUtils.addChild(head, "ErrorCode", errorCode);
        JDomUtils.addChild(head, "ErrorMsg", errorMsg);
        Element out = new Element("out");
        JDomUtils.addChild(out, head);
        JDomUtils.addChild(out, body);
        return JDomUtils.root2String(out, GBK.name());
    }
}
