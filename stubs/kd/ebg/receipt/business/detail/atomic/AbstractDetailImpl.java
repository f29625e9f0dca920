// Stand-in for the host platform: base of a bank's detail query.
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.framework.communication.TcpConnector;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

public abstract class AbstractDetailImpl {
    public abstract String pack(BankDetailRequest bankDetailRequest);

    public abstract EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr);

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(new BankDetailRequest.Acnt(accNo), startDate, endDate);
        return parse(request, TcpConnector.send("port", pack(request))).getDetails();
    }
}
