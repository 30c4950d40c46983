package com.ss.baselib;

public final class R {
    private R() {}

    public static final class anim {
        public static final int anim_bottom_in = 0x7f01000d;
        public static final int anim_bottom_out = 0x7f01000e;
        public static final int anim_left_in = 0x7f01000f;
        public static final int anim_left_out = 0x7f010010;
        public static final int anim_right_in = 0x7f010011;
        public static final int anim_right_out = 0x7f010012;
        public static final int anim_top_in = 0x7f010013;
        public static final int anim_top_out = 0x7f010014;
        public static final int spec_card_in = 0x7f01002c;

        private anim() {}
    }

    public static final class attr {
        public static final int back_icon = 0x7f040067;
        public static final int background_color = 0x7f040073;
        public static final int head_iconimage = 0x7f0401e3;
        public static final int head_iconimage_bg = 0x7f0401e4;
        public static final int head_text = 0x7f0401e5;
        public static final int isDrawCircle = 0x7f04020e;
        public static final int isHeightAutoFit = 0x7f04020f;
        public static final int isVipItem = 0x7f040212;
        public static final int maru_type = 0x7f0402ab;
        public static final int mvAnimDuration = 0x7f0402e9;
        public static final int mvDirection = 0x7f0402ea;
        public static final int mvFont = 0x7f0402eb;
        public static final int mvGravity = 0x7f0402ec;
        public static final int mvInterval = 0x7f0402ed;
        public static final int mvSingleLine = 0x7f0402ee;
        public static final int mvTextColor = 0x7f0402ef;
        public static final int mvTextSize = 0x7f0402f0;
        public static final int pre_dividerHeight_show = 0x7f040328;
        public static final int pre_iconImage = 0x7f040329;
        public static final int pre_isHiddenBottomLine = 0x7f04032a;
        public static final int pre_isSegmentControlBtn = 0x7f04032b;
        public static final int pre_item_color = 0x7f04032c;
        public static final int pre_item_type = 0x7f04032d;
        public static final int pre_summaryText = 0x7f04032e;
        public static final int pre_titleBg = 0x7f04032f;
        public static final int pre_titleHeight = 0x7f040330;
        public static final int pre_titleLogo = 0x7f040331;
        public static final int pre_titleShowLogo = 0x7f040332;
        public static final int pre_titleText = 0x7f040333;
        public static final int pre_titleTextColor = 0x7f040334;
        public static final int pre_titleTextIsBold = 0x7f040335;
        public static final int pre_titleTextLineHeight = 0x7f040336;
        public static final int pre_titleTextSize = 0x7f040337;
        public static final int pre_title_back_key = 0x7f040338;
        public static final int rewardContent = 0x7f040356;
        public static final int right_bg = 0x7f040357;
        public static final int right_text = 0x7f040358;
        public static final int right_text_drawable = 0x7f040359;
        public static final int sele_icon = 0x7f04036a;
        public static final int sele_text = 0x7f04036b;
        public static final int strokeColorMe = 0x7f0403a4;
        public static final int strokeWidthMe = 0x7f0403a6;
        public static final int taskTitle = 0x7f0403d3;
        public static final int title_color = 0x7f040414;
        public static final int title_size = 0x7f040415;
        public static final int title_text = 0x7f040416;

        private attr() {}
    }

    public static final class color {
        public static final int center_card_bg_color = 0x7f06005d;
        public static final int colorAccent = 0x7f06006b;
        public static final int colorPrimary = 0x7f06006c;
        public static final int colorPrimaryDark = 0x7f06006d;
        public static final int colorWhite = 0x7f06006e;
        public static final int dialog_bg_color = 0x7f0600a1;
        public static final int inner_card_text_color = 0x7f0600c8;
        public static final int inner_center_num_text_color = 0x7f0600c9;
        public static final int inner_circle_bg_color = 0x7f0600ca;
        public static final int lottery_sub_bg_color = 0x7f0600cf;
        public static final int outer_circle_bg_color = 0x7f06015e;
        public static final int reward_bg_color = 0x7f06016d;
        public static final int small_circle_color_blue = 0x7f060174;
        public static final int small_circle_color_yellow = 0x7f060175;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070052;
        public static final int activity_vertical_margin = 0x7f070053;
        public static final int lottery_title_margin_top = 0x7f070104;
        public static final int lotteryview_inner_card_big_text_size = 0x7f070105;
        public static final int lotteryview_inner_card_blank = 0x7f070106;
        public static final int lotteryview_inner_card_center_num_text_size = 0x7f070107;
        public static final int lotteryview_inner_card_center_text_size = 0x7f070108;
        public static final int lotteryview_inner_card_text_size = 0x7f070109;
        public static final int lotteryview_inner_card_width = 0x7f07010a;
        public static final int lotteryview_outer_circle_width = 0x7f07010b;
        public static final int lotteryview_outer_small_circle_radius = 0x7f07010c;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ad_download_btn_bg = 0x7f080060;
        public static final int ad_show_tips_bg = 0x7f080061;
        public static final int back_icon = 0x7f0800fa;
        public static final int base_ad_btn_bg = 0x7f0800fb;
        public static final int base_ic_ad_icon = 0x7f0800fc;
        public static final int btn_bg_blue = 0x7f08014b;
        public static final int btn_bg_yellow = 0x7f08014c;
        public static final int dialog_circle_close = 0x7f080187;
        public static final int dialog_close = 0x7f080188;
        public static final int dialog_coin_top_bg = 0x7f080189;
        public static final int dialog_common_white_bg = 0x7f08018a;
        public static final int dialog_feedback_item_checked = 0x7f08018b;
        public static final int dialog_feedback_item_uncheck = 0x7f08018c;
        public static final int dialog_vedio_ic = 0x7f080196;
        public static final int feedback_checkbox_selector = 0x7f08019a;
        public static final int marquee_bg = 0x7f080294;
        public static final int picker_dialog_bg = 0x7f080375;
        public static final int rate_bg = 0x7f080376;
        public static final int rate_guide_star_select = 0x7f080377;
        public static final int rate_guide_star_unselect = 0x7f080378;
        public static final int red_package_arrow_left = 0x7f08037a;
        public static final int shape_toast_bg = 0x7f080396;
        public static final int thank_dialog_bg = 0x7f0803b4;
        public static final int trans_select_ic = 0x7f0803b8;
        public static final int user_agree_confirm = 0x7f080477;
        public static final int user_agree_refuse = 0x7f080478;

