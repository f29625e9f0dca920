/*
 * Supplies the property configuration for the CQB_DC bank version by returning only the inherited
 * additional property items and the bank version constant.
 */
package kd.ebg.receipt.banks.cqb.dc;

import java.util.List;

import kd.ebg.receipt.banks.cqb.dc.constants.CQBDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig{
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems();
    }

    @Override
    public String getBankVersionID() {
        return CQBDcConstants.BANK_VERSION;
    }
}
