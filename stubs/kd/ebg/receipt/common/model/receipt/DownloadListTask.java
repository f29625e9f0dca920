// Stand-in for the host platform: a receipt task: an account and a date.
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DownloadListTask {
    private final String accNo;
    private final LocalDate transDate;
}
