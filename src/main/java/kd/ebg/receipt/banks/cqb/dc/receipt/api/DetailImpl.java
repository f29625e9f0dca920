/*
 * Connects this bank's account-detail queries to the framework's detail API under business code
 * 4404. pack builds the outgoing message with CQB_DC_Packer from the request. parse turns the
 * bank's raw reply into an EBBankDetailResponse with CQB_DC_Parser.
 */
package kd.ebg.receipt.banks.cqb.dc.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.cqb.dc.constants.CQBDcConstants;
import kd.ebg.receipt.banks.cqb.dc.receipt.utils.CQB_DC_Packer;
import kd.ebg.receipt.banks.cqb.dc.receipt.utils.CQB_DC_Parser;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.atomic.IHisDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;

/**
 * Bank Business API: 查询账户明细API
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        return CQB_DC_Packer.createDetailMessage(bankDetailRequest);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr) {
        // The request is not passed on; the result depends only on the response text.
        return CQB_DC_Parser.parseDetail(responseStr);
    }

    @Override
    public String getDeveloper() {
        // No developer is recorded for this implementation.
        return null;
    }

    @Override
    public String getBizCode() {
        return CQBDcConstants.DETAIL_CODE;
    }

    @Override
    public String getBizDesc() {
        // The description is a localized resource string, loaded on each call.
        return ResManager.loadKDString("账户明细查询", "DetailImpl_0",
                "ebg-receipt-banks-cqb-dc", new Object[0]);
    }
}
