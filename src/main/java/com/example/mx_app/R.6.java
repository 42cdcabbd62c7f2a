package com.example.mx_app;

public final class R {
    public static final class string {
        public static final int select_one_plat_at_least = 2131165198;
        public static final int selection_of_cover = 2131165626;
        public static final int service_agreement = 2131165661;
        public static final int setup = 2131165624;
        public static final int share = 2131165278;
        public static final int share_canceled = 2131165197;
        public static final int share_completed = 2131165196;

        public static final int set_video = 2131165591;
        public static final int the_current_network = 2131165316;
        public static final int service_hao = 2131165499;

        public static final int share_zhi = 2131165598;

        public static final int shortmessage = 2131165232;
        public static final int user_agreement = 2131165605;

        public static final int toresetyourpassword = 2131165382;
        public static final int to_verify = 2131165583;
        public static final int to_release = 2131165658;
        public static final int you_number = 2131165653;
        public static final int venues_address = 2131165660;

        public static final int tab_found_list_item_txt_title = 2131165399;
        public static final int tab_found_list_item_txt_content = 2131165400;
        public static final int tab_found_list_item2_txt_content = 2131165401;
        public static final int tab_found_list_item3_txt_content = 2131165402;
        public static final int tab_found_list_item4_txt_content = 2131165403;
        public static final int successfully_created = 2131165416;

        public static final int the_dissolution_of_the_group = 2131165426;
        public static final int wills = 2131165427;
        public static final int the_main_group = 2131165430;
        public static final int three_hundred = 2131165434;
        public static final int weiershi = 2131165446;
        public static final int the_goddess = 2131165447;
        public static final int the_home_page = 2131165451;
        public static final int the_official_service_no = 2131165455;
        public static final int the_mx_group = 2131165461;
        public static final int txt_official_get_more_service = 2131165462;
        public static final int txt_find_people_to_play = 2131165463;
        public static final int taday = 2131165473;
        public static final int the_dynamic_txt_time = 2131165480;

        public static final int txt_course_name = 2131165483;

        public static final int txt_teaching_coach = 2131165488;
        public static final int txt_club_address = 2131165490;
        public static final int txt_course_time = 2131165492;
        public static final int txt_registered = 2131165494;
        public static final int txt_the_number_of_applicants = 2131165495;

        public static final int the_official_dynamic = 2131165500;
        public static final int the_official_description = 2131165502;
        public static final int tv_length = 2131165504;
        public static final int the_choice_of_fitness_type = 2131165506;
        public static final int start_time = 2131165507;
        public static final int start_time1 = 2131165508;
        public static final int the_number_of_applicants = 2131165517;
        public static final int yoga = 2131165515;
        public static final int three_five = 2131165518;
        public static final int tabTalk = 2131165519;
        public static final int tabAddFriend = 2131165520;
        public static final int tabSportsWay = 2131165521;
        public static final int username = 2131165352;

        public static final int update = 2131165534;
        public static final int toupdate = 2131165535;
        public static final int updatetime = 2131165536;
        public static final int the_basic_information = 2131165539;
        public static final int sex = 2131165542;
        public static final int the_host_city = 2131165545;
        public static final int the_fitness_field = 2131165546;
        public static final int the_purpose_of_body_building = 2131165547;
        public static final int women = 2131165553;
        public static final int the_bound = 2131165555;
        public static final int unbinding = 2131165556;
        public static final int set_up = 2131165569;
        public static final int update_password = 2131165561;
        public static final int unlogin = 2131165562;
        public static final int vibration = 2131165566;
        public static final int weeklist = 2131165822;
        public static final int weeklistdata = 2131165823;
        public static final int weeklistdata1 = 2131165824;
      
        public static final int version_of_the_introduction = 2131165607;
        public static final int the_current_version = 2131165609;
        public static final int tip_logining = 2131165737;
        public static final int txt_the_official_dynamic_describe = 2131165501;
        public static final int title = 2131165736;
        public static final int tip_filtering = 2131165738;
        public static final int yourlength = 2131165800;
        public static final int temporary_does_not = 2131165346;
        public static final int sharing = 2131165193;
        public static final int share_to = 2131165194;
        public static final int share_failed = 2131165200;
        public static final int sinaweibo = 2131165221;
        public static final int tencentweibo = 2131165222;
        public static final int website = 2131165207;
        public static final int weibo_oauth_regiseter = 2131165206;
        public static final int weibo_upload_content = 2131165208;
        public static final int text_ack_msg = 2131165389;
        public static final int text_delivered_msg = 2131165390;
        public static final int tabContactor = 2131165387;

