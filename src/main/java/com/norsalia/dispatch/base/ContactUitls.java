/*
 * Holds the app's shared constants and a few mutable globals. Storage paths are built at class
 * load from the external storage directory. Session values such as user key, customer id, area
 * name, service phone, job status and base location are read and overwritten by other code. Fixed
 * strings name server modules and requests; deliverystaff and DELIVERY_STAFF hold the same text.
 * Work status and network type codes are plain ints, while the success code is a string and must
 * be compared with equals, not ==.
 */
package com.norsalia.dispatch.base;

import android.os.Environment;

import com.amap.api.location.AMapLocation;

/**
 * Has only static members and is used without creating an instance.
 */
public class ContactUitls {
    /**
     * Evaluated once, when the class is first used, so later changes to the storage location are
     * not seen. FILES_DIR and TAB_IMG_DIR are built from it and end with a slash, so file names
     * can be appended directly.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath()
            + "/XTWL_CITY_DISPATCH/com.xinxiang.dispatch/";

    /**
     * CommonApplication.initDirs creates this folder, along with any missing parents, at app
     * start.
     */
    public static final String FILES_DIR = ROOT_DIR + "FILES/";

    /**
     * Starts as "0" before any login data is stored. It is public and non-final, so any code can
     * replace it at run time.
     */
    public static String USERKEY = "0";
    /**
     * An empty string here means no value has been stored yet; the same holds for areaName below.
     */
    public static String SERVICETEL = "";
    public static String areaName = "";
    /**
     * Values are expected to be ON_WORK 1, BUSY 2 or OFF_WORK 3.
     */
    public static int JOB_STATUS = ContactUitls.OFF_WORK;
    /**
     * Starts as "0", like USERKEY, and is reassigned at run time.
     */
    public static String custId = "0";

    /**
     * 错误返回
     */
    public final static int ON_FAIL = 10001;

    /**
     * 成功返回码
     */
    public final static String SUCCESS_CODE = "0";

    /**
     * 用户登录模块
     */
    public final static String LOGIN_MODULAR = "login";

    /**
     * 工作控制模块 上下班数据获取相关
     */
    public final static String WORK_MODULAR = "qsmessage";

    /**
     * 个人信息获取模块 标题相关数据
     */
    public final static String USER_INFO_MODULAR = "readqsmessage";

    /**
     * 接单模块
     */
    public final static String PICK_ORDER_MODULAR = "graporder";

    /**
     * 配送模块
     */
    public final static String DISPATCH_DELIVERY_MODULAR = "dispatchdelivery";

    /**
     * 智能调度模块
     */
    public final static String INTELLIGENT_DELIVERY = "intelligentDelivery";

    /**
     * 获取智能调度单的配送距离
     */
    public final static String DETAIL_DISTANCE = "detailDistance";

    /**
     * 历史报表
     */
    public final static String HISTORY_MODULAR = "historyOrder";

    /**
     * 历史订单数量获取
     */
    public final static String HISTORY_ORDER = "queryHistoryOrderCount";

    /**
     * 新手指导
     */
    public final static String NEW_GUIDE_LIST = "queryNewBieguide";

    /**
     * 版本更新
     */
    public final static String VERSION_MODULAR = "version";

    /**
     * 用户反馈信息
     */
    public final static String PASS_MODULAR = "feed";

    /**
     * 统计（举报）模块
     */
    public final static String COMMENT_MOUDLAR = "commect";

    /**
     * 订单模块
     */
    public final static String ORDER_MODULAR = "logistics";

    /**
     * 配送员模块
     */
    public final static String RIDER_MODULAR = "rider";

    /**
     * 短信模块
     */
    public final static String SMS_MODULAR = "sms";

    /**
     * 短信模块 发送短信
     */
    public final static String SEND_SMS = "sendSms";

    /**
     * 消息模块 角标
     */
    public final static String MESSAGE_MODULAR = "readDMessage";

    /**
     * 智能调度 配送中 历史订单中判断
     */
    public final static String deliverystaff = "deliverystaff";

    /**
     * 直接配送直接派单的模块
     */
    public final static String DELIVERY_STAFF = "deliverystaff";

    /**
     * 上班中
     */
    public static final int ON_WORK = 1;

    /**
     * 忙碌中
     */
    public static final int BUSY = 2;

    /**
     * 休息中
     */
    public static final int OFF_WORK = 3;

    /**
     * Last location kept for shared use. It is null until some code assigns it, so readers must
     * check for null.
     */
    public static AMapLocation baseLocation;

