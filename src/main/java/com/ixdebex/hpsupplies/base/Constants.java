/*
 * Shared constants for the app: a log tag, a debug switch, negative error codes, numbered
 * collection categories, extras key names, skip-center query fragments and account type labels.
 */
package com.ixdebex.hpsupplies.base;

public interface Constants {
    public static final String LOG_TAG = "HpSupply";

    /**
     * As a compile-time constant, this is inlined into each class that reads it, so changing it
     * means recompiling those classes.
     */
    public static final boolean DEBUG = false;

    /**
     * Both error codes are negative, so they stay apart from zero and positive values.
     */
    public static final int ERROR_CODE_RESPONSE_EMPTY = -1;
    public static final int ERROR_CODE_PARSE_EXCEPTION = -2;

    /**
     * The five collection types take the values 1 to 5 with no gaps, and none of them is zero.
     */
    public static final int COLLECT_TYPE_SUPPLY = 1;
    public static final int COLLECT_TYPE_PRINTER = 2;
    public static final int COLLECT_TYPE_ARTICLE = 3;

    public static final int COLLECT_TYPE_TRAIN_DATA = 4;

    public static final int COLLECT_TYPE_RESOURCE_DOWNLOAD = 5;

    @SuppressWarnings("unused")
    public static final String ITEM_SUPPLY_SERVICE_PHONE = "4000000001";
    @SuppressWarnings("unused")
    public static final String ITEM_SUPPLY_SERVICE_EMAIL = "service@supply.example";

    /**
     * 技术支持价格咨询电话
     */
    @SuppressWarnings("unused")
    public static final String ITEM_XIGU_SERVICE_PHONE = "4000000002";

    /**
     * 客服电话
     */
    @SuppressWarnings("unused")
    public static final String ITEM_MOHE_SERVICE_PHONE = "4000000003";

    public static final String SERVICE_CALL_NUMBER = "010-00000000";

    /**
     * Each extras key starts with an underscore and is distinct, so values stored under different
     * keys never collide.
     */
    public static final String EXTRAS_URL = "_url";
    public static final String EXTRAS_TITLE = "_title";
    /**
     * ID类的一些操作
     */
    public static final String EXTRAS_ID = "_id";
    public static final String EXTRAS_DATA = "_data";

    /**
     * 不需要跳到中间页面
     */
    public static final String NO_SKIP_CENTER = "skip=noskipcenter";
    /**
     * 需要跳到中间页面
     */
    public static final String SKIP_CENTER = "skip=skipcenter";

    /**
     * These type labels are lowercase and are matched by exact string value.
     */
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_MOBILE = "mobile";
}
