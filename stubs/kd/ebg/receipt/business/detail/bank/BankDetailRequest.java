// Stand-in for the host platform: a detail query's request.
package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankDetailRequest {
    private final Acnt acnt;
    private final LocalDate startDate;
    private final LocalDate endDate;

    @Getter
    @AllArgsConstructor
    public static class Acnt {
        private final String accNo;
    }
}
