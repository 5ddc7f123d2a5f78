/*
 * Groups endpoint constants into nested interfaces, one per feature area such as WeChat,
 * statistics, Bugly, feedback, coupons and book search; as shown, none of the nested interfaces
 * declares any member, so there are no values to reference yet.
 */
package com.syritra.yiban.contract;

/**
 * 接口地址实体
 */

public class AppConstantsUrl {

    /**
     * SDK模块：微信模块
     */
    public interface WeChatModule {


    }

    /**
     * SDK模块：统计模块
     */
    public interface StatisticModule {
    }


    /**
     * SDK模块：Bugly模块
     */
    public interface BuglyModule {
    }

    /**
     * 成长奖励
     */
    public interface GrowthReward {
    }

    /**
     * 意见反馈
     */
    public interface Feedback {
    }


    /**
     * 帮助中心
     */
    public interface HelpCenter {
    }

    /**
     * 微博
     */
    public interface WeBoModule {
    }

    /**
     * 分享模块
     */
    public interface WeboShareUrl {
    }


    public interface CouponUrl {//优惠券
    }

    public interface SearchBookUrl {
    }

    public interface UserProtocolUrl {
    }
}
