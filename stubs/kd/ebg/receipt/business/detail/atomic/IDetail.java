// Stand-in for the host platform: the account detail service.
package kd.ebg.receipt.business.detail.atomic;

public interface IDetail {
}
