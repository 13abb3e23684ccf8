/*
 * Holds every backend address as a string constant. Most are built by joining BASE_URL with a
 * path, so changing BASE_URL moves all of them together. The api.php entries are endpoints that
 * the Api classes pass to DataLoader. The index.php entries named _WEB_URL are pages meant for a
 * web view. Interface fields are implicitly public static final, and these joins are compile-time
 * constants.
 */
package com.ixdebex.hpsupplies.api;

/*
 * 接口地址
 */
public interface ApiPath {
    //****************************************************************************************************
    //***********************************************   后端域名   ******************************************
    //****************************************************************************************************
    String BASE_URL = "https://backend.example";

    //****************************************************************************************************
    //*******************************************   后端常用接口   ******************************************
    //****************************************************************************************************
    String INDEX_URL = BASE_URL + "/api.php/Home/index/index";                   // 首页
    /**
     * A page suffix rather than an address, for completing the id-prefix web URLs below.
     */
    String _HTML = ".html";

    /**
     * The same endpoint serves both the printer search and the supply search, and
     * PrinterApi.searchPrinter sends keys to it.
     */
    String PRINTER_LIST_URL = BASE_URL + "/api.php/Home/index/printer2Supplies";   // 搜索打印机，搜索耗材接口
    String PRINTER_DETAILS_URL = BASE_URL + "/api.php/Home/index/printerInfo";     // 打印机详情接口
    /**
     * Ends in /id/, so it is only a prefix. The fixed pages further down show the complete form,
     * an id followed by .html.
     */
    String PRINTER_DETAILS_WEB_URL = BASE_URL + "/index.php/Home/Index/printerInfo/id/";     // 打印机详情(网页)

    /**
     * The counterpart of PRINTER_LIST_URL: it searches supplies and returns matching printers.
     */
    String SUPPLY_LIST_URL = BASE_URL + "/api.php/Home/index/supplies2Printer";  // 搜索耗材，搜索打印机接口
    String SUPPLY_DETAILS_URL = BASE_URL + "/api.php/Home/index/suppliesInfo";     // 耗材详情接口
    /**
     * Same prefix form as PRINTER_DETAILS_WEB_URL; an id and a suffix must follow.
     */
    String SUPPLY_DETAILS_WEB_URL = BASE_URL + "/index.php/Home/Index/suppliesInfo/id/";     // 耗材详情

    /**
     * The collection list and the add-to-collection call are separate endpoints; the second ends
     * in a lowercase add.
     */
    String USER_COLLECT_LIST_URL = BASE_URL + "/api.php/Home/index/Collection";        // 我的收藏
    String COLLECT_URL = BASE_URL + "/api.php/Home/index/Collectionadd";          // 收藏

    String USER_DETAILS_URL = BASE_URL + "/api.php/Home/index/usercenter";             // 个人中心

    //****************************************************************************************************
    //*********************************************   用户信息   ********************************************
    //****************************************************************************************************

    String USER_LOGIN_URL = BASE_URL + "/api.php/Home/index/loginpost";        // 登录
    /**
     * The server expects the segment casing exactly as written here, such as loginpost and
     * regpost.
     */
    String USER_REGISTER_URL = BASE_URL + "/api.php/Home/index/regpost";         // 注册
    String MODIFY_PASSWORD_URL = BASE_URL + "/api.php/Home/index/modifypassword";    // 修改密码
    String USER_AVATAR_UPLOAD_URL = BASE_URL + "/api.php/Home/index/headImage";         // 上传头像
    /**
     * The path segment is an abbreviation on the server side and must be kept as written.
     */
    String PERFECT_INFO_URL = BASE_URL + "/api.php/Home/index/wszl";             // 完善资料

    /**
     * Uses a lowercase home segment, unlike most entries. Keep the casing when editing, because
     * the path is sent exactly as written.
     */
    String WECHAT_LOGIN_URL = BASE_URL + "/api.php/home/index/wxlogin";            // 微信登录

    /**
     * Another id prefix, this time on the Userinfo controller, not Index.
     */
    String EXAM_CENTER_URL = BASE_URL + "/index.php/Home/Userinfo/trainExam/id/";                  // 专业考核

    //****************************************************************************************************
    //*******************************************   点播版用户信息   ******************************************
    //****************************************************************************************************

    String SMS_VALIDATE_CODE_URL = BASE_URL + "/api.php/Home/index/mobileCode";             // 发送手机号验证码

