package com.example.tone;

public final class R {

    public static final class anim {
        public static final int activity_close = 2130968576;
        public static final int activity_open = 2130968577;
        public static final int list_anim = 2130968578;
        public static final int navagation_list_anim = 2130968579;
        public static final int push_up_in = 2130968580;
        public static final int push_up_out = 2130968581;
        public static final int reverse_anim = 2130968582;
        public static final int rotating = 2130968583;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int ListButBreak = 2131099652;
        public static final int ListButText = 2131099653;
        public static final int black = 2131099649;
        public static final int gray = 2131099650;
        public static final int light_blue = 2131099651;
        public static final int possible_result_points = 2131099656;
        public static final int result_view = 2131099654;
        public static final int viewfinder_mask = 2131099655;
        public static final int white = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int allview_load_failed = 2130837504;
        public static final int allview_load_succeed = 2130837505;
        public static final int allview_loading = 2130837506;
        public static final int allview_pull_icon_big = 2130837507;
        public static final int allview_pullup_icon_big = 2130837508;
        public static final int allview_refresh_failed = 2130837509;
        public static final int allview_refresh_succeed = 2130837510;
        public static final int allview_refreshing = 2130837511;
        public static final int bmfw = 2130837512;
        public static final int focus_bg = 2130837513;
        public static final int focus_point_1 = 2130837514;
        public static final int focus_point_2 = 2130837515;
        public static final int focus_point_3 = 2130837516;
        public static final int focus_point_4 = 2130837517;
        public static final int focus_point_5 = 2130837518;
        public static final int fuwutemp = 2130837519;
        public static final int gouwutemp = 2130837520;
        public static final int ic_launcher = 2130837521;
        public static final int logogray90 = 2130837522;
        public static final int logoimg = 2130837523;
        public static final int logoioc = 2130837524;
        public static final int mm_title_back_btn = 2130837525;
        public static final int mm_title_back_focused = 2130837526;
        public static final int mm_title_back_normal = 2130837527;
        public static final int mm_title_back_pressed = 2130837528;
        public static final int mmtitle_bg_alpha = 2130837529;
        public static final int n1 = 2130837530;
        public static final int n2 = 2130837531;
        public static final int n3 = 2130837532;
        public static final int n4 = 2130837533;
        public static final int n5 = 2130837534;
        public static final int n6 = 2130837535;
        public static final int progress_bar_states = 2130837536;
        public static final int tb1 = 2130837537;
        public static final int tb1a = 2130837538;
        public static final int tb2 = 2130837539;
        public static final int tb2a = 2130837540;
        public static final int tb3 = 2130837541;
        public static final int tb3a = 2130837542;
        public static final int tb4 = 2130837543;
        public static final int tb4a = 2130837544;
        public static final int tbc = 2130837545;
        public static final int tbmain = 2130837546;
        public static final int tbmaina = 2130837547;
        public static final int tileback = 2130837548;
        public static final int topimg = 2130837549;
        public static final int yjch = 2130837550;
        public static final int yjfc = 2130837551;
        public static final int yjwh = 2130837552;
        public static final int yyyj = 2130837553;
        public static final int zstz = 2130837554;
    }