        private drawable() {}
    }

    public static final class id {
        public static final int Bold = 0x7f0a0006;
        public static final int Heavy = 0x7f0a0009;
        public static final int Regular = 0x7f0a0013;

        public static final int advertiser_text_view = 0x7f0a0060;
        public static final int back_iamge = 0x7f0a00b2;
        public static final int back_layout = 0x7f0a00b3;
        public static final int body_text_view = 0x7f0a00c8;
        public static final int bottom_to_top = 0x7f0a00ca;
        public static final int center = 0x7f0a00fd;
        public static final int checkbox = 0x7f0a0102;
        public static final int cl_ad_show_tips = 0x7f0a010a;
        public static final int cta_button = 0x7f0a0141;
        public static final int cv_icon = 0x7f0a0146;
        public static final int dialog_all = 0x7f0a0158;
        public static final int icon_image_view = 0x7f0a0206;
        public static final int left = 0x7f0a02a3;
        public static final int left_to_right = 0x7f0a02a4;
        public static final int lv_dislike_custom = 0x7f0a02bd;
        public static final int media_view_container = 0x7f0a037a;
        public static final int none = 0x7f0a03c1;
        public static final int options_view = 0x7f0a03cb;
        public static final int progressBar = 0x7f0a03e8;
        public static final int rate_confirm_start1 = 0x7f0a03ef;
        public static final int rate_confirm_start2 = 0x7f0a03f0;
        public static final int rate_confirm_start3 = 0x7f0a03f1;
        public static final int rate_confirm_start4 = 0x7f0a03f2;
        public static final int rate_confirm_start5 = 0x7f0a03f3;
        public static final int right = 0x7f0a040a;
        public static final int right_btn = 0x7f0a040b;
        public static final int right_to_left = 0x7f0a040e;
        public static final int star_rating_view = 0x7f0a0479;
        public static final int text = 0x7f0a04a3;
        public static final int text_view = 0x7f0a04af;
        public static final int title = 0x7f0a04be;
        public static final int title_text_view = 0x7f0a04c1;
        public static final int top_to_bottom = 0x7f0a04c8;

        private id() {}
    }

    public static final class layout {
        public static final int activity_bigo_open = 0x7f0d001c;
        public static final int ad_show_tips = 0x7f0d0029;
        public static final int base_lib_layout_native_ad = 0x7f0d004e;
        public static final int dialog_rate_guide = 0x7f0d009c;
        public static final int dlg_dislike_custom = 0x7f0d00aa;
        public static final int layout_loading = 0x7f0d00d6;
        public static final int title_bar_layout = 0x7f0d0154;

        private layout() {}
    }

    public static final class mipmap {
        public static final int icon_launcher = 0x7f0f0019;

        private mipmap() {}
    }

    public static final class raw {
        public static final int card = 0x7f110005;
        public static final int celebrate = 0x7f110007;
        public static final int ding = 0x7f110008;

        private raw() {}
    }

    public static final class string {
        public static final int ad_tip = 0x7f12001e;
        public static final int app_name = 0x7f120062;
        public static final int no_googlemarket_tip = 0x7f1201ab;
        public static final int rate_guide_5star_title = 0x7f1201cc;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f13002a;
        public static final int BaseDialog = 0x7f13010b;
        public static final int BigoActivityTheme = 0x7f13010d;
        public static final int FullScreenAppCompatTheme = 0x7f130115;
        public static final int FullScreenFloatingAppCompatTheme = 0x7f130116;
        public static final int MyCheckboxStyle = 0x7f130127;
        public static final int NoAnimation = 0x7f130128;
        public static final int PickerDialog = 0x7f13012b;
        public static final int Theme_Splash = 0x7f13020e;
        public static final int Theme_Translucent_NoTitleBar = 0x7f13020f;
        public static final int fullDialog = 0x7f130319;
        public static final int feedback_checkbox = 0x7f130318;
        public static final int red_package_title_style = 0x7f130330;
        public static final int reward_dialog = 0x7f130331;
        public static final int spec_card_anni = 0x7f130332;

