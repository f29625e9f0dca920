// Stand-in for the host platform: base of a bank's receipt query.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.TcpConnector;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl {
    public abstract String pack(BankReceiptRequest bankReceiptRequest);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr);

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public Object doBiz(BankReceiptRequest bankReceiptRequest) {
        return parse(bankReceiptRequest, TcpConnector.send("port", pack(bankReceiptRequest)));
    }
}
