/*
 * Builds the signed XML requests sent to the bank, one for the transaction detail query and one
 * for a receipt looked up by sequence number. Each message has an "in" root holding a common head
 * and a body. The trans fields are first put in a separate body, serialized in the request charset
 * and signed. The outgoing body holds only the resulting signature element.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.cqb.dc.CqbMetaDataImpl;
import kd.ebg.receipt.banks.cqb.dc.constants.CQBDcConstants;
import kd.ebg.receipt.banks.cqb.dc.receipt.api.Signature;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;

import org.jdom2.Element;

public class CQB_DC_Packer {
	
	/*
	 * 明细报文
	 * 接口编码:4404
	 */
	public static String createDetailMessage(BankDetailRequest bankDetailRequest) {
		LocalDate startDate = bankDetailRequest.getStartDate();
		LocalDate endDate = bankDetailRequest.getEndDate();

		Element in = new Element("in");// 根节点
		Element head = createCommonHead(CQBDcConstants.DETAIL_CODE);
		Element signBody = new Element("body");// body根节点

		Element trans = new Element("trans");// trans
		JDomUtils.addChild(signBody, trans);
		JDomUtils.addChild(trans, "AccountNo", bankDetailRequest.getAcnt().getAccNo());
		// When the test-time bank parameter is non-empty, its value is used as is for both begin
		// and end date, overriding the request's range.
		String testTime = RequestContextUtils.getBankParameterValue(CqbMetaDataImpl.TEST_TIME);// 测试
		if (StringUtils.isNotEmpty(testTime)) {
			JDomUtils.addChild(trans, "BgnDate", testTime);
			JDomUtils.addChild(trans, "EndDate", testTime);
		} else {
			JDomUtils.addChild(trans, "BgnDate", startDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
			JDomUtils.addChild(trans, "EndDate", endDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
		}
		
		// The signature is computed over this exact plain string of the unsent body, so any change
		// to the trans fields or their order changes what is signed.
		String bodyContent = JDomUtils.element2StringPlain(signBody, RequestContextUtils.getCharset());
		String signature = Signature.doSign(bodyContent);
        Element body = new Element("body");// 携带签名的body
        JDomUtils.addChild(body, "signature", signature);
		
		JDomUtils.addChild(in, head);
		JDomUtils.addChild(in, body);

		return JDomUtils.root2String(in, RequestContextUtils.getCharset());
	}
	
	/*
	 * 回单标号查询回单
	 * 接口编码:4450
	 */
	public static String createReceiptMessage(BankReceiptRequest request) {
		LocalDate transDate = request.getTransDate();
		String accNo = request.getAccNo();
		
		Element in = new Element("in");// 根节点
		Element head = createCommonHead(CQBDcConstants.RECEIPT_CODE);
		Element signBody = new Element("body");// body根节点

		Element trans = new Element("trans");// trans
		JDomUtils.addChild(signBody, trans);
		JDomUtils.addChild(trans, "AccountNo", accNo);
		JDomUtils.addChild(trans, "TransDate", LocalDateUtil.formatDate(transDate));
		// The fetch loop sets requestStr to the transaction's bizRefNo, which the parser filled
		// from the detail's TransSeqNo.
		JDomUtils.addChild(trans, "TransSeqNo", request.getRequestStr());
		
		String bodyContent = JDomUtils.element2StringPlain(signBody, RequestContextUtils.getCharset());
		String signature = Signature.doSign(bodyContent);
        Element body = new Element("body");// 携带签名的body
        JDomUtils.addChild(body, "signature", signature);
		
		JDomUtils.addChild(in, head);
		JDomUtils.addChild(in, body);

		return JDomUtils.root2String(in, RequestContextUtils.getCharset());
	}
	
	  /**
	   * Head fields are TransCode, the current local date as yyyyMMdd and time as HHmmss, MasterId
	   * from the CUST_NO bank parameter, and PacketId.
	   */
	  public static Element createCommonHead(String transCode) {
	        Date date = new Date();
	        long time = date.getTime();

	        String dateline = Long.toString(time);
	        // The first ten digits of the epoch milliseconds, which is the current epoch second
	        // while the millisecond count has thirteen digits.
	        String PacketId = dateline.substring(0, 10);

	        Element head = new Element("head");
	        JDomUtils.addChild(head, "TransCode", transCode);
	        JDomUtils.addChild(head, "TransDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
	        JDomUtils.addChild(head, "TransTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));

	        String CorpNo = RequestContextUtils.getBankParameterValue(CqbMetaDataImpl.CUST_NO);
	        // 商户编号
	        JDomUtils.addChild(head, "MasterId", CorpNo);
	        JDomUtils.addChild(head, "PacketId", PacketId);
	        return head;
	    }

}
