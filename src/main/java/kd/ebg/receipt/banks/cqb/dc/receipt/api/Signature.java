/*
 * Obtains a signature for a message body from a signing service. doSign wraps the body in a new
 * instance and runs the inherited doBiz; pack builds the outgoing text and parse reads the reply.
 * pack removes line breaks and prefixes an HTTP POST header whose Content-Length is the GB18030
 * byte count. parse accepts only a head/result of 0 and returns the text of body/sign.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt.api;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractSignImpl;

import org.jdom2.Element;

public class Signature extends AbstractSignImpl {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(Signature.class);
    private static Signature sign = null;
    private String signData;

    private Signature(String signData) {
        this.signData = signData;
    }

    public String pack() {
        // CRLF pairs are removed before bare LFs so no stray CR remains. Content-Length is then
        // computed on this stripped text.
        String bodycontent = signData.replace("\r\n", "");
        bodycontent = bodycontent.replace("\n", "");
        bodycontent = setSignHeader(bodycontent) + bodycontent;
        return bodycontent;
    }

    public String parse(String responseStr) {
        String data = responseStr;
        // When the reply contains an <html element, everything before it is dropped and an XML
        // declaration using the request charset is prepended, so the reply can be parsed as XML.
        int startPoint = responseStr.indexOf("<html");
        if (-1 != startPoint) {
            responseStr = responseStr.substring(startPoint);
            data = "<?xml version=\"1.0\" encoding = \""
                    + RequestContextUtils.getCharset() + "\"?>"
                    + responseStr;
        }
        Element root = JDomUtils.string2Root(data, RequestContextUtils.getCharset());
        Element head = root.getChild("head");
        String result = head.getChildText("result");
        String title = head.getChildText("title");
        // Any result other than 0, including a missing one, throws a service exception with the
        // title text as the reason.
        if (!"0".equalsIgnoreCase(result)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名失败，原因：%1$s。", "Signature_5", "ebg-aqap-banks-cqb-dc", new Object[0]), title));
        }
        Element signBody = root.getChild("body");
        return signBody.getChildText("sign");

    }

    @Override
    public String getConnectionURI() {
        return null;
    }

    @Override
    public Map<String, String> getHttpHeader() {
        return null;
    }

    public static String doSign(String body) {
        Signature signature = new Signature(body);
        return signature.doBiz();
    }

    private String setSignHeader(String signSrc) {
        int length = 0;
        try {
            // The length counts bytes, not characters. For example, two Chinese characters plus
            // "ab" give 4 + 2 = 6 bytes in GB18030. If the encoding is unsupported, the length
            // stays 0 and an error is logged.
            length = signSrc.getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            logger.error("不支持的编号");
        }
        logger.info("签名报文Content-Length:{}",length);
        // Each header line ends in CRLF, and the final empty line separates the header from the
        // body that pack appends.
        String header = "POST /servlet/CQBANK.Trans HTTP/1.1" + "\r\n"
                + "Content-Type: INFOSEC_SIGN/1.0" + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)"
                + "\r\n" + "Host: 127.0.0.1" + "\r\n" + "\r\n";
        return header;
    }
}
