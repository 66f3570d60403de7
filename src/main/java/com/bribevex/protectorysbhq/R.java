package com.bribevex.protectorysbhq;

public final class R {

    public static final class anim {
        public static int dialog_bottom_in = 2130772023;
        public static int dialog_bottom_out = 2130772024;

        private anim() {
        }
    }

    public static final class attr {
        public static int image_source = 2130903581;
        public static int text_content = 2130904294;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034166;
        public static int purple_200 = 2131034827;
        public static int purple_500 = 2131034828;
        public static int purple_700 = 2131034829;
        public static int teal_200 = 2131034842;
        public static int teal_700 = 2131034843;
        public static int theme_content_checked_color = 2131034844;
        public static int white = 2131034945;

        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_arrow_back_black_24 = 2131165436;
        public static int baseline_arrow_back_ios_24 = 2131165437;
        public static int camera_flash_auto = 2131165536;
        public static int camera_flash_off = 2131165537;
        public static int camera_flash_on = 2131165538;
        public static int camera_flip = 2131165539;
        public static int camera_photo = 2131165540;
        public static int camera_screen_full = 2131165541;
        public static int camera_screen_jiu_shiliu = 2131165542;
        public static int camera_screen_one_one = 2131165543;
        public static int camera_screen_three_four = 2131165544;
        public static int camera_screen_top_jiu_shiliu = 2131165545;
        public static int camera_screen_top_one_one = 2131165546;
        public static int camera_screen_top_three_four = 2131165547;
        public static int camera_setting = 2131165548;
        public static int camera_watermarking = 2131165549;
        public static int close_pc = 2131165551;
        public static int custom_content_text_background = 2131165552;
        public static int custom_style_11_gongcheng = 2131165553;
        public static int custom_style_12_shigong = 2131165554;
        public static int custom_style_13_wuliu = 2131165555;
        public static int custom_style_13_wuliu_right = 2131165556;
        public static int custom_style_14_edit = 2131165557;
        public static int custom_style_14_jingweidu = 2131165558;
        public static int custom_style_14_location = 2131165559;
        public static int custom_style_14_tianqi = 2131165560;
        public static int custom_style_14_time = 2131165561;
        public static int custom_style_14_wuye = 2131165562;
        public static int custom_style_15_jiazhen = 2131165563;
        public static int custom_style_17_baoan = 2131165564;
        public static int custom_style_18_bidianjiancha = 2131165565;
        public static int custom_style_19_car = 2131165566;
        public static int custom_style_19_jingweidu = 2131165567;
        public static int custom_style_19_location = 2131165568;
        public static int custom_style_1_beizhu = 2131165569;
        public static int custom_style_1_jingweidu = 2131165570;
        public static int custom_style_1_location = 2131165571;
        public static int custom_style_1_tianqi = 2131165572;
        public static int custom_style_1_time = 2131165573;
        public static int custom_style_20_waimai = 2131165574;
        public static int custom_style_21_meishi = 2131165575;
        public static int custom_style_22_location = 2131165576;
        public static int custom_style_22_long = 2131165577;
        public static int custom_style_23_jingweidu = 2131165578;
        public static int custom_style_23_location = 2131165579;
        public static int custom_style_23_long = 2131165580;
        public static int custom_style_5_rili = 2131165581;
        public static int custom_style_6_dingwei = 2131165582;
        public static int custom_style_7_time = 2131165583;
        public static int custom_style_8_location = 2131165584;
        public static int custom_style_8_tianqi = 2131165585;
        public static int custom_style_9_weixiu = 2131165586;
        public static int custom_switch_thumb = 2131165587;
        public static int dialog_ad_bg = 2131165593;
        public static int dialog_ad_button = 2131165594;
        public static int dialog_pay_check_state = 2131165595;
        public static int divider_drawable = 2131165596;
        public static int gallery_bottom_layout = 2131165597;
        public static int guide_button_next = 2131165600;
        public static int guide_page_1 = 2131165601;
        public static int guide_page_2 = 2131165602;
        public static int guide_page_3 = 2131165603;
        public static int guide_page_4 = 2131165604;
        public static int guide_page_5 = 2131165605;
        public static int guide_pay_check_state = 2131165606;
        public static int guide_pay_normal = 2131165607;
        public static int guide_pay_selector = 2131165608;
        public static int guide_pay_wx = 2131165609;
        public static int guide_pay_zfb = 2131165610;
        public static int ic_launcher_background = 2131165616;
        public static int ic_launcher_foreground = 2131165617;
        public static int member = 2131165895;
        public static int member_item_1 = 2131165896;
        public static int member_item_10 = 2131165897;
        public static int member_item_11 = 2131165898;
        public static int member_item_12 = 2131165899;
        public static int member_item_13 = 2131165900;
        public static int member_item_14 = 2131165901;
        public static int member_item_15 = 2131165902;
        public static int member_item_16 = 2131165903;
        public static int member_item_17 = 2131165904;
        public static int member_item_18 = 2131165905;
        public static int member_item_19 = 2131165906;
        public static int member_item_2 = 2131165907;
        public static int member_item_20 = 2131165908;
        public static int member_item_21 = 2131165909;
        public static int member_item_22 = 2131165910;
        public static int member_item_23 = 2131165911;
        public static int member_item_3 = 2131165912;
        public static int member_item_4 = 2131165913;
        public static int member_item_5 = 2131165914;
        public static int member_item_6 = 2131165915;
        public static int member_item_7 = 2131165916;
        public static int member_item_8 = 2131165917;
        public static int member_item_9 = 2131165918;
        public static int member_item_edit = 2131165919;
        public static int popup_window_options = 2131165971;
        public static int rounded_background = 2131165990;
        public static int rounded_background_normal = 2131165991;
        public static int rounded_background_zs = 2131165992;
        public static int rounded_corners = 2131165993;
        public static int shap_bg_color6edb38_22 = 2131165994;
        public static int shape_bg_login = 2131165995;
        public static int shape_bg_round_commit = 2131165997;
        public static int shape_bg_round_white = 2131165998;
        public static int shape_pop_bg_round_radius10_white = 2131166001;
        public static int switch_icon = 2131166002;
        public static int take_picture = 2131166003;
        public static int topbg = 2131166008;
        public static int watermark_baoan_title_backgound = 2131166180;
        public static int watermark_bidian_backgound = 2131166181;
        public static int watermark_bidian_title_backgound = 2131166182;
        public static int watermark_close = 2131166183;
        public static int watermark_daka_time_backgound = 2131166184;
        public static int watermark_daka_title_backgound = 2131166185;
        public static int watermark_down = 2131166186;
        public static int watermark_edit = 2131166187;
        public static int watermark_edit_add = 2131166188;
        public static int watermark_edit_check_close = 2131166189;
        public static int watermark_edit_check_open = 2131166190;
        public static int watermark_edit_close = 2131166191;
        public static int watermark_edit_close_check_open = 2131166192;
        public static int watermark_edit_complete_background = 2131166193;
        public static int watermark_edit_image_over = 2131166194;
        public static int watermark_edit_right = 2131166195;
        public static int watermark_edit_text = 2131166196;
        public static int watermark_gongcheng_backgound = 2131166197;
        public static int watermark_gongcheng_title_backgound = 2131166198;
        public static int watermark_guzhao_backgound = 2131166199;
        public static int watermark_guzhao_title_backgound = 2131166200;
        public static int watermark_jiazheng_title_backgound = 2131166201;
        public static int watermark_list_background = 2131166202;
        public static int watermark_member_background = 2131166203;
        public static int watermark_menber = 2131166204;
        public static int watermark_one_backgound = 2131166205;
        public static int watermark_one_kaoqin_backgound = 2131166206;
        public static int watermark_qiche_title_backgound = 2131166207;
        public static int watermark_wuye_backgound = 2131166208;
        public static int watermark_wuye_title_backgound = 2131166209;
        public static int watermark_xuncha_content_backgound = 2131166210;
        public static int watermark_xuncha_title_backgound = 2131166211;

