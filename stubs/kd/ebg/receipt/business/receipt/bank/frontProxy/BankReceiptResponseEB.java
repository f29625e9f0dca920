// Stand-in for the host platform: a receipt query's answer.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankReceiptResponseEB {
    private final int code;
    private final Object data;

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS.getCode(), data);
    }

    public static BankReceiptResponseEB fail(String message) {
        return new BankReceiptResponseEB(ResultEnum.FAIL.getCode(), message);
    }

    @Getter
    @AllArgsConstructor
    public enum ResultEnum {
        SUCCESS(0), FAIL(1);

        private final int code;
    }
}
