// Stand-in for the host platform: the history detail service.
package kd.ebg.receipt.business.detail.atomic;

public interface IHisDetail {
}