    /**
     * ------------------------------接口常量------------------------------
     */

    /**
     * 用户登录 非迭代
     */
    public final static String USER_LOGIN = "dispatchLogin";

    /**
     * 修改密码
     */
    public final static String UPDATE_PASS = "updateRiderPassword";

    /**
     * 获取等待抢单数量
     */
    public final static String ORDER_COUNT = "waitGrapDeliveryCount";

    /**
     * 智能订单的判断查询
     */
    public final static String JUDGE_INTELLIGENT = "judgeIntelligent";

    /**
     * 通过 进行智能调度订单具体化
     */
    public final static String CHECK_IS_INTELLIGENT = "checkIsIntelligent";

    /**
     * 等待抢单
     */
    public final static String WAIT_PICK_ORDER = "waitGrapOrder";

    /**
     * 配送详情
     */
    public final static String DISPATCH_DETAIL = "dispatchDetail";


    /**
     * 修改订单状态
     */
    public final static String CHANGE_LOGISTICS_STATUS = "changeLogisticsStatus";

    /**
     * 更新状态
     */
    public final static String UPDATE_WORK_STATUS = "upMyStatus";

    /**
     * 获取个人信息
     */
    public final static String USER_INFO = "queryMyMessage";

    /**
     * 评价列表
     */
    public final static String COMMENT_LIST = "queryAllDispatchCommect";

    /**
     * 版本更新
     */
    public final static String CHECK_VERSION_UPDATE = "checkVersionUpdate";

    /**
     * 账单
     */
    public final static String BILL_INFO = "queryRiderBill";

    /**
     * 每日账单信息接口
     */
    public final static String BILL_DAY_INFO = "queryRiderBillByDays";

    /**
     * 每月账单信息接口
     */
    public final static String BILL_MONTH_INFO = "queryRiderBillByMonth";

    /**
     * 提交用户反馈信息接口
     */
    public final static String ADD_FEED_BACK = "addFeedBack";

    /**
     * 订单操作接口
     */
    public final static String LOGISTICS_OPE = "logisticsOpe";

    /**
     * 新增配送员账号
     */
    public final static String ADD_RIDER_ACCOUNT = "addRiderAccount";

    /**
     * 历史订单列表
     */
    public final static String HISTORY_ORDER_LIST = "queryHistoryOrderList";

    /**
     * 历史订单报表的配送距离
     */
    public final static String HISTORY_ORDER_DISTANCE = "queryHistoryByDistance";

    /**
     * 历史记录明细获取
     */
    public final static String HISTORY_ORDER_DETAIL = "queryHistoryOrderDetail";

    /**
     * 配送站用户上传配送员当前经纬度信息
     */
    public final static String UPLOAD_RIDER_COORDINATE = "uploadRiderCoordinate";

    /**
     * 历史配送数量和时长
     */
    public final static String HISTORY_STATISTIC = "riderStatistic";

    /**
     * 高德地图下载地址
     */
    public static final String AMAP_GUIDE_DOWNLOAD = "http://wap.amap.com/?from=m&type=m";


    /**
     * 网络类型值
     */
    public static final int NETWORK_NONE = -1;
    /**
     * NETWORK_NONE, NETWORK_MOBILE and NETWORK_WIFI are -1, 0 and 1, so any value of zero or above
     * means some connection exists.
     */
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * 用户消息列表
     */
    public static final String MESSAGE_LIST = "queryMessageList";

    /**
     * 用户消息详情
     */
    public static final String MESSAGE_DETAIL = "queryMessageById";

    /**
     * 异常类型列表
     */
    public final static String QUERY_ERROR_LIST = "queryErrorList";

    /**
     * 在线客服
     */
    public final static String riderTalk = "riderTalk";

    /**
     * 获取可改派的配送员列表
     */
    public final static String turnRiderList = "turnRiderList";

    /**
     * 查询改派权限
     */
    public final static String queryTurnAbility = "queryTurnAbility";

    /**
     * 异常上报
     */
    public static final int OPETYPE_ERROR_REPORT = 4;

    /*查询奖励设置数据*/
    public final static String queryRewardInfo = "queryRewardInfo";

    /*查询转赠数据*/
    public final static String queryRewardList = "queryRewardList";

    /*查询今日出车时间*/
    public final static String queryRiderTodayTime = "queryRiderTodayTime";

    /**
     * Nested under FILES_DIR, so creating FILES_DIR does not create this folder; it needs its own
     * mkdirs call before files are written into it.
     */
    public static final String TAB_IMG_DIR = FILES_DIR + "TABIMG/";

}
