/*
 * Checks the bank registration that CqbMetaDataImpl fills in after baseConfigInit and
 * metaDataInit. The protocol, timeout, charset, names and version ID must match fixed values. The
 * extra login fields must come in a set order, with the sign port marked as an integer port and
 * the sign protocol read-only with default TCP. The services must be the fetch-list, download and
 * host file-receipt classes, in that order.
 */
package kd.ebg.receipt.banks.cqb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cqb.dc.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.cqb.dc.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

import org.junit.jupiter.api.Test;

class CqbMetaDataImplTest {
    @Test
    void registersTheBank() {
        CqbMetaDataImpl bank = new CqbMetaDataImpl();
        bank.baseConfigInit();
        bank.metaDataInit();
        assertEquals(List.of("TCP", 3, "GBK", "重庆银行", "CQB_DC", "CQB", "重庆银行直联版"), List.of(bank.getExchangeProtocol(),
                bank.getTimeOut(), bank.getCharSet(), bank.getBankName(), bank.getBankVersionID(), bank.getBankShortName(),
                bank.getBankVersionName()));

        List<BankLoginConfig> fields = bank.getBankLoginExtraConfig();
        assertEquals(List.of("signPort", "signProtocol", "CUST_NO", "TEST_TIME"),
                fields.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // Keys are checked by position, so index 0 must stay signPort and index 1 signProtocol.
        assertTrue(fields.get(0).isIntegerPort());
        assertTrue(fields.get(1).isReadOnly());
        assertEquals("TCP", fields.get(1).getDefaultValue());

        // List equality also compares order, so reordering the registered services fails this
        // check.
        assertEquals(List.of(BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class, FileReceiptImpl.class),
                bank.getBizImplClasses());
        assertEquals("CQB_DC", bank.getPropertyConfig().getBankVersionID());
    }
}
