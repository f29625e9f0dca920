/*
 * Describes the CQB_DC bank version to the receipt framework: its connection defaults, display
 * names, extra login fields, supported services and property config. baseConfigInit and
 * metaDataInit fill in the template's settings. The other overrides hand back lists and objects
 * that are built fresh on each call. CUST_NO and TEST_TIME are the keys of two of the login fields
 * declared in getBankLoginExtraConfig.
 */
package kd.ebg.receipt.banks.cqb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cqb.dc.constants.CQBDcConstants;
import kd.ebg.receipt.banks.cqb.dc.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.cqb.dc.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class CqbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    public static final String CUST_NO = "CUST_NO";
    public static final String TEST_TIME = "TEST_TIME";

    @Override
    public void baseConfigInit() {
        // These three calls set the template's connection defaults for this bank; the unit of the
        // timeout value is defined by setTimeOut, not here.
        setExchangeProtocol("TCP");
        setTimeOut(3);//超时时间
        setCharSet("GBK");//交易字符编码 GBK
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("重庆银行", "CqbMetaDataImpl_0",
                "ebg-receipt-banks-cqb-dc", new Object[0]));//银行名称
        setBankVersionID(CQBDcConstants.BANK_VERSION);//编码
        setBankShortName(CQBDcConstants.BANK_SHORT_NAME);//简称 CQB
        setBankVersionName(ResManager.loadKDString("重庆银行直联版", "CqbMetaDataImpl_1",
                "ebg-receipt-banks-cqb-dc", new Object[0]));//名称
        setDescription(ResManager.loadKDString("重庆银行", "CqbMetaDataImpl_0",
                "ebg-receipt-banks-cqb-dc", new Object[0]));//描述
        // An empty list is set, so this bank declares no key names.
        setKeyNames(Lists.newArrayList());//keyName
    }

    /**
     * Returns false, so the achieve-way option is not offered for this bank.
     */
    @Override
    public boolean showAchieveWay() {
        return false;
    }

    /**
     * 签名端口、协议、客户号、测试环境时间
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Builds four extra login fields in this order. The first is the signing port, stored as
        // an integer port. The second is the signing protocol, fixed to TCP and read-only. The
        // third is the customer number. The fourth is the test-environment date in yyyyMMdd, left
        // empty in production. Of the three fields built with the longer overload, only TEST_TIME
        // passes true as the last flag; the flag's meaning is defined by getMlBankLoginConfig.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("signPort",
                        new MultiLangEnumBridge("签名服务端口号", "CqbMetaDataImpl_2", "ebg-receipt-banks-cqb-dc"),
                        new MultiLangEnumBridge("不修改", "CqbMetaDataImpl_3", "ebg-receipt-banks-cqb-dc"),
                        "", false, false).set2IntegerPort(),
                BankLoginConfigUtil.getMlBankLoginConfig("signProtocol",
                        new MultiLangEnumBridge("签名协议", "CqbMetaDataImpl_4", "ebg-receipt-banks-cqb-dc"),
                        "TCP").set2ReadOnly(),
                BankLoginConfigUtil.getMlBankLoginConfig(CUST_NO,
                        new MultiLangEnumBridge("客户号", "CqbMetaDataImpl_5", "ebg-receipt-banks-cqb-dc"),
                        new MultiLangEnumBridge("客户号(标识企业身份，与网银的客户号一致)。", "CqbMetaDataImpl_6", "ebg-receipt-banks-cqb-dc"),
                        "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(TEST_TIME,
                        new MultiLangEnumBridge("测试环境时间", "CqbMetaDataImpl_7", "ebg-receipt-banks-cqb-dc"),
                        new MultiLangEnumBridge("测试环境使用，格式为yyyyMMdd，正式环境留空。", "CqbMetaDataImpl_8", "ebg-receipt-banks-cqb-dc"),
                        "", false, true));
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The services this bank offers are exactly these three: receipt list fetching, receipt
        // download and file receipt queries.
        return Lists.newArrayList(BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class, FileReceiptImpl.class);//这一句代表这个银行支持哪些服务
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig instance is returned on every call.
        return new BankBusinessConfig();
    }

    
}
