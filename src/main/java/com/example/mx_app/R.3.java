package com.example.mx_app;

public final class R {
	public static final class id {
		public static final int layout_tab_found_man_girl_img=0x7f0601ac;
		public static final int layout_tab_found_man_girl_img_back=0x7f0601c0;
		public static final int layout_tab_found_man_girl_img_go=0x7f0601ad;
		public static final int layout_tab_found_man_girl_rel_yuan=0x7f0601b0;
		public static final int layout_tab_found_man_girl_title=0x7f0601bf;
		public static final int layout_tab_found_man_girl_txt=0x7f0601ae;
		public static final int layout_tab_found_man_girl_txt_content=0x7f0601af;
		public static final int layout_tab_found_man_girl_txt_yuan=0x7f0601b1;
		public static final int layout_tab_found_mx_add_group_btn=0x7f060262;
		public static final int layout_tab_found_mx_add_group_btn_img=0x7f060264;
		public static final int layout_tab_found_mx_add_group_btn_txt=0x7f060263;
		/** 头像的VIP */
		public static final int layout_tab_found_mx_add_group_img_VIP=0x7f0601d6;
		/** 头像认证 */
		public static final int layout_tab_found_mx_add_group_img_certificate=0x7f0601d3;
		/** 头像等级 */
		public static final int layout_tab_found_mx_add_group_img_grade=0x7f0601d1;
		/** 认证标记图片 */
		public static final int layout_tab_found_mx_add_group_img_mark=0x7f0601d4;
		/** 头像的教练 */
		public static final int layout_tab_found_mx_add_group_img_teach=0x7f0601d5;
		public static final int layout_tab_found_mx_add_group_introduction_rel=0x7f0601dc;
		public static final int layout_tab_found_mx_add_group_introduction_txt=0x7f0601dd;
		public static final int layout_tab_found_mx_add_group_members_rel=0x7f0601d7;
		/** 箭头 */
		public static final int layout_tab_found_mx_add_group_name_img_go=0x7f0601db;
		/** 头像图片 */
		public static final int layout_tab_found_mx_add_group_name_img_the_picture=0x7f0601da;
		public static final int layout_tab_found_mx_add_group_name_rel=0x7f0601cf;
		/** 成员数量-- */
		public static final int layout_tab_found_mx_add_group_name_txt_number=0x7f0601d9;
		public static final int layout_tab_found_mx_add_group_rel_dialog=0x7f06026c;
		public static final int layout_tab_found_mx_add_group_rel_dialog_img=0x7f06026e;
		public static final int layout_tab_found_mx_add_group_rel_dialog_txt=0x7f06026d;
		/** ，头像图片布局 */
		public static final int layout_tab_found_mx_add_group_rel_the_picture=0x7f0601cd;
		public static final int layout_tab_found_mx_add_group_the_picture=0x7f0601ce;
		public static final int layout_tab_found_mx_add_group_title=0x7f0601c8;
		public static final int layout_tab_found_mx_add_group_title_img_back=0x7f0601ca;
		public static final int layout_tab_found_mx_add_group_title_txt_more=0x7f060246;
		/** 用户名称 */
		public static final int layout_tab_found_mx_add_group_txt_name=0x7f0601d0;
		public static final int layout_tab_found_mx_add_group_txt_name_members=0x7f0601d8;
		/** 级别 */
		public static final int layout_tab_found_mx_add_group_txt_number=0x7f0601d2;
		public static final int layout_tab_found_mx_add_group_txt_title=0x7f0601c9;
		public static final int layout_tab_found_mx_create_a_group_add_the_picture=0x7f0601e5;
		public static final int layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit=0x7f0601ee;
		public static final int layout_tab_found_mx_create_a_group_fill_in_the_introduction_rel=0x7f0601ed;
		public static final int layout_tab_found_mx_create_a_group_fill_in_the_introduction_txt=0x7f0601ef;
		public static final int layout_tab_found_mx_create_a_group_interest_in_fitness_rel=0x7f0601eb;
		/** 选择健身项目 */
		public static final int layout_tab_found_mx_create_a_group_interest_in_fitness_txt=0x7f0601ec;
		public static final int layout_tab_found_mx_create_a_group_name_rel=0x7f0601e8;
		public static final int layout_tab_found_mx_create_a_group_rel_the_picture=0x7f0601e6;
		public static final int layout_tab_found_mx_create_a_group_title=0x7f0601e0;
		public static final int layout_tab_found_mx_create_a_group_title_txt_cancel=0x7f0601e1;
		public static final int layout_tab_found_mx_create_a_group_title_txt_submit=0x7f0601e2;
		public static final int layout_tab_found_mx_edit_group_add_the_picture_or_delete=0x7f0601f8;
		public static final int layout_tab_found_mx_edit_group_btn=0x7f0601f5;
		public static final int layout_tab_found_mx_edit_group_fill_in_the_introduction_rel=0x7f0601ff;
		public static final int layout_tab_found_mx_edit_group_img=0x7f0601f7;
		public static final int layout_tab_found_mx_edit_group_interest_in_fitness_img_go=0x7f0601fe;
		public static final int layout_tab_found_mx_edit_group_interest_in_fitness_rel=0x7f0601fc;
		public static final int layout_tab_found_mx_edit_group_interest_in_fitness_txt=0x7f0601fd;
		public static final int layout_tab_found_mx_edit_group_name_rel=0x7f0601fa;
		public static final int layout_tab_found_mx_edit_group_name_txt=0x7f0601fb;
		public static final int layout_tab_found_mx_edit_group_rel_the_picture=0x7f0601f9;
		public static final int layout_tab_found_mx_edit_group_title=0x7f0601f2;
		public static final int layout_tab_found_mx_edit_group_title_txt_cancel=0x7f0601f3;
		public static final int layout_tab_found_mx_edit_group_title_txt_submit=0x7f0601f4;
		public static final int layout_tab_found_mx_edit_group_txt=0x7f0601f6;
		public static final int layout_tab_found_mx_group_members_list_item_img=0x7f060207;
		public static final int layout_tab_found_mx_group_members_list_item_img_the_picture=0x7f060209;
		public static final int layout_tab_found_mx_group_members_list_item_img_the_picture2=0x7f060208;
		public static final int layout_tab_found_mx_group_members_list_item_img_the_picture3=0x7f06020a;
		public static final int layout_tab_found_mx_group_members_list_item_img_the_picture4=0x7f06020b;
		public static final int layout_tab_found_mx_group_members_list_item_img_the_picture5=0x7f06020c;
		