    public static final class id {
        public static final int Button01 = 2131230744;
        public static final int ImageView01 = 2131230776;
        public static final int ImageView3 = 2131230778;
        public static final int ImageView4 = 2131230781;
        public static final int InfoListLayout = 2131230797;
        public static final int ScrollMain = 2131230739;
        public static final int TextView01 = 2131230777;
        public static final int TextView3 = 2131230779;
        public static final int TextView4 = 2131230782;
        public static final int about_version_code = 2131230734;
        public static final int auto_focus = 2131230720;
        public static final int botabLayout = 2131230753;
        public static final int but1 = 2131230764;
        public static final int but2 = 2131230765;
        public static final int but3 = 2131230766;
        public static final int but4 = 2131230767;
        public static final int but5 = 2131230768;
        public static final int butDataClean = 2131230745;
        public static final int butUpdatedVersion = 2131230746;
        public static final int button_back = 2131230749;
        public static final int contentText = 2131230810;
        public static final int content_view = 2131230752;
        public static final int decode = 2131230721;
        public static final int decode_failed = 2131230722;
        public static final int decode_succeeded = 2131230723;
        public static final int encode_failed = 2131230724;
        public static final int encode_succeeded = 2131230725;
        public static final int focusGallery = 2131230808;
        public static final int focusPointImage = 2131230811;
        public static final int fullscreen_custom_content = 2131230770;
        public static final int gridview = 2131230732;
        public static final int head_view = 2131230790;
        public static final int ibut1 = 2131230754;
        public static final int ibut2 = 2131230756;
        public static final int ibut3 = 2131230758;
        public static final int ibut4 = 2131230760;
        public static final int imageEiskClient = 2131230741;
        public static final int imageFuWu = 2131230747;
        public static final int imageList_img = 2131230795;
        public static final int imageView1 = 2131230748;
        public static final int imageView_InfoList = 2131230799;
        public static final int include1 = 2131230738;
        public static final int launch_product_query = 2131230726;
        public static final int linearlayout_text = 2131230798;
        public static final int listViewInfo = 2131230775;
        public static final int loading_icon = 2131230787;
        public static final int loadmore_view = 2131230785;
        public static final int loadstate_iv = 2131230789;
        public static final int loadstate_tv = 2131230788;
        public static final int loginlinearLayout = 2131230784;
        public static final int logolayout = 2131230763;
        public static final int main_content = 2131230771;
        public static final int mainlayout = 2131230774;
        public static final int preview_view = 2131230736;
        public static final int pull_icon = 2131230791;
        public static final int pullup_icon = 2131230786;
        public static final int quit = 2131230727;
        public static final int refresh_view = 2131230751;
        public static final int refreshing_icon = 2131230792;
        public static final int restart_preview = 2131230728;
        public static final int return_scan_result = 2131230729;
        public static final int scrollView1 = 2131230773;
        public static final int search_book_contents_failed = 2131230730;
        public static final int search_book_contents_succeeded = 2131230731;
        public static final int split = 2131230735;
        public static final int state_iv = 2131230794;
        public static final int state_tv = 2131230793;
        public static final int tablayout = 2131230762;
        public static final int text1 = 2131230755;
        public static final int text2 = 2131230757;
        public static final int text3 = 2131230759;
        public static final int text4 = 2131230761;
        public static final int textMark = 2131230803;
        public static final int textMark1 = 2131230813;
        public static final int textSortName = 2131230802;
        public static final int textSortName1 = 2131230812;
        public static final int textView1 = 2131230740;
        public static final int textView2 = 2131230742;
        public static final int textView3 = 2131230780;
        public static final int textView4 = 2131230783;
        public static final int textview_Descrtion = 2131230801;
        public static final int textview_ID = 2131230807;
        public static final int textview_Path = 2131230806;
        public static final int textview_Title = 2131230800;
        public static final int textview_click = 2131230805;
        public static final int textview_date = 2131230804;
        public static final int textview_title = 2131230750;
        public static final int titleText = 2131230809;
        public static final int tv = 2131230796;
        public static final int txtEdition = 2131230743;
        public static final int viewfinder_view = 2131230737;
        public static final int viewpage = 2131230769;
        public static final int webview = 2131230733;
        public static final int webview_player = 2131230772;
    }

    public static final class layout {
        public static final int activity_capture = 2130903040;
        public static final int activity_configure = 2130903041;
        public static final int activity_fu_wu = 2130903042;
        public static final int activity_gou_wu = 2130903043;
        public static final int activity_info_list = 2130903044;
        public static final int activity_main = 2130903045;
        public static final int activity_tab2_main = 2130903046;
        public static final int activity_tab_main = 2130903047;
        public static final int activity_title = 2130903048;
        public static final int activity_web = 2130903049;
        public static final int activity_zxmain = 2130903050;
        public static final int activty_infolist = 2130903051;
        public static final int allview_load_more = 2130903052;
        public static final int allview_refresh_head = 2130903053;
        public static final int image_list = 2130903054;
        public static final int list_item_layout = 2130903055;
        public static final int listview_infolist = 2130903056;
        public static final int listview_toplist = 2130903057;
    }

    public static final class raw {
        public static final int beep = 2131034112;
        public static final int realm_properties = 2131034113;
    }

    public static final class string {
        public static final int Column_1 = 2131296271;
        public static final int Column_2 = 2131296272;
        public static final int Column_3 = 2131296273;
        public static final int Column_4 = 2131296274;
        public static final int DataClean = 2131296283;
        public static final int EiskClientHelp = 2131296279;
        public static final int Login = 2131296275;
        public static final int LoginHelp = 2131296278;
        public static final int Newest = 2131296282;
        public static final int Refresh = 2131296276;
        public static final int UpdatedVersion = 2131296281;
        public static final int WelcomeToOurWorld = 2131296270;
        public static final int action_settings = 2131296268;
        public static final int app_name = 2131296266;
        public static final int hello_world = 2131296267;
        public static final int load_fail = 2131296265;
        public static final int load_succeed = 2131296264;
        public static final int loading = 2131296263;
        public static final int pull_to_refresh = 2131296256;
        public static final int pullup_to_load = 2131296261;
        public static final int refresh_fail = 2131296260;
        public static final int refresh_succeed = 2131296259;
        public static final int refreshing = 2131296258;
        public static final int release_to_load = 2131296262;
        public static final int release_to_refresh = 2131296257;
        public static final int scan_text = 2131296287;
        public static final int title_activity_configure = 2131296277;
        public static final int title_activity_info_list = 2131296269;
        public static final int title_activity_tab_d = 2131296285;
        public static final int title_activity_tab_main = 2131296284;
        public static final int title_activity_zxmain = 2131296286;
        public static final int update = 2131296280;
    }
}