    /**
     * Phone-number password recovery; it pairs with SMS_VALIDATE_CODE_URL, which sends the code.
     */
    String MOBILE_FIND_URL = BASE_URL + "/api.php/Home/index/mobileFind";           // 手机号找回密码

    String BIND_MOBILE_URL = BASE_URL + "/api.php/Home/index/bindMobileDone";       // 绑定手机号

    /**
     * Separate from MOBILE_FIND_URL and EMAIL_FIND_URL, so the three recovery paths must not be
     * swapped.
     */
    String FIND_PASSWORD_URL = BASE_URL + "/api.php/Home/index/findPassword";       // 找回密码

    //****************************************************************************************************
    //*******************************************   邮箱账号管理接口   ****************************************
    //****************************************************************************************************

    String EMAIL_FIND_URL = BASE_URL + "/api.php/Home/index/emailFind";             // 邮箱找回密码

    /**
     * The email counterpart of SMS_VALIDATE_CODE_URL.
     */
    String EMAIL_VALIDATE_CODE_URL = BASE_URL + "/api.php/Home/index/emailCode";    // 发送邮箱验证码

    String BIND_EMAIL_URL = BASE_URL + "/api.php/Home/index/bindEmailDone";         // 绑定邮箱


    //****************************************************************************************************
    //*******************************************   首页相关接口   ********************************************
    //****************************************************************************************************

    String NEWS_LIST_URL = BASE_URL + "/api.php/Home/index/NewsList";                  // 市场资讯
    /**
     * The JSON details endpoint that NewsApi.getNewsDetails uses; MARKET_NEWS_DETAILS_WEB_URL is
     * the page form of the same item.
     */
    String NEWS_DETAILS_URL = BASE_URL + "/api.php/Home/index/NewsInfo";                // 市场资讯详情
    String MARKET_NEWS_DETAILS_WEB_URL = BASE_URL + "/index.php/Home/Index/NewsInfoapp/id/";         // 市场资讯详情
    /**
     * These two are complete pages: the news prefix with a fixed id and .html already appended.
     */
    String DISCERN_TRAIN_WEB_URL = BASE_URL + "/index.php/Home/Index/NewsInfoapp/id/6.html";         // 识别真伪
    String SUPPLY_SCORE_WEB_URL = BASE_URL + "/index.php/Home/Index/NewsInfoapp/id/9.html";          // 耗材积分(网页)
    /**
     * This entry and the next are absolute addresses that do not use BASE_URL, so a BASE_URL
     * change leaves them untouched.
     */
    String HP_SCORE_WEB_URL = "http://store.example/supply.html";                                     // 积分(网页)
    String SN_QUERY_WEB_URL = "https://sn-check.example/h22234/auth/ok";                             // SN查询(网页)
    /**
     * Has no id and no suffix; it is used as is.
     */
    String PRIVACY_WEB_URL = BASE_URL + "/index.php/Home/index/privateCategory";                     // 隐私(网页)

    String IDEA_FEEDBACK_URL = BASE_URL + "/api.php/Home/index/submitfeedback";       // 意见反馈

    /**
     * StatisticApi.share posts to this endpoint; the two following entries are pages, not
     * endpoints.
     */
    String SHARE_STATISTIC_URL = BASE_URL + "/api.php/Home/index/sharecount";        // 分享统计
    String MORE_SHARE_WEB_URL = BASE_URL + "/index.php/Home/Index/share.html";       // 分享(网页)
    String MORE_TO_SHARE_WEB_URL = BASE_URL + "/index.php/Home/Index/toshare.html";  // 去分享(网页)

    /**
     * StatisticApi.discernQuery posts the user id here.
     */
    String DISCERN_QUERY_STATISTIC_URL = BASE_URL + "/api.php/Home/index/statisticquery";   // 查询统计

    //****************************************************************************************************
    //*******************************************   作品评选相关接口   **********************************
    //****************************************************************************************************

    String ELECTION_WORKS_ADD_URL = BASE_URL + "/api.php/home/index/addProduction";      // 上传作品
    /**
     * Every works endpoint uses a lowercase home segment, and the casing of delproduction and
     * productionList differs too; all must be sent exactly as written.
     */
    String ELECTION_WORKS_DELETE_URL = BASE_URL + "/api.php/home/index/delproduction";   // 删除作品
    String ELECTION_WORKS_LIST_URL = BASE_URL + "/api.php/home/index/productionList";    // 作品列表
    String ELECTION_WORKS_VOTE_URL = BASE_URL + "/api.php/home/index/voteProduction";    // 作品投票

}
