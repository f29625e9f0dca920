/*
 * Holds the shared CQB_DC constants: the version and short name, the business codes and the
 * filename separator.
 */
package kd.ebg.receipt.banks.cqb.dc.constants;

public interface CQBDcConstants {

    String BANK_VERSION = "CQB_DC";

    String BANK_SHORT_NAME = "CQB";

    String DETAIL_CODE = "4404";

    String RECEIPT_CODE = "4450";

    String FILE_SEPERATOR = "_";
}
