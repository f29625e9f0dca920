// Stand-in for the host platform: the type the host knows a bank's registration by.
package kd.ebg.receipt.common.framework.bank.meta;

public interface BankMetaDataCollector {
}