        private drawable() {
        }
    }

    public static final class id {
        public static int alipay = 2131230794;
        public static int btn_submit = 2131231115;
        public static int btn_watermark_edit_list_finish = 2131231117;
        public static int btn_watermark_edit_list_finish_content = 2131231118;
        public static int camera_layout = 2131231124;
        public static int cb_agree = 2131231129;
        public static int cl_dialog_member = 2131231142;
        public static int cl_draggable_watermark = 2131231143;
        public static int cl_edit_list_view_watermark = 2131231144;
        public static int cl_edit_list_view_watermark_content = 2131231145;
        public static int cl_list_view_watermark = 2131231146;
        public static int contentTv = 2131231162;
        public static int content_txt_wn = 2131231166;
        public static int content_txt_wsn = 2131231167;
        public static int draggable_watermark = 2131231218;
        public static int edit_text = 2131231225;
        public static int et_contact = 2131231233;
        public static int et_feedback = 2131231234;
        public static int et_watermark_edit_content = 2131231235;
        public static int et_watermark_edit_content_title = 2131231236;
        public static int fl_content = 2131231254;
        public static int flash_auto = 2131231255;
        public static int flash_off = 2131231256;
        public static int flash_on = 2131231257;
        public static int gallery_view = 2131231264;
        public static int hintTv = 2131231275;
        public static int iconRl = 2131231282;
        public static int image_view = 2131231290;
        public static int image_view_over = 2131231293;
        public static int iv_avatar = 2131231311;
        public static int iv_back = 2131231312;
        public static int iv_background = 2131231313;
        public static int iv_camera_flash = 2131231314;
        public static int iv_camera_member = 2131231315;
        public static int iv_camera_ratio = 2131231316;
        public static int iv_close = 2131231317;
        public static int iv_dialog_close = 2131231319;
        public static int iv_gallery_back = 2131231321;
        public static int iv_settings = 2131231325;
        public static int iv_watermark_close = 2131231326;
        public static int iv_watermark_down = 2131231327;
        public static int iv_watermark_edit_add = 2131231328;
        public static int iv_watermark_edit_close = 2131231329;
        public static int iv_watermark_edit_close_content = 2131231330;
        public static int left_text_view = 2131232001;
        public static int ll_camera_bottom = 2131232013;
        public static int ll_camera_bottom_above = 2131232014;
        public static int ll_camera_control = 2131232015;
        public static int ll_content = 2131232016;
        public static int ll_custom_style_add = 2131232017;
        public static int ll_custom_style_beizhu = 2131232018;
        public static int ll_custom_style_data = 2131232019;
        public static int ll_custom_style_jijiandianhua = 2131232020;
        public static int ll_custom_style_jijianren = 2131232021;
        public static int ll_custom_style_jingweidu = 2131232022;
        public static int ll_custom_style_location = 2131232023;
        public static int ll_custom_style_shigongneirong = 2131232024;
        public static int ll_custom_style_shoujiandianhua = 2131232025;
        public static int ll_custom_style_shoujianren = 2131232026;
        public static int ll_custom_style_tianqi = 2131232027;
        public static int ll_edit_list_view_watermark = 2131232029;
        public static int ll_gallery_bottom = 2131232030;
        public static int ll_gallery_control = 2131232031;
        public static int ll_list_view_watermark = 2131232032;
        public static int ll_pay_commen_yongjiu = 2131232033;
        public static int ll_pay_commen_yue = 2131232034;
        public static int ll_pay_commen_zhou = 2131232035;
        public static int ll_payment_method_group = 2131232036;
        public static int ll_record_bottom = 2131232037;
        public static int ll_record_bottom_above = 2131232038;
        public static int ll_settings = 2131232039;
        public static int ll_settings_huiyuan = 2131232040;
        public static int ll_watermark_edit_list_title = 2131232042;
        public static int ll_watermark_list_title = 2131232043;
        public static int login_close = 2131232044;
        public static int login_wx = 2131232045;
        public static int message_tv = 2131232076;
        public static int next_button = 2131232121;
        public static int noTv = 2131232124;
        public static int okRl = 2131232143;
        public static int page_container = 2131232150;
        public static int payment_method_group = 2131232159;
        public static int poi_address = 2131232165;
        public static int poi_name = 2131232166;
        public static int position_list_view = 2131232168;
        public static int preview_view = 2131232171;
        public static int progressBar = 2131232174;
        public static int progressBarContainer = 2131232175;
        public static int progressBarLoading = 2131232176;
        public static int progress_bar = 2131232177;
        public static int right_image_view = 2131232189;
        public static int right_text_view_max_width = 2131232191;
        public static int rl_watermark_member = 2131232192;
        public static int rv_watermark_edit_list = 2131232201;
        public static int rv_watermark_list = 2131232202;
        public static int screen_1_1 = 2131232210;
        public static int screen_3_4 = 2131232211;
        public static int screen_9_16 = 2131232212;
        public static int screen_full = 2131232213;
        public static int search_edit_text = 2131232225;
        public static int splash_container = 2131232271;
        public static int sv_about = 2131232301;
        public static int sv_clear = 2131232302;
        public static int sv_huiyuan = 2131232303;
        public static int sv_kefu = 2131232304;
        public static int sv_loginZX = 2131232305;
        public static int sv_loginout = 2131232306;
        public static int sv_share = 2131232307;
        public static int sv_update_version = 2131232308;
        public static int sv_yinsi = 2131232309;
        public static int switch_widget = 2131232310;
        public static int text_view = 2131232339;
        public static int titleTv = 2131232353;
        public static int title_text = 2131232356;
        public static int tv = 2131232386;
        public static int tvClose = 2131232387;
        public static int tvSure = 2131232388;
        public static int tv_camera = 2131232394;
        public static int tv_camera_flip = 2131232395;
        public static int tv_camera_photo = 2131232396;
        public static int tv_camera_setting = 2131232397;
        public static int tv_camera_take = 2131232398;
        public static int tv_camera_video = 2131232399;
        public static int tv_camera_watermarking = 2131232400;
        public static int tv_custom_style_beizhu = 2131232402;
        public static int tv_custom_style_danweimingcheng = 2131232403;
        public static int tv_custom_style_data = 2131232404;
        public static int tv_custom_style_data_kauidiyuan = 2131232405;
        public static int tv_custom_style_data_shigongneirong = 2131232406;
        public static int tv_custom_style_data_shigongquyu = 2131232407;
        public static int tv_custom_style_data_shigongzerenren = 2131232408;
        public static int tv_custom_style_data_title = 2131232409;
        public static int tv_custom_style_data_weixiuneirong = 2131232410;
        public static int tv_custom_style_data_weixiuren = 2131232411;
        public static int tv_custom_style_data_xunchaneirong = 2131232412;
        public static int tv_custom_style_data_xuncharen = 2131232413;
        public static int tv_custom_style_data_xunjianquyu = 2131232414;
        public static int tv_custom_style_data_xunjianren = 2131232415;
        public static int tv_custom_style_jiazhengrenyuan = 2131232416;
        public static int tv_custom_style_jijiandianhua = 2131232417;
        public static int tv_custom_style_jijianren = 2131232418;
        public static int tv_custom_style_jingweidu = 2131232419;
        public static int tv_custom_style_location = 2131232420;
        public static int tv_custom_style_location_title = 2131232421;
        public static int tv_custom_style_rili = 2131232422;
        public static int tv_custom_style_shigongneirong = 2131232423;
        public static int tv_custom_style_shoujiandianhua = 2131232424;
        public static int tv_custom_style_shoujianren = 2131232425;
        public static int tv_custom_style_tianqi = 2131232426;
        public static int tv_custom_style_tianqi_title = 2131232427;
        public static int tv_custom_style_time = 2131232428;
        public static int tv_desc = 2131232429;
        public static int tv_dialog_member_confirm = 2131232430;
        public static int tv_feedback_count = 2131232432;
        public static int tv_gallery_cut = 2131232433;
        public static int tv_gallery_save = 2131232434;
        public static int tv_gallery_share = 2131232435;
        public static int tv_gallery_title = 2131232436;
        public static int tv_gallery_watermark = 2131232437;
        public static int tv_huiyuan = 2131232440;
        public static int tv_member_open = 2131232441;
        public static int tv_original_price = 2131232442;
        public static int tv_price = 2131232445;
        public static int tv_privacy_policy = 2131232446;
        public static int tv_record = 2131232447;
        public static int tv_record_continue = 2131232448;
        public static int tv_record_paused = 2131232449;
        public static int tv_record_time = 2131232450;
        public static int tv_settings = 2131232451;
        public static int tv_title = 2131232452;
        public static int tv_user_agreement = 2131232457;
        public static int tv_username = 2131232458;
        public static int tv_watermark_edit_add = 2131232459;
        public static int tv_watermark_edit_content_title = 2131232460;
        public static int tv_watermark_edit_list_title = 2131232461;
        public static int tv_watermark_list_title = 2131232462;
        public static int view = 2131232491;
        public static int view_pager = 2131232495;
        public static int vip_privacy = 2131232503;
        public static int web_view = 2131232506;
        public static int wechat_pay = 2131232507;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_custom_camera = 2131427357;
        public static int activity_flash_page_activty = 2131427358;
        public static int activity_link_me = 2131427359;
        public static int activity_location_search = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_member = 2131427362;
        public static int activity_settings = 2131427363;
        public static int activity_user_agreement = 2131427364;
        public static int custom_progress_dialog = 2131427486;
        public static int custom_style_1 = 2131427487;
        public static int custom_style_10 = 2131427488;
        public static int custom_style_11 = 2131427489;
        public static int custom_style_12 = 2131427490;
        public static int custom_style_13 = 2131427491;
        public static int custom_style_14 = 2131427492;
        public static int custom_style_15 = 2131427493;
        public static int custom_style_16 = 2131427494;
        public static int custom_style_17 = 2131427495;
        public static int custom_style_18 = 2131427496;
        public static int custom_style_19 = 2131427497;
        public static int custom_style_2 = 2131427498;
        public static int custom_style_20 = 2131427499;
        public static int custom_style_21 = 2131427500;
        public static int custom_style_22 = 2131427501;
        public static int custom_style_23 = 2131427502;
        public static int custom_style_3 = 2131427503;
        public static int custom_style_4 = 2131427504;
        public static int custom_style_5 = 2131427505;
        public static int custom_style_6 = 2131427506;
        public static int custom_style_7 = 2131427507;
        public static int custom_style_8 = 2131427508;
        public static int custom_style_9 = 2131427509;
        public static int dialog_ad_tips = 2131427525;
        public static int dialog_flash_options = 2131427526;
        public static int dialog_member = 2131427527;
        public static int dialog_progress = 2131427529;
        public static int dialog_quanyi = 2131427530;
        public static int dialog_screen_options = 2131427531;
        public static int dialog_watermark_edit_list = 2131427532;
        public static int dialog_watermark_list = 2131427533;
        public static int guide_page = 2131427538;
        public static int guide_page_5 = 2131427539;
        public static int guide_pay_commen = 2131427540;
        public static int item_position = 2131427543;
        public static int popup_login = 2131427803;
        public static int popupwindow_item_splash = 2131427804;
        public static int settings_custom_item_view = 2131427809;
        public static int watermark_edit_item_grid = 2131427825;
        public static int watermark_item_grid = 2131427826;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int dialog_checked = 2131623936;
        public static int dialog_close = 2131623937;
        public static int dialog_member_background = 2131623938;
        public static int dialog_member_button_background = 2131623939;
        public static int dialog_member_quan = 2131623940;
        public static int dialog_member_xianci = 2131623941;
        public static int dialog_no_check = 2131623942;
        public static int dialog_quanyi_bbackground = 2131623943;
        public static int dialog_quanyi_xianci = 2131623944;
        public static int gallery_cut = 2131623945;
        public static int gallery_share = 2131623946;
        public static int gallery_watermark = 2131623947;
        public static int guide_button_next = 2131623948;
        public static int guide_close = 2131623949;
        public static int guide_page_1 = 2131623950;
        public static int guide_page_2 = 2131623951;
        public static int guide_page_3 = 2131623952;
        public static int guide_page_4 = 2131623953;
        public static int guide_page_5 = 2131623954;
        public static int guide_pay_normal = 2131623955;
        public static int guide_pay_selector = 2131623956;
        public static int guide_pay_wx = 2131623957;
        public static int guide_pay_zfb = 2131623958;
        public static int ic_launcher = 2131623959;
        public static int ic_launcher_round = 2131623960;
        public static int link_me_xing = 2131623969;
        public static int login_close = 2131623972;
        public static int login_kuang = 2131623973;
        public static int login_wx = 2131623974;
        public static int member_background_1 = 2131623975;
        public static int member_background_2 = 2131623976;
        public static int member_background_3 = 2131623977;
        public static int recording = 2131623978;
        public static int recording_paused = 2131623979;
        public static int recording_stop = 2131623980;
        public static int settings_about = 2131623988;
        public static int settings_background = 2131623989;
        public static int settings_background_rectangle = 2131623990;
        public static int settings_clear = 2131623991;
        public static int settings_huiyuan = 2131623992;
        public static int settings_kefu = 2131623993;
        public static int settings_right = 2131623994;
        public static int settings_share = 2131623995;
        public static int settings_touxiaing = 2131623996;
        public static int settings_version_update = 2131623997;
        public static int settings_wode_huiyuan = 2131623998;
        public static int settings_yinsi = 2131623999;
        public static int settings_yuanxing = 2131624000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820724;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppTheme_TranslucentStatusBar = 2131886092;
        public static int BottomSheetDialog = 2131886366;
        public static int BottomSheetDialogFullScreen = 2131886367;
        public static int BottomSheetDialogTheme = 2131886368;
        public static int BottomSheetDialogThemeLogin = 2131886369;
        public static int BottomSheetStyle = 2131886370;
        public static int Theme_WatermarkCameraTest = 2131886733;
        public static int bottomSheetStyleWrapper = 2131887236;
        public static int text_ad_black_font14 = 2131887245;
        public static int tv_custom_1_text_style = 2131887264;
        public static int tv_custom_21_text_style = 2131887265;
        public static int tv_custom_text_style = 2131887266;

        private style() {
        }
    }

    public static final class styleable {
        public static int SettingsItemView_image_source;
        public static int SettingsItemView_text_content = 1;
        public static int[] SettingsItemView = {2130903581, 2130904294};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017155;
        public static int data_extraction_rules = 2132017157;
        public static int file_paths = 2132017158;
        public static int network_security_config = 2132017161;
        public static int pangle_file_paths = 2132017162;

        private xml() {
        }
    }

    private R() {
    }
}
