// Stand-in for the host platform: a receipt task handed to a task service.
package kd.ebg.receipt.business.receipt.bank.task;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankReceiptHandleRequest {
    private final long taskId;
    private final Integer taskStatus;
    private final String bankVersionId;
}