        public static final int txt_registered_person = 2131165496;
        public static final int txtRegistAgree = 2131165383;

        public static final int video_zan = 2131165837;
        public static final int selfFilter = 2131165364;
        public static final int transend = 2131165372;
        public static final int sweep = 2131165791;
        public static final int yeschose = 2131165799;
        public static final int smscontent = 2131165802;

        public static final int stop_shooting = 2131165633;
        public static final int upadtepassword = 2131165813;

        public static final int sendpassword = 2131165810;
        public static final int the_individual_dynamic = 2131165602;

        public static final int updatenickname = 2131165731;
        public static final int youdao = 2131165237;
        public static final int search_new = 2131165721;
        public static final int send_the_request_is = 2131165298;

        public static final int the_coach_said = 2131165603;

        public static final int tip_getActivitiesList = 2131165752;
        public static final int send_failure_please = 2131165712;
        public static final int send_fail = 2131165686;
        public static final int sd_card_does_not_exist = 2131165709;
        public static final int start_shooting = 2131165632;
        public static final int zero_five = 2131165627;
      
        public static final int the_local_video = 2131165616;

        public static final int ten = 2131165595;
        public static final int video = 2131165663;
        public static final int video_show = 2131165587;
        public static final int share_to_qzone_default = 2131165273;

        public static final int see_details = 2131165649;
        public static final int select_a_friend = 2131165205;
        public static final int select_contacts = 2131165304;
        public static final int shake2share = 2131165204;
        public static final int share_to_baidutieba = 2131165268;
        public static final int share_to_mingdao = 2131165272;
        public static final int share_to_qq = 2131165270;
        public static final int share_to_qzone = 2131165269;
        public static final int sohumicroblog = 2131165233;
        public static final int sohusuishenkan = 2131165234;
        public static final int submit_binding = 2131165571;
        public static final int sudingfang = 2131165440;
        public static final int tabFound = 2131165385;
        public static final int tabMine = 2131165388;
        public static final int tabMsg = 2131165386;
        public static final int tabNear = 2131165384;
        public static final int teaching_coach1 = 2131165489;
        public static final int tencent_news = 2131165394;
        public static final int thank_mx = 2131165580;
        public static final int the_current_group_has_not = 2131165705;
        public static final int the_title_of_the_video = 2131165589;
        public static final int the_vicinity_of_the_group = 2131165439;
        public static final int tip_creating = 2131165749;
        public static final int tip_deleting = 2131165748;
        public static final int tip_feedback = 2131165758;
        public static final int tip_friendAddSuccess = 2131165754;
        public static final int tip_friendHasAdded = 2131165753;
        public static final int tip_getGroupList = 2131165744;
        public static final int tip_getInfo = 2131165739;
        public static final int tip_getInfoList = 2131165746;
        public static final int tip_getNearInfo = 2131165741;
        public static final int tip_getPersonDynamicList = 2131165743;
        public static final int tip_getPersonDynamicNew = 2131165742;
        public static final int tip_getServiceList = 2131165745;
        public static final int tip_getVerificationcode = 2131165740;
        public static final int tip_has_good = 2131165751;
        public static final int tip_inviteSuccess = 2131165755;
        public static final int tip_searching = 2131165750;
        public static final int tip_sending = 2131165747;
        public static final int tip_sendingSuccess = 2131165757;
        public static final int tip_uploadSuccess = 2131165756;
        public static final int tumblr = 2131165245;
        public static final int twitter = 2131165228;
        public static final int txtInputGroupFrend = 2131165376;
        public static final int txtInputOfficlFrend = 2131165375;
        public static final int txtInputPasswrod = 2131165380;
        public static final int txtInputPasswrodRepeat = 2131165381;
        public static final int txtInputRegistActiveCode = 2131165378;
        public static final int txtInputRegistPhone = 2131165377;
        public static final int txtInputSearchFrend = 2131165374;
        public static final int txtInputUserName = 2131165379;
        public static final int txt_club_address1 = 2131165491;
        public static final int txt_course_introduction = 2131165486;
        public static final int txt_course_introduction1 = 2131165487;
        public static final int txt_course_name1 = 2131165485;
        public static final int txt_course_time1 = 2131165493;
        public static final int unable_to_get_loaction = 2131165707;
        public static final int unfinished = 2131165787;
        public static final int unknown_time = 2131165279;
        public static final int use = 2131165630;
        public static final int use_login_button = 2131165274;
        public static final int userId = 2131165368;
        public static final int version_name = 2131165827;
        public static final int video_introduction = 2131165593;
        public static final int videoplayer_complete = 2131165590;
        public static final int vkontakte = 2131165247;
        public static final int voice = 2131165565;
        public static final int voice_call = 2131165697;
        public static final int wechat = 2131165224;
        public static final int wechat_client_inavailable = 2131165209;
        public static final int wechatfavorite = 2131165226;
        public static final int wechatmoments = 2131165225;
        public static final int whatsapp = 2131165256;
        public static final int whatsapp_client_inavailable = 2131165218;
        public static final int yixin = 2131165249;
        public static final int yixin_client_inavailable = 2131165214;
        public static final int yixinmoments = 2131165250;
        public static final int you_are_group = 2131165706;
    }

