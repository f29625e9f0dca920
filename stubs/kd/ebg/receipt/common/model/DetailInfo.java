// Stand-in for the host platform: a transaction of an account's detail.
package kd.ebg.receipt.common.model;

import lombok.Data;

@Data
public class DetailInfo {
    private String json;
    private String bizRefNo;
    private String reversed1;
    private String reversed2;
    private String oppAccNo;
    private String oppAccName;
}
