// Stand-in for the host platform: the type of every service a bank registers.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
}
