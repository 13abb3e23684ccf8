/*
 * Integer codes carried in EventMsg.getType(). Subscribers switch on them, so each value must stay
 * distinct across the whole set.
 */
package com.ixdebex.hpsupplies.eventbus;

public interface EventType {
    public static final int ELECTION_WORKS_VOTE = 32;// 投票结果
    public static final int ELECTION_WORKS_LIST_UPDATE = 33;// 更新【评选作品】列表

    public static final int JUMP_USER_CENTER = 4;
    public static final int MAIN_TAB_CHECK_CHANGED = 1; // 底部导航栏选中改变
    public static final int USER_LOGOUT = 2;// 注销用户
    public static final int USER_UPDATE = 3;// 更新用户信息

    public static final int WECHAT_CODE_CALLBACK = 5; // 微信登陆回调
}