		/** 健身项目标签-可多个显示 */
		public static final int layout_tab_found_mx_group_members_list_item_interest_in_fitness_txt=0x7f06020d;
		public static final int layout_tab_found_mx_group_members_list_item_txt=0x7f06020e;
		/** 岁 */
		public static final int layout_tab_found_mx_group_members_list_item_txt_age=0x7f06020f;
		public static final int layout_tab_found_mx_group_members_title=0x7f060204;
		/** 返回 */
		public static final int layout_tab_found_mx_group_members_title_img_cancel=0x7f060205;
		public static final int layout_tab_found_mx_group_members_title_txt_complete=0x7f060206;
		public static final int layout_tab_found_mx_group_title=0x7f060200;
		public static final int layout_tab_found_mx_group_title_img_back=0x7f060201;
		public static final int layout_tab_found_mx_group_title_txt_establish=0x7f060202;
		public static final int layout_tab_found_mx_invite_friends_list_item_img=0x7f06021c;
		public static final int layout_tab_found_mx_invite_friends_list_item_img_chose=0x7f060224;
		public static final int layout_tab_found_mx_invite_friends_list_item_img_the_picture=0x7f06021e;
		public static final int layout_tab_found_mx_invite_friends_list_item_img_the_picture2=0x7f06021d;
		public static final int layout_tab_found_mx_invite_friends_list_item_img_the_picture3=0x7f06021f;
		public static final int layout_tab_found_mx_invite_friends_list_item_img_the_picture4=0x7f060220;
		public static final int layout_tab_found_mx_invite_friends_list_item_interest_in_fitness_txt=0x7f060221;
		public static final int layout_tab_found_mx_invite_friends_list_item_txt=0x7f060222;
		/** 岁 */
		public static final int layout_tab_found_mx_invite_friends_list_item_txt_age=0x7f060223;
		public static final int layout_tab_found_mx_invite_friends_title=0x7f060218;
		public static final int layout_tab_found_mx_invite_friends_title_txt_cancel=0x7f06021a;
		public static final int layout_tab_found_mx_invite_friends_title_txt_invite=0x7f06021b;
		/** 邀请好友 */
		public static final int layout_tab_found_mx_invite_friends_title_txt_invite_friends=0x7f060219;
		public static final int layout_tab_found_mx_main_view_fitness_information_details_txt_introduction=0x7f060241;
		public static final int layout_tab_found_mx_main_view_img_VIP=0x7f060233;
		/** 头像认证 */
		public static final int layout_tab_found_mx_main_view_img_certificate=0x7f060230;
		public static final int layout_tab_found_mx_main_view_img_grade=0x7f06022e;
		/** 认证标记图片 */
		public static final int layout_tab_found_mx_main_view_img_mark=0x7f060231;
		public static final int layout_tab_found_mx_main_view_img_teach=0x7f060232;
		public static final int layout_tab_found_mx_main_view_interest_in_fitness_rel=0x7f06023a;
		public static final int layout_tab_found_mx_main_view_interest_in_fitness_txt=0x7f06023b;
		public static final int layout_tab_found_mx_main_view_introduction_rel=0x7f06023f;
		public static final int layout_tab_found_mx_main_view_introduction_txt=0x7f060240;
		public static final int layout_tab_found_mx_main_view_members_img_the_picture=0x7f060239;
		public static final int layout_tab_found_mx_main_view_members_rel=0x7f060234;
		public static final int layout_tab_found_mx_main_view_name_img_add_the_picture2=0x7f060257;
		public static final int layout_tab_found_mx_main_view_name_img_add_the_picture3=0x7f060258;
		public static final int layout_tab_found_mx_main_view_name_img_add_the_picture4=0x7f060259;
		public static final int layout_tab_found_mx_main_view_name_img_add_the_picture5=0x7f06025a;
		/** 箭头 */
		public static final int layout_tab_found_mx_main_view_name_img_go=0x7f060238;
		public static final int layout_tab_found_mx_main_view_name_img_the_picture=0x7f060237;
		public static final int layout_tab_found_mx_main_view_name_img_the_picture2=0x7f06023c;
		public static final int layout_tab_found_mx_main_view_name_img_the_picture3=0x7f06023d;
		public static final int layout_tab_found_mx_main_view_name_img_the_picture4=0x7f06023e;
		public static final int layout_tab_found_mx_main_view_name_rel=0x7f06022c;
		public static final int layout_tab_found_mx_main_view_name_txt_number=0x7f060236;
		/** ，头像图片布局 */
		public static final int layout_tab_found_mx_main_view_rel_the_picture=0x7f06022a;
		public static final int layout_tab_found_mx_main_view_the_picture=0x7f06022b;
		/** 详情主界面 */
		public static final int layout_tab_found_mx_main_view_title=0x7f060225;
		public static final int layout_tab_found_mx_main_view_title_img_back=0x7f060227;
		public static final int layout_tab_found_mx_main_view_title_txt_edit=0x7f060247;
		public static final int layout_tab_found_mx_main_view_txt_name=0x7f06022d;
		public static final int layout_tab_found_mx_main_view_txt_name_members=0x7f060235;
		public static final int layout_tab_found_mx_main_view_txt_number=0x7f06022f;
		public static final int layout_tab_found_mx_main_view_txt_title=0x7f060226;
		public static final int layout_tab_found_mx_no_add_group_fitness_information_details_txt_introduction=0x7f060261;
		public static final int layout_tab_found_mx_no_add_group_img_VIP=0x7f060250;
		public static final int layout_tab_found_mx_no_add_group_img_certificate=0x7f060252;
		public static final int layout_tab_found_mx_no_add_group_img_grade=0x7f06024f;
		public static final int layout_tab_found_mx_no_add_group_img_mark=0x7f060251;
		public static final int layout_tab_found_mx_no_add_group_interest_in_fitness_rel=0x7f06025d;
		public static final int layout_tab_found_mx_no_add_group_interest_in_fitness_txt=0x7f06025e;
		public static final int layout_tab_found_mx_no_add_group_introduction_rel=0x7f06025f;
		public static final int layout_tab_found_mx_no_add_group_introduction_txt=0x7f060260;
		public static final int layout_tab_found_mx_no_add_group_lin=0x7f060265;
		public static final int layout_tab_found_mx_no_add_group_members_img_the_picture=0x7f06025c;
		public static final int layout_tab_found_mx_no_add_group_members_rel=0x7f060253;
		public static final int layout_tab_found_mx_no_add_group_name_img_go=0x7f06025b;
		public static final int layout_tab_found_mx_no_add_group_name_img_the_picture1=0x7f060256;
		public static final int layout_tab_found_mx_no_add_group_name_rel=0x7f06024c;
		public static final int layout_tab_found_mx_no_add_group_name_txt_number=0x7f060255;
		/** ，头像图片布局 */
		public static final int layout_tab_found_mx_no_add_group_rel_the_picture=0x7f06024b;
		public static final int layout_tab_found_mx_no_add_group_title=0x7f060242;
		public static final int layout_tab_found_mx_no_add_group_title_img_back=0x7f060244;
		public static final int layout_tab_found_mx_no_add_group_title_txt_report=0x7f060245;
		public static final int layout_tab_found_mx_no_add_group_txt_name=0x7f06024d;
		public static final int layout_tab_found_mx_no_add_group_txt_name_members=0x7f060254;
		public static final int layout_tab_found_mx_no_add_group_txt_number=0x7f06024e;
		public static final int layout_tab_found_mx_no_add_group_txt_tietle=0x7f060243;
		public static final int layout_tab_found_mx_successfully_created_btn_complete=0x7f06028b;
		public static final int layout_tab_found_mx_successfully_created_fitness_information_details_txt_introduction=0x7f06028a;
		/** 头像等级 */
		public static final int layout_tab_found_mx_successfully_created_img_grade=0x7f06027a;
		public static final int layout_tab_found_mx_successfully_created_img_picture=0x7f060279;
		public static final int layout_tab_found_mx_successfully_created_img_picture2=0x7f060278;
		public static final int layout_tab_found_mx_successfully_created_img_picture3=0x7f060277;
		public static final int layout_tab_found_mx_successfully_created_interest_in_fitness_rel=0x7f060283;
		public static final int layout_tab_found_mx_successfully_created_interest_in_fitness_txt=0x7f060284;
		public static final int layout_tab_found_mx_successfully_created_introduction_rel=0x7f060288;
		public static final int layout_tab_found_mx_successfully_created_introduction_txt=0x7f060289;
		public static final int layout_tab_found_mx_successfully_created_members_img_the_picture=0x7f060281;
		public static final int layout_tab_found_mx_successfully_created_members_rel=0x7f06027c;
		public static final int layout_tab_found_mx_successfully_created_name_img_add_the_picture=0x7f060280;
		public static final int layout_tab_found_mx_successfully_created_name_img_go=0x7f06027f;
		public static final int layout_tab_found_mx_successfully_created_name_img_the_picture=0x7f06027e;
		public static final int layout_tab_found_mx_successfully_created_name_img_the_picture2=0x7f060285;
		public static final int layout_tab_found_mx_successfully_created_name_img_the_picture3=0x7f060286;
		public static final int layout_tab_found_mx_successfully_created_name_img_the_picture4=0x7f060287;
		public static final int layout_tab_found_mx_successfully_created_name_rel=0x7f060275;
		public static final int layout_tab_found_mx_successfully_created_name_txt_number=0x7f060282;
		public static final int layout_tab_found_mx_successfully_created_rel_the_picture=0x7f060273;
		public static final int layout_tab_found_mx_successfully_created_the_picture=0x7f060274;
		/** 创建成功 */
		public static final int layout_tab_found_mx_successfully_created_title=0x7f060270;
		public static final int layout_tab_found_mx_successfully_created_txt_name=0x7f060276;
		public static final int layout_tab_found_mx_successfully_created_txt_name_members=0x7f06027d;
		public static final int layout_tab_found_mx_successfully_created_txt_number=0x7f06027b;
		public static final int layout_tab_found_mxlist=0x7f06028c;
		public static final int layout_tab_found_mxlist_title=0x7f060290;
		public static final int layout_tab_found_mxlistimg_back=0x7f06028d;
		public static final int layout_tab_found_mxlistimg_update=0x7f06028e;
		public static final int layout_tab_found_mxlistimg_updatetime=0x7f06028f;
		public static final int layout_tab_found_service_interface_btn=0x7f0602a8;
		public static final int layout_tab_found_service_interface_btn_rel_one=0x7f0602a9;
		public static final int layout_tab_found_service_interface_btn_rel_one_img=0x7f0602ab;
		public static final int layout_tab_found_service_interface_btn_rel_one_txt=0x7f0602aa;
		public static final int layout_tab_found_service_interface_btn_rel_three=0x7f0602af;
		public static final int layout_tab_found_service_interface_btn_rel_three_img=0x7f0602b1;
		public static final int layout_tab_found_service_interface_btn_rel_three_txt=0x7f0602b0;
		public static final int layout_tab_found_service_interface_btn_rel_two=0x7f0602ac;
		public static final int layout_tab_found_service_interface_btn_rel_two_img=0x7f0602ae;
		public static final int layout_tab_found_service_interface_btn_rel_two_txt=0x7f0602ad;
		public static final int layout_tab_found_service_interface_img_back=0x7f0602a7;
		public static final int layout_tab_found_service_interface_popularity=0x7f0602b4;
		public static final int layout_tab_found_service_interface_the_home_page=0x7f0602bd;
		public static final int layout_tab_found_service_interface_title=0x7f0602a5;
		public static final int layout_tab_found_service_interface_txt=0x7f0602b3;
		public static final int layout_tab_found_the_mx_group_img=0x7f06019e;
		public static final int layout_tab_found_the_mx_group_img_go=0x7f06019f;
		public static final int layout_tab_found_the_mx_group_rel_title=0x7f06019d;
		public static final int layout_tab_found_the_mx_group_txt=0x7f0601a0;
		public static final int layout_tab_found_the_mx_group_txt_content=0x7f0601a1;
		public static final int layout_tab_found_the_official_service_list_item_img=0x7f0602c5;
		public static final int layout_tab_found_the_official_service_list_item_img_the_picture2=0x7f0602c9;
		public static final int layout_tab_found_the_official_service_list_item_img_the_picture3=0x7f0602ca;
		public static final int layout_tab_found_the_official_service_list_item_img_the_picture4=0x7f0602cb;
		public static final int layout_tab_found_the_official_service_list_item_interest_in_fitness_txt=0x7f0602c6;
		public static final int layout_tab_found_the_official_service_list_item_txt=0x7f0602c7;
		public static final int layout_tab_found_the_official_service_list_item_txt_distance=0x7f0602c8;
		public static final int layout_tab_found_the_official_service_title=0x7f0602c3;
		public static final int layout_tab_found_the_official_service_title_img_back=0x7f0602c4;
		public static final int layout_tab_help_about_mx=0x7f0602d7;
		public static final int layout_tab_help_about_mx_img_go=0x7f0602d9;
		public static final int layout_tab_help_about_mx_txt=0x7f0602d8;
		public static final int layout_tab_help_detected_in_version=0x7f0602d2;
		public static final int layout_tab_help_detected_in_versionn_img_go=0x7f0602d4;
		public static final int layout_tab_help_detected_in_versionn_one_zero_txt=0x7f0602d5;
		public static final int layout_tab_help_detected_in_versionn_the_current_version_txt=0x7f0602d6;
		public static final int layout_tab_help_detected_in_versionn_txt=0x7f0602d3;
		public static final int layout_tab_help_img_back=0x7f0602cd;
		public static final int layout_tab_help_title_rel=0x7f0602cc;
		public static final int layout_tab_help_user_agreement=0x7f0602da;
		public static final int layout_tab_help_user_agreement_img_go=0x7f0602dc;
		public static final int layout_tab_help_user_agreement_txt=0x7f0602db;
		public static final int layout_tab_help_version_of_the_introduction=0x7f0602cf;
		public static final int layout_tab_help_version_of_the_introduction_img_go=0x7f0602d1;
		public static final int layout_tab_help_version_of_the_introduction_txt=0x7f0602d0;
		public static final int layout_tab_mine_add_motion_trajectory_continued_time_img=0x7f060317;
		public static final int layout_tab_mine_add_motion_trajectory_continued_time_img_go=0x7f060319;
		public static final int layout_tab_mine_add_motion_trajectory_continued_time_rel=0x7f060316;
		/** 持续时间文字 */
		public static final int layout_tab_mine_add_motion_trajectory_continued_time_txt=0x7f060318;
		public static final int layout_tab_mine_add_motion_trajectory_continued_time_txt1=0x7f06031a;
		public static final int layout_tab_mine_add_motion_trajectory_start_time_img=0x7f060312;
		/** 箭头 */
		public static final int layout_tab_mine_add_motion_trajectory_start_time_img_go=0x7f060314;
		public static final int layout_tab_mine_add_motion_trajectory_start_time_rel=0x7f060311;
		/** 开始时间文字 */
		public static final int layout_tab_mine_add_motion_trajectory_start_time_txt=0x7f060313;
		public static final int layout_tab_mine_add_motion_trajectory_start_time_txt1=0x7f060315;
		