    public static final class styleable {
        /* Index constants give an attribute's position within the matching array below. */
        public static final int CircleImageView_border_color = 1;

        public static final int CircleImageView_border_width = 0;

        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

        public static final int PullToRefresh_ptrAnimationStyle = 12;

        public static final int PullToRefresh_ptrDrawable = 6;

        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int PullToRefresh_ptrDrawableEnd = 8;

        public static final int PullToRefresh_ptrDrawableStart = 7;

        public static final int PullToRefresh_ptrDrawableTop = 17;

        public static final int PullToRefresh_ptrHeaderBackground = 1;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static final int PullToRefresh_ptrMode = 4;

        public static final int PullToRefresh_ptrOverScroll = 9;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        public static final int PullToRefresh_ptrShowIndicator = 5;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int StaggeredGridView_drawSelectorOnTop = 0;

        public static final int StaggeredGridView_numColumns = 1;

        public static final int SwitchButton_bmHeight = 1;

        public static final int SwitchButton_bmWidth = 0;

        public static final int[] CircleImageView = { 2130771987, 2130771988 };

        public static final int[] PullToRefresh = { 2130771968, 2130771969, 2130771970,
                2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
                2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
                2130771983, 2130771984, 2130771985, 2130771986 };

        public static final int[] StaggeredGridView = { 2130771989, 2130771990 };

        public final static int[] SwitchButton = { 2130771991, 2130771992 };
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296261;
        public static final int AppTheme = 2131296264;
        public static final int loginTextStyle = 2131296265;
        public static final int loginEditStyle = 2131296266;
        public static final int tabTextStyle = 2131296267;
        public static final int devide_line_eee = 2131296259;
        public static final int titleTextStyle = 2131296268;
        public static final int ActionSheetDialogAnimation = 2131296299;
        public static final int ActionSheetDialogStyle = 2131296298;
        public static final int ActivityToActivityTransparent = 2131296262;
        public static final int AlertDialogStyle = 2131296297;
        public static final int ImageloadingDialogStyle = 2131296257;
        public static final int LoadingDialog = 2131296295;
        public static final int MyDialogStyle = 2131296258;
        public static final int btnCommentSytle = 2131296277;
        public static final int btnGoodSytle = 2131296278;
        public static final int btnMsgstyle = 2131296260;
        public static final int chat_content_date_style = 2131296284;
        public static final int chat_text_date_style = 2131296282;
        public static final int chat_text_name_style = 2131296283;
        public static final int contactorPagerTitleTextStyle = 2131296281;
        public static final int custom_checkbox = 2131296256;
        public static final int editSearchFriendEditStyle = 2131296285;
        public static final int listAgeTextStyle = 2131296274;
        public static final int listDistanceTextStyle = 2131296271;
        public static final int listGroupMemberCountTextStyle = 2131296275;
        public static final int listHobbyTextStyle = 2131296273;
        public static final int listMonthTextStyle = 2131296279;
        public static final int listRecommendTextStyle = 2131296270;
        public static final int listSubjectTextStyle = 2131296276;
        public static final int listTimeTextStyle = 2131296272;
        public static final int listUsernameTextStyle = 2131296269;
        public static final int listYearTextStyle = 2131296280;
        public static final int myShowItemStyle = 2131296293;
        public static final int noAnimation = 2131296263;
        public static final int popuStyle = 2131296287;
        public static final int styleImageBack = 2131296296;
        public static final int textCommentContentStyle = 2131296291;
        public static final int textCommentMoreStyle = 2131296292;
        public static final int textFilterStyle = 2131296294;
        public static final int textMyMXNumTextStyle = 2131296286;
        public static final int textMyShowItemContentStyle = 2131296290;
        public static final int textMyShowItemGroupStyle = 2131296289;
        public static final int textMyShowItemTitleStyle = 2131296288;
    }
}
