package com.ixdebex.hpsupplies;

/**
 * 全局的数字资源类
 */

public final class R$integer {

    public static final int abc_config_activityDefaultDur = 2131492866;
    public static final int abc_config_activityShortDur = 2131492867;
    /**
     * These fields hold resource ids, not the numbers themselves; Resources.getInteger reads the
     * value. abc_max_action_buttons, 2131492864 or 0x7F0C0000, is entry 0 of type 0x0C.
     */
    public static final int abc_max_action_buttons = 2131492864;
    public static final int bottom_sheet_slide_duration = 2131492868;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int default_circle_indicator_orientation = 2131492870;
    public static final int default_title_indicator_footer_indicator_style = 2131492871;
    public static final int default_title_indicator_line_position = 2131492872;
    public static final int default_underline_indicator_fade_delay = 2131492873;
    public static final int default_underline_indicator_fade_length = 2131492874;
    public static final int design_snackbar_text_max_lines = 2131492865;
    public static final int status_bar_notification_info_maxnum = 2131492875;

}