        private style() {}
    }

    public static final class styleable {
        public static final int[] LotteryTaskItem = { attr.rewardContent, attr.taskTitle };
        public static final int LotteryTaskItem_rewardContent = 0;
        public static final int LotteryTaskItem_taskTitle = 1;

        public static final int[] MarqueeViewStyle = { attr.mvAnimDuration, attr.mvDirection, attr.mvFont, attr.mvGravity, attr.mvInterval,
                attr.mvSingleLine, attr.mvTextColor, attr.mvTextSize };
        public static final int MarqueeViewStyle_mvAnimDuration = 0;
        public static final int MarqueeViewStyle_mvDirection = 1;
        public static final int MarqueeViewStyle_mvFont = 2;
        public static final int MarqueeViewStyle_mvGravity = 3;
        public static final int MarqueeViewStyle_mvInterval = 4;
        public static final int MarqueeViewStyle_mvSingleLine = 5;
        public static final int MarqueeViewStyle_mvTextColor = 6;
        public static final int MarqueeViewStyle_mvTextSize = 7;

        public static final int[] PreferenceItem = { attr.head_iconimage, attr.head_iconimage_bg, attr.head_text, attr.isDrawCircle,
                attr.isHeightAutoFit, attr.isVipItem, attr.pre_dividerHeight_show, attr.pre_iconImage, attr.pre_isHiddenBottomLine,
                attr.pre_isSegmentControlBtn, attr.pre_item_color, attr.pre_item_type, attr.pre_summaryText, attr.pre_titleBg, attr.pre_titleHeight,
                attr.pre_titleLogo, attr.pre_titleShowLogo, attr.pre_titleText, attr.pre_titleTextColor, attr.pre_titleTextIsBold,
                attr.pre_titleTextLineHeight, attr.pre_titleTextSize, attr.pre_title_back_key };
        public static final int PreferenceItem_head_iconimage = 0;
        public static final int PreferenceItem_head_iconimage_bg = 1;
        public static final int PreferenceItem_head_text = 2;
        public static final int PreferenceItem_isDrawCircle = 3;
        public static final int PreferenceItem_isHeightAutoFit = 4;
        public static final int PreferenceItem_isVipItem = 5;
        public static final int PreferenceItem_pre_dividerHeight_show = 6;
        public static final int PreferenceItem_pre_iconImage = 7;
        public static final int PreferenceItem_pre_isHiddenBottomLine = 8;
        public static final int PreferenceItem_pre_isSegmentControlBtn = 9;
        public static final int PreferenceItem_pre_item_color = 10;
        public static final int PreferenceItem_pre_item_type = 11;
        public static final int PreferenceItem_pre_summaryText = 12;
        public static final int PreferenceItem_pre_titleBg = 13;
        public static final int PreferenceItem_pre_titleHeight = 14;
        public static final int PreferenceItem_pre_titleLogo = 15;
        public static final int PreferenceItem_pre_titleShowLogo = 16;
        public static final int PreferenceItem_pre_titleText = 17;
        public static final int PreferenceItem_pre_titleTextColor = 18;
        public static final int PreferenceItem_pre_titleTextIsBold = 19;
        public static final int PreferenceItem_pre_titleTextLineHeight = 20;
        public static final int PreferenceItem_pre_titleTextSize = 21;
        public static final int PreferenceItem_pre_title_back_key = 22;

        public static final int[] StrokeStyleable = { attr.strokeColorMe, attr.strokeWidthMe };
        public static final int StrokeStyleable_strokeColorMe = 0;
        public static final int StrokeStyleable_strokeWidthMe = 1;

        public static final int[] TitleBar = { attr.back_icon, attr.background_color, attr.right_bg, attr.right_text, attr.right_text_drawable,
                attr.title_color, attr.title_size, attr.title_text };
        public static final int TitleBar_back_icon = 0;
        public static final int TitleBar_background_color = 1;
        public static final int TitleBar_right_bg = 2;
        public static final int TitleBar_right_text = 3;
        public static final int TitleBar_right_text_drawable = 4;
        public static final int TitleBar_title_color = 5;
        public static final int TitleBar_title_size = 6;
        public static final int TitleBar_title_text = 7;

        public static final int[] cash_type_seleLayout = { attr.sele_icon, attr.sele_text };
        public static final int cash_type_seleLayout_sele_icon = 0;
        public static final int cash_type_seleLayout_sele_text = 1;

        public static final int[] font = { attr.maru_type };
        public static final int font_maru_type = 0;

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths = 0x7f150000;
        public static final int network_security_config = 0x7f150002;

        private xml() {}
    }
}
