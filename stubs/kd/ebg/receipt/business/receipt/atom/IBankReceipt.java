// Stand-in for the host platform: the receipt file service.
package kd.ebg.receipt.business.receipt.atom;

public interface IBankReceipt {
}
