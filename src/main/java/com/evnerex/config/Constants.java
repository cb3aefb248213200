/*
 * Holds app-wide fixed values: a size limit of 3 for the agent list, three web page addresses, and
 * three arrays that sort bank names into red, blue and green groups.
 */
package com.evnerex.config;

public class Constants {
    /**
     * 经纪人列表大小限制
     */
    public static final int COMMISION_AGENT_SIZE = 3;
    /**
     * 合同描述链接
     */
    public static final String SERVICE_CONTRACT_URL = "https://tmsapp.api.company.example/app/showBlankProtocol/";

    /**
     * 征信查询
     */
    public static final String CREDIT_QUERY = "https://web.company.example/pub/pages/CreditReporting.html";

    /**
     * 借款合同
     */
    public static final String TRAFFIC_CONTRACT = "https://web.company.example/pub/pages/LoanAgreement.html";

    /**
     * =================================================================================================================
     * 系统常量配置
     * =================================================================================================================
     */
    //银行卡图片对应的银行名称

    public final static String[] bankCardWithRedBg = {"北京银行", "东亚银行", "广发银行", "华夏银行", "汇丰银行", "宁波银行", "平安银行", "盛京银行", "招商银行", "浙商银行", "工商银行", "光大银行", "中国银行", "中信银行"};
    /**
     * Names must match exactly: "中国民生银行" is in the green array but "民生银行" is in none, and no name
     * sits in two arrays.
     */
    public final static String[] bankCardWithBlueBg = {"上海银行", "兴业银行", "恒生银行", "花旗银行", "浦发银行", "建设银行"};
    public final static String[] bankCardWithGreenBg = {"中国民生银行", "中国农业银行", "中国邮政储蓄"};
}
