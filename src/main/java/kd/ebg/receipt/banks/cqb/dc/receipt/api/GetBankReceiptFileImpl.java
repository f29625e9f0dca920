/*
 * Requests receipt file information from this bank under business code 4450. pack builds the
 * message through CQB_DC_Packer, and parse converts the reply into a BankReceiptResponseEB through
 * CQB_DC_Parser.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt.api;

import kd.ebg.receipt.banks.cqb.dc.constants.CQBDcConstants;
import kd.ebg.receipt.banks.cqb.dc.receipt.utils.CQB_DC_Packer;
import kd.ebg.receipt.banks.cqb.dc.receipt.utils.CQB_DC_Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class GetBankReceiptFileImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(GetBankReceiptFileImpl.class);

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        return CQB_DC_Packer.createReceiptMessage(bankReceiptRequest);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        // As with the detail query, only the response string is parsed and the request is ignored.
        return CQB_DC_Parser.parseReceiptInfo(responseStr);
    }

    @Override
    public String getDeveloper() {
        // Developer and description both return null here, unlike DetailImpl, which loads a
        // localized description.
        return null;
    }

    @Override
    public String getBizCode() {
        return CQBDcConstants.RECEIPT_CODE;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