		public static final int layout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_img_go=0x7f06030f;
		public static final int layout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_img_picture=0x7f060310;
		/** 布局 */
		public static final int layout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_rel=0x7f06030d;
		public static final int layout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_txt=0x7f06030e;
		/** 头布局 */
		public static final int layout_tab_mine_add_motion_trajectory_title=0x7f06030a;
		public static final int layout_tab_mine_add_motion_trajectory_title_txt_cancel=0x7f06030b;
		public static final int layout_tab_mine_add_motion_trajectory_title_txt_complete=0x7f06030c;
		public static final int layout_tab_mine_binding_mobile_phone_img_back=0x7f06031d;
		public static final int layout_tab_mine_binding_mobile_phone_rel=0x7f06031e;
		public static final int layout_tab_mine_binding_mobile_phone_title_rel=0x7f06031c;
		public static final int layout_tab_mine_bingding_dianhua=0x7f06031f;
		public static final int layout_tab_mine_change_password_btn=0x7f06032d;
		public static final int layout_tab_mine_change_password_img_back=0x7f060326;
		public static final int layout_tab_mine_change_password_input_new_rel=0x7f060329;
		public static final int layout_tab_mine_change_password_input_rel=0x7f060327;
		public static final int layout_tab_mine_change_password_repeat_new_rel=0x7f06032b;
		public static final int layout_tab_mine_change_password_title_rel=0x7f060325;
		public static final int layout_tab_mine_comment_btn=0x7f06036d;
		public static final int layout_tab_mine_comment_btn2=0x7f060374;
		public static final int layout_tab_mine_comment_btn2_img=0x7f060373;
		public static final int layout_tab_mine_comment_btn2_rel=0x7f060372;
		public static final int layout_tab_mine_comment_btn3=0x7f060386;
		public static final int layout_tab_mine_comment_btn3_img=0x7f060385;
		public static final int layout_tab_mine_comment_btn3_rel=0x7f06037e;
	}

}
