package com.lanrirel.littleborrowmc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int aspect=0x7f010000;
        public static final int isEnable=0x7f01000b;
        public static final int itemNumber=0x7f010006;
        public static final int lineHeight=0x7f010008;
        public static final int maskHight=0x7f010009;
        public static final int noEmpty=0x7f01000a;
        public static final int normalTextColor=0x7f010001;
        public static final int normalTextSize=0x7f010002;
        public static final int selectedTextColor=0x7f010003;
        public static final int selectedTextSize=0x7f010004;
        public static final int thridTextColor=0x7f01000c;
        public static final int thridTextSize=0x7f01000d;
        public static final int unitHight=0x7f010005;
        public static final int wheellineColor=0x7f010007;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int edge_margin=0x7f060002;
        public static final int huge_margin=0x7f060003;
        public static final int large_margin=0x7f060004;
        public static final int mini_margin=0x7f060005;
        public static final int normal_margin=0x7f060006;
        public static final int small_margin=0x7f060007;
        public static final int text_large_title_size=0x7f060008;
        public static final int text_primary_size=0x7f060009;
        public static final int text_secondary_size=0x7f06000a;
        public static final int text_title_size=0x7f06000b;
        public static final int ui_10_dip=0x7f06000c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int ClientCenterTextView=0x7f080002;
        public static final int InputSumDialog=0x7f080003;
        public static final int ProgressBar_Blue=0x7f080004;
        public static final int common_dialog=0x7f080005;
        public static final int dialog=0x7f080006;
        public static final int mystyle=0x7f080007;
        public static final int textView_font_grey=0x7f080008;
    }
    public static final class color {
        public static final int albumback=0x7f050000;
        public static final int black=0x7f050001;
        public static final int blue=0x7f050002;
        public static final int detail_green1=0x7f050003;
        public static final int detail_green2=0x7f050004;
        public static final int dimgrey=0x7f050005;
        public static final int floralwhite=0x7f050006;
        public static final int font_gray=0x7f050007;
        public static final int gray=0x7f050008;
        public static final int green_check=0x7f050009;
        public static final int grey=0x7f05000a;
        public static final int little_green=0x7f05000b;
        public static final int littlewhite=0x7f05000c;
        public static final int none_color=0x7f05000d;
        public static final int plugin_camera_black=0x7f05000e;
        public static final int possible_result_points=0x7f05000f;
        public static final int result_view=0x7f050010;
        public static final int transparent=0x7f050011;
        public static final int viewfinder_mask=0x7f050012;
        public static final int white=0x7f050013;
    }
    public static final class id {
        public static final int actv_search=0x7f09003f;
        public static final int avatar_layout=0x7f090039;
        public static final int back=0x7f0900c6;
        public static final int bank_card=0x7f09002f;
        public static final int bank_card_list=0x7f090081;
        public static final int bank_name=0x7f0900bc;
        public static final int bank_num=0x7f0900af;
        public static final int bill_date=0x7f090078;
        public static final int bmapView=0x7f090042;
        public static final int borrow_tel=0x7f090003;
        public static final int bottom_layout=0x7f0900c7;
        public static final int button_cancel=0x7f090097;
        public static final int button_clear=0x7f090019;
        public static final int button_location=0x7f090040;
        public static final int button_save=0x7f090018;
        public static final int button_submit=0x7f09003a;
        public static final int button_sure=0x7f090085;
        public static final int button_withdraw=0x7f090080;
        public static final int cancel=0x7f090087;
        public static final int cancel_bg=0x7f09009a;
        public static final int card_number_layout=0x7f090028;
        public static final int check_state=0x7f0900c3;
        public static final int choosedbt=0x7f0900d3;
        public static final int client_center_message_tv=0x7f0900c4;
        public static final int client_center_tv=0x7f090066;
        public static final int client_withdraw_tv=0x7f090091;
        public static final int container=0x7f09004c;
        public static final int date_ly=0x7f09008a;
        public static final int date_range=0x7f090079;
        public static final int day=0x7f09008b;
        public static final int delete=0x7f090053;
        public static final int dialog_message=0x7f090086;
        public static final int divider1=0x7f090004;
        public static final int divider2=0x7f090008;
        public static final int divider3=0x7f09000b;
        public static final int divider4=0x7f09000e;
        public static final int editText_activity_detail=0x7f090014;
        public static final int editText_activity_name=0x7f090013;
        public static final int editText_content=0x7f090017;
        public static final int editText_detail_address=0x7f090041;
        public static final int editText_input_sum=0x7f090084;
        public static final int editText_name=0x7f090044;
        public static final int editText_number=0x7f090045;
        public static final int editText_pwd_new=0x7f090071;
        public static final int editText_pwd_old=0x7f09006e;
        public static final int editText_pwd_one=0x7f0900ac;
        public static final int editText_sum=0x7f090096;
        public static final int editText_tel=0x7f090095;
        public static final int editText_title=0x7f090016;
        public static final int feedback=0x7f09000d;
        public static final int footer_progress=0x7f0900d5;
        public static final int footer_text=0x7f0900d6;
        public static final int forget_password=0x7f090064;
        public static final int gallery01=0x7f0900cf;
        public static final int gallery_back=0x7f0900cc;
        public static final int gallery_del=0x7f0900cd;
        public static final int head_arrowImageView=0x7f0900e1;
        public static final int head_contentLayout=0x7f0900e0;
        public static final int head_lastUpdatedTextView=0x7f0900e4;
        public static final int head_ly=0x7f090077;
        public static final int head_progressBar=0x7f0900e2;
        public static final int head_rootLayout=0x7f0900df;
        public static final int head_tipsTextView=0x7f0900e3;
        public static final int headview=0x7f0900c5;
        public static final int holder=0x7f090052;
        public static final int icon=0x7f0900b0;
        public static final int icon6=0x7f090035;
        public static final int icon7=0x7f090037;
        public static final int icon_base_info=0x7f090082;
        public static final int icon_pen1=0x7f09001e;
        public static final int icon_pen2=0x7f090022;
        public static final int icon_pen3=0x7f090026;
        public static final int icon_pen4=0x7f09002a;
        public static final int icon_pen5=0x7f09002e;
        public static final int icon_pen6=0x7f090032;
        public static final int id_card_num=0x7f09002b;
        public static final int identify_img=0x7f0900a5;
        public static final int identify_num=0x7f0900a6;
        public static final int imageView_avatar=0x7f0900c1;
        public static final int imageView_clock=0x7f0900b4;
        public static final int imageView_four=0x7f09004b;
        public static final int imageView_lisense=0x7f090047;
        public static final int imageView_one=0x7f090046;
        public static final int imageView_optional_material=0x7f090038;
        public static final int imageView_qrcode=0x7f09003b;
        public static final int imageView_three=0x7f09004a;
        public static final int imageView_two=0x7f090049;
        public static final int image_view=0x7f0900d0;
        public static final int img=0x7f090092;
        public static final int img_code=0x7f0900a7;
        public static final int img_pwd_new=0x7f090070;
        public static final int img_pwd_old=0x7f09006d;
        public static final int img_pwd_one=0x7f0900ab;
        public static final int img_show_pwd_new=0x7f090072;
        public static final int img_show_pwd_old=0x7f09006f;
        public static final int img_show_pwd_one=0x7f0900ad;
        public static final int include_title=0x7f090059;
        public static final int info_editText=0x7f09003e;
        public static final int input_sum_et=0x7f090067;
        public static final int item_grida_image=0x7f0900bb;
        public static final int item_ly=0x7f090089;
        public static final int item_money_tv=0x7f0900e9;
        public static final int item_popupwindows_Photo=0x7f0900b9;
        public static final int item_popupwindows_camera=0x7f0900b8;
        public static final int item_popupwindows_cancel=0x7f0900ba;
        public static final int item_tel_tv=0x7f0900ea;
        public static final int item_time_tv=0x7f0900eb;
        public static final int iv_start_weibo=0x7f0900ec;
        public static final int layout=0x7f090098;
        public static final int layout_one=0x7f09007b;
        public static final int left_btn=0x7f090057;
        public static final int line=0x7f09007f;
        public static final int line_one=0x7f09005a;
        public static final int line_three=0x7f090063;
        public static final int line_two=0x7f09005e;
        public static final int listView=0x7f09003d;
        public static final int listView_message=0x7f090069;
        public static final int listview=0x7f09001b;
        public static final int ll=0x7f09004e;
        public static final int ll_popup=0x7f0900b7;
        public static final int lock_pattern=0x7f090055;
        public static final int login=0x7f090065;
        public static final int login_btn=0x7f090050;
        public static final int logout=0x7f09000f;
        public static final int merchant_name=0x7f0900c2;
        public static final int money=0x7f09008f;
        public static final int month=0x7f09008c;
        public static final int msg=0x7f0900b1;
        public static final int myGrid=0x7f0900ca;
        public static final int myText=0x7f0900cb;
        public static final int my_card_layout=0x7f09002c;
        public static final int mylocation=0x7f090043;
        public static final int name=0x7f09001f;
        public static final int noScrollgridview=0x7f090048;
        public static final int normal_msg=0x7f090099;
        public static final int notify_text=0x7f090056;
        public static final int ok=0x7f090088;
        public static final int ok_button=0x7f0900c9;
        public static final int optional_material_layout=0x7f090036;
        public static final int parent=0x7f0900b6;
        public static final int password=0x7f090061;
        public static final int password_img=0x7f090060;
        public static final int password_ly=0x7f09005f;
        public static final int preview=0x7f0900c8;
        public static final int progress=0x7f0900d4;
        public static final int progressBar1=0x7f0900a3;
        public static final int pull_to_load_image=0x7f0900d9;
        public static final int pull_to_load_progress=0x7f0900d8;
        public static final int pull_to_load_text=0x7f0900da;
        public static final int pull_to_refresh_header=0x7f0900d7;
        public static final int pull_to_refresh_image=0x7f0900dc;
        public static final int pull_to_refresh_progress=0x7f0900db;
        public static final int pull_to_refresh_text=0x7f0900dd;
        public static final int pull_to_refresh_updated_at=0x7f0900de;
        public static final int register=0x7f0900a8;
        public static final int right_btn=0x7f090058;
        public static final int rl_borrow_tel=0x7f090000;
        public static final int rl_cancel_gesture_password=0x7f09006c;
        public static final int rl_feedback=0x7f09000c;
        public static final int rl_modify_gesture_password=0x7f09006b;
        public static final int rl_reset_gesture_password=0x7f090076;
        public static final int rl_reset_login_password=0x7f090074;
        public static final int rl_reset_pay_password=0x7f090075;
        public static final int rl_update=0x7f090009;
        public static final int rl_version=0x7f090005;
        public static final int second=0x7f0900be;
        public static final int send_button=0x7f0900ce;
        public static final int send_identify_btn=0x7f0900a9;
        public static final int show_password=0x7f090062;
        public static final int show_person_info=0x7f0900ae;
        public static final int store_keeper_layout=0x7f090024;
        public static final int store_keeper_name=0x7f090027;
        public static final int store_location=0x7f090023;
        public static final int store_location_layout=0x7f090020;
        public static final int store_name_layout=0x7f09001c;
        public static final int store_picture_layout=0x7f090034;
        public static final int store_register_btn=0x7f09004f;
        public static final int store_tel=0x7f090033;
        public static final int store_tel_layout=0x7f090030;
        public static final int sure=0x7f090073;
        public static final int sure_btn=0x7f090068;
        public static final int tel_img=0x7f09005c;
        public static final int tel_ly=0x7f09005b;
        public static final int tel_num=0x7f09005d;
        public static final int text=0x7f090093;
        public static final int text1=0x7f090002;
        public static final int text2=0x7f090006;
        public static final int text3=0x7f090011;
        public static final int textView_activity_detail=0x7f09006a;
        public static final int textView_bank_num=0x7f090083;
        public static final int textView_camera=0x7f09009b;
        public static final int textView_cancel=0x7f09009d;
        public static final int textView_discount=0x7f0900a2;
        public static final int textView_input_sum=0x7f0900aa;
        public static final int textView_isRead=0x7f0900b5;
        public static final int textView_last_message=0x7f0900b3;
        public static final int textView_money=0x7f09007d;
        public static final int textView_pay_sum=0x7f09003c;
        public static final int textView_photo=0x7f09009c;
        public static final int textView_time=0x7f09008e;
        public static final int textView_user_name=0x7f09008d;
        public static final int textView_yunba=0x7f09009e;
        public static final int time=0x7f0900b2;
        public static final int title=0x7f090054;
        public static final int title_include=0x7f090012;
        public static final int title_incude=0x7f09001a;
        public static final int toggle=0x7f0900d1;
        public static final int toggle_button=0x7f0900d2;
        public static final int top_bar=0x7f090001;
        public static final int top_left_bg=0x7f0900e5;
        public static final int top_left_img=0x7f0900e6;
        public static final int top_right_bg=0x7f0900e7;
        public static final int top_right_text=0x7f0900e8;
        public static final int total_sum_tv=0x7f09007c;
        public static final int transaction_detail_lv=0x7f09007a;
        public static final int tv_bank_card=0x7f09002d;
        public static final int tv_id_card_num=0x7f090029;
        public static final int tv_name=0x7f09001d;
        public static final int tv_store_keeper_name=0x7f090025;
        public static final int tv_store_location=0x7f090021;
        public static final int tv_store_tel=0x7f090031;
        public static final int update=0x7f09000a;
        public static final int user_img=0x7f0900a4;
        public static final int version=0x7f090007;
        public static final int version_img=0x7f090010;
        public static final int view_content=0x7f090051;
        public static final int viewpager=0x7f09004d;
        public static final int webView=0x7f090015;
        public static final int withdraw_history=0x7f09007e;
        public static final int withdraw_line=0x7f0900bd;
        public static final int year=0x7f090094;
        public static final int yuan=0x7f090090;
        public static final int yunba_money=0x7f0900a0;
        public static final int yunba_msg=0x7f09009f;
        public static final int yunba_yuan=0x7f0900a1;
        public static final int zoom_add=0x7f0900bf;
        public static final int zoom_sub=0x7f0900c0;
    }
    public static final class drawable {
        public static final int aboutus_30=0x7f020000;
        public static final int activity_24=0x7f020001;
        public static final int activity_clear_bg=0x7f020002;
        public static final int activity_clear_button_bg=0x7f020003;
        public static final int activity_edittext_bg=0x7f020004;
        public static final int activity_edittext_img_bg=0x7f020005;
        public static final int add_iamge_bg=0x7f020006;
        public static final int app_icon=0x7f020007;
        public static final int avatar_bg=0x7f020008;
        public static final int back=0x7f020009;
        public static final int background=0x7f02000a;
        public static final int background_no_borrow=0x7f02000b;
        public static final int bg_shuruneirong=0x7f02000c;
        public static final int bg_transparent=0x7f02000d;
        public static final int bggrenn_05=0x7f02000e;
        public static final int bill_date_bg=0x7f02000f;
        public static final int bill_date_bg1=0x7f020010;
        public static final int bill_details_26=0x7f020011;
        public static final int bill_item_bg=0x7f020012;
        public static final int blue_line_progressbar=0x7f020013;
        public static final int lanrirel_logo=0x7f020014;
        public static final int bottom_bg_topline=0x7f020015;
        public static final int bt_nobgd=0x7f020016;
        public static final int btn_code_lock_default_holo=0x7f020017;
        public static final int btn_code_lock_touched_holo=0x7f020018;
        public static final int butten_pressed=0x7f020019;
        public static final int butten_unpress=0x7f02001a;
        public static final int button_bg=0x7f02001b;
        public static final int cancel=0x7f02001c;
        public static final int certificated=0x7f02001d;
        public static final int certificating=0x7f02001e;
        public static final int clock_19=0x7f02001f;
        public static final int dark_dot=0x7f020020;
        public static final int date_bg=0x7f020021;
        public static final int date_button_bg=0x7f020022;
        public static final int date_dialog_bg=0x7f020023;
        public static final int date_left_logo=0x7f020024;
        public static final int delete_holder_bg=0x7f020025;
        public static final int delete_icon_normal=0x7f020026;
        public static final int delete_item_point_bg=0x7f020027;
        public static final int delete_list_item_bg=0x7f020028;
        public static final int dialog_bg=0x7f020029;
        public static final int dialog_cancle_button_bg=0x7f02002a;
        public static final int dialog_cancle_button_bg_selected=0x7f02002b;
        public static final int dialog_cancle_button_bg_unselected=0x7f02002c;
        public static final int dialog_sure_button_bg=0x7f02002d;
        public static final int dialog_sure_button_bg_selected=0x7f02002e;
        public static final int dialog_sure_button_bg_unselected=0x7f02002f;
        public static final int dot=0x7f020030;
        public static final int edit_03=0x7f020031;
        public static final int edittext_cursor_color=0x7f020032;
        public static final int forget_pwd_btn_normal=0x7f020033;
        public static final int forget_pwd_btn_selected=0x7f020034;
        public static final int forget_pwd_button_bg=0x7f020035;
        public static final int goicon=0x7f020036;
        public static final int guide_350_01=0x7f020037;
        public static final int guide_350_02=0x7f020038;
        public static final int guide_350_03=0x7f020039;
        public static final int guide_350_04=0x7f02003a;
        public static final int ic_launcher=0x7f02003b;
        public static final int icon_addpic_unfocused=0x7f02003c;
        public static final int icon_bank_logo=0x7f02003d;
        public static final int icon_clock=0x7f02003e;
        public static final int icon_qianbi=0x7f02003f;
        public static final int icon_yirenzheng=0x7f020040;
        public static final int img_code=0x7f020041;
        public static final int indicator_code_lock_drag_direction_green_up=0x7f020042;
        public static final int indicator_code_lock_drag_direction_red_up=0x7f020043;
        public static final int indicator_code_lock_point_area_default_holo=0x7f020044;
        public static final int indicator_code_lock_point_area_green_holo=0x7f020045;
        public static final int indicator_code_lock_point_area_red_holo=0x7f020046;
        public static final int input_sum_et_bg=0x7f020047;
        public static final int item_bank_list_bg=0x7f020048;
        public static final int l_03=0x7f020049;
        public static final int line=0x7f02004a;
        public static final int login_eye=0x7f02004b;
        public static final int login_forget_pwd_bg=0x7f02004c;
        public static final int login_password_icon_selected=0x7f02004d;
        public static final int login_password_icon_unselected=0x7f02004e;
        public static final int login_username_icon_selected=0x7f02004f;
        public static final int login_username_icon_unselected=0x7f020050;
        public static final int logo=0x7f020051;
        public static final int merchant_list_arrow=0x7f020052;
        public static final int message_button_bg=0x7f020053;
        public static final int message_unread_count_bg=0x7f020054;
        public static final int mian_pay_logo=0x7f020055;
        public static final int money=0x7f020056;
        public static final int mylocation=0x7f020057;
        public static final int mylocation_03=0x7f020058;
        public static final int next_18=0x7f020059;
        public static final int no_borrow_bg=0x7f02005a;
        public static final int password_bg=0x7f02005b;
        public static final int plubin_camera_del_focused=0x7f02005c;
        public static final int plugin_camera_back_btn=0x7f02005d;
        public static final int plugin_camera_back_btn_pressed=0x7f02005e;
        public static final int plugin_camera_bottom_bar=0x7f02005f;
        public static final int plugin_camera_cancel=0x7f020060;
        public static final int plugin_camera_cancel_pressed=0x7f020061;
        public static final int plugin_camera_choose_back=0x7f020062;
        public static final int plugin_camera_choosed=0x7f020063;
        public static final int plugin_camera_del_state=0x7f020064;
        public static final int plugin_camera_del_unfocused=0x7f020065;
        public static final int plugin_camera_no_pictures=0x7f020066;
        public static final int plugin_camera_ok_btn_state=0x7f020067;
        public static final int plugin_camera_pic_choose_selector=0x7f020068;
        public static final int plugin_camera_preview_focused=0x7f020069;
        public static final int plugin_camera_preview_pressed=0x7f02006a;
        public static final int plugin_camera_preview_unselected=0x7f02006b;
        public static final int plugin_camera_send_focused=0x7f02006c;
        public static final int plugin_camera_send_pressed=0x7f02006d;
        public static final int plugin_camera_send_unselected=0x7f02006e;
        public static final int plugin_camera_title_bar=0x7f02006f;
        public static final int plugin_camera_title_btn_back=0x7f020070;
        public static final int plugin_camera_title_btn_cancel=0x7f020071;
        public static final int plugin_camera_title_btn_preview=0x7f020072;
        public static final int refresh=0x7f020073;
        public static final int register_button_selected=0x7f020074;
        public static final int register_button_unselected=0x7f020075;
        public static final int register_identify_icon_selected=0x7f020076;
        public static final int register_identify_icon_unselected=0x7f020077;
        public static final int safety_28=0x7f020078;
        public static final int shaixuan_bg=0x7f020079;
        public static final int shangjiaxiangqingzan_03=0x7f02007a;
        public static final int shop_infomation_22=0x7f02007b;
        public static final int shouye_juxingyuankuang_normal=0x7f02007c;
        public static final int shouye_juxingyuankuang_selected=0x7f02007d;
        public static final int sure_btn_bg=0x7f02007e;
        public static final int tixian_gray_line=0x7f02007f;
        public static final int tobecertificated=0x7f020080;
        public static final int top_bar_bg=0x7f020081;
        public static final int ub__pin_dropoff=0x7f020082;
        public static final int version=0x7f020083;
        public static final int welcome_android=0x7f020084;
        public static final int whats_new_start_btn=0x7f020085;
        public static final int white_dot=0x7f020086;
        public static final int zoom_add_normal=0x7f020087;
        public static final int zoom_add_press=0x7f020088;
        public static final int zoom_add_selector=0x7f020089;
        public static final int zoom_sub_normal=0x7f02008a;
        public static final int zoom_sub_press=0x7f02008b;
        public static final int zoom_sub_selector=0x7f02008c;
    }
    public static final class string {
        public static final int about_us=0x7f070000;
        public static final int action_settings=0x7f070001;
        public static final int activity_detail=0x7f070002;
        public static final int activity_detail_content=0x7f070003;
        public static final int activity_name=0x7f070004;
        public static final int album=0x7f070005;
        public static final int app_name=0x7f070006;
        public static final int avatar=0x7f070007;
        public static final int bank_card_num=0x7f070008;
        public static final int bank_card_number=0x7f070009;
        public static final int borrow_tel=0x7f07000a;
        public static final int camera_cancel=0x7f07000b;
        public static final int cancel=0x7f07000c;
        public static final int cancel_lock=0x7f07000d;
        public static final int card_keeper=0x7f07000e;
        public static final int card_number=0x7f07000f;
        public static final int card_number_exam=0x7f070010;
        public static final int clear_activity=0x7f070011;
        public static final int client_activity=0x7f070012;
        public static final int client_center=0x7f070013;
        public static final int client_info=0x7f070014;
        public static final int client_name=0x7f070015;
        public static final int client_withdraw=0x7f070016;
        public static final int collect_sum=0x7f070017;
        public static final int confirm=0x7f070018;
        public static final int consult_tel=0x7f070019;
        public static final int edit_activity_content=0x7f07001a;
        public static final int edit_activity_title=0x7f07001b;
        public static final int examine_status=0x7f07001c;
        public static final int finish=0x7f07001d;
        public static final int forget_password=0x7f07001e;
        public static final int goon=0x7f07001f;
        public static final int hello_world=0x7f070020;
        public static final int indentify_hint=0x7f070021;
        public static final int input_pwd=0x7f070022;
        public static final int input_store_location=0x7f070023;
        public static final int input_sum=0x7f070024;
        public static final int input_tel=0x7f070025;
        public static final int invalidSD=0x7f070026;
        public static final int item_money=0x7f070027;
        public static final int item_tel=0x7f070028;
        public static final int item_time=0x7f070029;
        public static final int lockpattern_error=0x7f07002a;
        public static final int lockpattern_recording_incorrect_too_short=0x7f07002b;
        public static final int login=0x7f07002c;
        public static final int login_out=0x7f07002d;
        public static final int message=0x7f07002e;
        public static final int my_card=0x7f07002f;
        public static final int next=0x7f070030;
        public static final int no=0x7f070031;
        public static final int no_photo=0x7f070032;
        public static final int offline_collect_sum=0x7f070033;
        public static final int only_choose_num=0x7f070034;
        public static final int optional_material=0x7f070035;
        public static final int password=0x7f070036;
        public static final int password_hint=0x7f070037;
        public static final int pay_info=0x7f070038;
        public static final int pay_sum=0x7f070039;
        public static final int photo=0x7f07003a;
        public static final int preview=0x7f07003b;
        public static final int pull_to_refresh_footer_pull_label=0x7f07003c;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f07003d;
        public static final int pull_to_refresh_footer_release_label=0x7f07003e;
        public static final int pull_to_refresh_pull_labell=0x7f07003f;
        public static final int pwd_new=0x7f070040;
        public static final int pwd_old=0x7f070041;
        public static final int pwd_one=0x7f070042;
        public static final int pwd_two=0x7f070043;
        public static final int save=0x7f070044;
        public static final int save_activity=0x7f070045;
        public static final int send=0x7f070046;
        public static final int setup_lock=0x7f070047;
        public static final int sign_in=0x7f070048;
        public static final int store_keeper_name=0x7f070049;
        public static final int store_location=0x7f07004a;
        public static final int store_name=0x7f07004b;
        public static final int store_picture=0x7f07004c;
        public static final int store_picture_intro=0x7f07004d;
        public static final int store_register=0x7f07004e;
        public static final int store_tel=0x7f07004f;
        public static final int sure=0x7f070050;
        public static final int take_photo=0x7f070051;
        public static final int tel=0x7f070052;
        public static final int tel_num_style=0x7f070053;
        public static final int title=0x7f070054;
        public static final int title_activity_about=0x7f070055;
        public static final int title_activity_base=0x7f070056;
        public static final int title_activity_client_activity=0x7f070057;
        public static final int title_activity_client_center=0x7f070058;
        public static final int title_activity_client_info=0x7f070059;
        public static final int title_activity_collect_sum=0x7f07005a;
        public static final int title_activity_edit_info=0x7f07005b;
        public static final int title_activity_edit_location=0x7f07005c;
        public static final int title_activity_edit_my_card=0x7f07005d;
        public static final int title_activity_edit_store_picture=0x7f07005e;
        public static final int title_activity_forget_password=0x7f07005f;
        public static final int title_activity_home=0x7f070060;
        public static final int title_activity_login=0x7f070061;
        public static final int title_activity_transaction_detail=0x7f070062;
        public static final int toload20=0x7f070063;
        public static final int toloadnomore=0x7f070064;
        public static final int transaction_detail=0x7f070065;
        public static final int try_again=0x7f070066;
        public static final int unfinished=0x7f070067;
        public static final int update_app=0x7f070068;
        public static final int username_num_style=0x7f070069;
        public static final int version_info=0x7f07006a;
        public static final int version_name=0x7f07006b;
        public static final int withdraw=0x7f07006c;
        public static final int withdraw_sum=0x7f07006d;
        public static final int yes=0x7f07006e;
    }
    public static final class styleable {
        /** Attributes that can be used with a LockPatternView.
           @see #LockPatternView_aspect
         */
        public static final int[] LockPatternView={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#aspect}
          attribute's value can be found in the {@link #LockPatternView} array.
          @attr name com.lanrirel.littleborrowmc:aspect
        */
        public static final int LockPatternView_aspect=0;
        /** Attributes that can be used with a WheelView.
           @see #WheelView_isEnable
           @see #WheelView_itemNumber
           @see #WheelView_lineHeight
           @see #WheelView_maskHight
           @see #WheelView_noEmpty
           @see #WheelView_normalTextColor
           @see #WheelView_normalTextSize
           @see #WheelView_selectedTextColor
           @see #WheelView_selectedTextSize
           @see #WheelView_thridTextColor
           @see #WheelView_thridTextSize
           @see #WheelView_unitHight
           @see #WheelView_wheellineColor
         */
        public static final int[] WheelView={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#isEnable}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:isEnable
        */
        public static final int WheelView_isEnable=10;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#itemNumber}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:itemNumber
        */
        public static final int WheelView_itemNumber=5;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#lineHeight}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:lineHeight
        */
        public static final int WheelView_lineHeight=7;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#maskHight}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:maskHight
        */
        public static final int WheelView_maskHight=8;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#noEmpty}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:noEmpty
        */
        public static final int WheelView_noEmpty=9;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#normalTextColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:normalTextColor
        */
        public static final int WheelView_normalTextColor=0;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#normalTextSize}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:normalTextSize
        */
        public static final int WheelView_normalTextSize=1;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#selectedTextColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:selectedTextColor
        */
        public static final int WheelView_selectedTextColor=2;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#selectedTextSize}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:selectedTextSize
        */
        public static final int WheelView_selectedTextSize=3;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#thridTextColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:thridTextColor
        */
        public static final int WheelView_thridTextColor=11;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#thridTextSize}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:thridTextSize
        */
        public static final int WheelView_thridTextSize=12;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#unitHight}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:unitHight
        */
        public static final int WheelView_unitHight=4;
        /**
          <p>This symbol is the offset where the {@link com.lanrirel.littleborrowmc.R.attr#wheellineColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.lanrirel.littleborrowmc:wheellineColor
        */
        public static final int WheelView_wheellineColor=6;
    };
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_about_us=0x7f030001;
        public static final int activity_add_activity=0x7f030002;
        public static final int activity_agreement=0x7f030003;
        public static final int activity_client_activity=0x7f030004;
        public static final int activity_client_center=0x7f030005;
        public static final int activity_client_info=0x7f030006;
        public static final int activity_collect_sum=0x7f030007;
        public static final int activity_delete_activity=0x7f030008;
        public static final int activity_edit_info=0x7f030009;
        public static final int activity_edit_location=0x7f03000a;
        public static final int activity_edit_my_card=0x7f03000b;
        public static final int activity_edit_store_avatar=0x7f03000c;
        public static final int activity_edit_store_listense_pic=0x7f03000d;
        public static final int activity_edit_store_picture=0x7f03000e;
        public static final int activity_edit_store_picture_final=0x7f03000f;
        public static final int activity_feed_back=0x7f030010;
        public static final int activity_forget_password=0x7f030011;
        public static final int activity_guide=0x7f030012;
        public static final int activity_home=0x7f030013;
        public static final int activity_listview_delete_slide_view_merge=0x7f030014;
        public static final int activity_lock=0x7f030015;
        public static final int activity_lock_setup=0x7f030016;
        public static final int activity_login=0x7f030017;
        public static final int activity_main=0x7f030018;
        public static final int activity_message=0x7f030019;
        public static final int activity_message_detail=0x7f03001a;
        public static final int activity_reset_gesture_password=0x7f03001b;
        public static final int activity_reset_login_password=0x7f03001c;
        public static final int activity_safe_settings=0x7f03001d;
        public static final int activity_transaction_detail=0x7f03001e;
        public static final int activity_withdraw=0x7f03001f;
        public static final int activity_withdraw_history=0x7f030020;
        public static final int activity_withdraw_inputsum=0x7f030021;
        public static final int alertdialog=0x7f030022;
        public static final int bill_detail_item=0x7f030023;
        public static final int client_center_item=0x7f030024;
        public static final int dialog_date_picker=0x7f030025;
        public static final int dialog_input_sum=0x7f030026;
        public static final int dialog_normal_message=0x7f030027;
        public static final int dialog_select_avatar=0x7f030028;
        public static final int dialog_yunba=0x7f030029;
        public static final int dialog_yunba_message=0x7f03002a;
        public static final int fragment_fgpw_sendindentify=0x7f03002b;
        public static final int fragment_img_code=0x7f03002c;
        public static final int fragment_input_sum=0x7f03002d;
        public static final int fragment_reset_password=0x7f03002e;
        public static final int fragment_withdraw=0x7f03002f;
        public static final int fragment_withdraw_history=0x7f030030;
        public static final int item_bank_card=0x7f030031;
        public static final int item_listview_delete=0x7f030032;
        public static final int item_mymessage=0x7f030033;
        public static final int item_popupwindows=0x7f030034;
        public static final int item_published_grida=0x7f030035;
        public static final int item_withdraw_history=0x7f030036;
        public static final int map_zoom=0x7f030037;
        public static final int merchant_center_headview=0x7f030038;
        public static final int plugin_camera_album=0x7f030039;
        public static final int plugin_camera_gallery=0x7f03003a;
        public static final int plugin_camera_select_imageview=0x7f03003b;
        public static final int poisearch_dropdown_item=0x7f03003c;
        public static final int progress=0x7f03003d;
        public static final int pull_to_refresh_footer=0x7f03003e;
        public static final int refresh_footer=0x7f03003f;
        public static final int refresh_header=0x7f030040;
        public static final int refresh_list_header=0x7f030041;
        public static final int splash=0x7f030042;
        public static final int top_bar=0x7f030043;
        public static final int top_bar_two=0x7f030044;
        public static final int transaction_detail_item=0x7f030045;
        public static final int what_new_four=0x7f030046;
        public static final int what_new_one=0x7f030047;
        public static final int what_new_three=0x7f030048;
        public static final int what_new_two=0x7f030049;
    }
    public static final class anim {
        public static final int activity_translate_in=0x7f040000;
        public static final int activity_translate_out=0x7f040001;
        public static final int activity_translate_show=0x7f040002;
        public static final int activity_translate_still=0x7f040003;
    }
}
