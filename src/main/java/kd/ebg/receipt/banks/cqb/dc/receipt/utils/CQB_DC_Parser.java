/*
 * Parses the bank's XML responses to the two request types. Both methods first read ErrorCode and
 * ErrorMsg from the head and throw a service exception carrying both unless the code equals
 * "0000", ignoring case. parseDetail turns each Trans element of the body into a DetailInfo.
 * parseReceiptInfo returns the base64 PDF text from PdfStr as a success, or a failure holding the
 * raw response when that text is empty.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt.utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

/*
 * 重庆银行响应报文解析
 */
public class CQB_DC_Parser {

	public static EBBankDetailResponse parseDetail(String responseStr) {
		Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
		Element head = root.getChild("head");
		String errorCode = head.getChildTextTrim("ErrorCode");
		String errorMsg = head.getChildTextTrim("ErrorMsg");
		if (!(errorCode.equalsIgnoreCase("0000"))) {
			throw EBExceiptionUtil
					.serviceException(String.format(ResManager.loadKDString("查询明细失败,银行返回错误码:%1$s错误信息:%2$s", "CQB_DC_Parser_9",
							"ebg-receipt-banks-cqb-dc", new Object[0]), errorCode, errorMsg));
		}
		Element body = root.getChild("body");
		List<Element> trans = body.getChildren("Trans");

		// No Trans children gives an empty detail list rather than an error.
		if (CollectionUtil.isEmpty(trans)) {
			return new EBBankDetailResponse(Lists.newArrayList());
		}
		List<DetailInfo> list = new ArrayList<DetailInfo>(16);// 返回每一条回单实体信息
		Element element;
		for (int i = 0; i < trans.size(); i++) {
			element = trans.get(i);
			DetailInfo detailInfo = new DetailInfo();
			String transAmt= element.getChildTextTrim("TransAmt");
			String acctAmt = element.getChildTextTrim("AcctAmt");
			String oppAcct = element.getChildTextTrim("OppAcct");
			String oppName = element.getChildTextTrim("OppName");
			String transSeqNo = element.getChildTextTrim("TransSeqNo");
			detailInfo.setOppAccNo(oppAcct);
			detailInfo.setOppAccName(oppName);
			// The sequence number becomes bizRefNo, which later supplies TransSeqNo for the
			// receipt query and the last segment of the file name.
			detailInfo.setBizRefNo(transSeqNo);
			// Reversed1 and reversed2 hold the transaction and account amounts that packFileName
			// places in the middle of each file name.
			detailInfo.setReversed1(transAmt); // 用于文件名
			detailInfo.setReversed2(acctAmt);

			// The whole Trans element is converted, so the JSON keeps fields not copied onto
			// DetailInfo.
			String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(element);
			detailInfo.setJson(jsonStr);
			list.add(detailInfo);
		}

		return new EBBankDetailResponse(list);

	}
	
	//处理回单文件
	public static BankReceiptResponseEB parseReceiptInfo(String responseStr) {
		Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
	    Element head = root.getChild("head");
        String errorCode = head.getChildTextTrim("ErrorCode");
        String errorMsg = head.getChildTextTrim("ErrorMsg");
        if (!(errorCode.equalsIgnoreCase("0000"))) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString( "查询明细失败,银行返回错误码:%1$s错误信息:%2$s", "CQB_DC_Parser_9","ebg-receipt-banks-cqb-dc", new Object[0]), errorCode, errorMsg));
        }
		Element body = root.getChild("body");
		String base64Str = body.getChildTextTrim("PdfStr");

		// A missing or empty PdfStr returns a failure whose data is the full response text, which
		// the fetch loop then logs.
		if (EBGStringUtils.isNotEmpty(base64Str)) {
			return BankReceiptResponseEB.success(base64Str);
		} else {
			return BankReceiptResponseEB.fail(responseStr);
		}
	}
}
