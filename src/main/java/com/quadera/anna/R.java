package com.quadera.anna;

/**
 * 编译生成的资源ID，在填充类型资源和aml布局的时候，与类型资源ID相同的值用以获取应用程序中提供的资源，编译时会自动生成R.java。
 * 
 */
public final class R {
	/**
	 * 动画资源ID类
	 */
	public static final class anim {
		public static final int food_detail_scale=2130968576;
		public static final int rotate_image=2130968577;
		public static final int slide_left_in=2130968578;
		public static final int slide_left_out=2130968579;
		public static final int slide_right_in=2130968580;
		public static final int slide_right_out=2130968581;
		public static final int welcome_alpha=2130968582;
	}
	/**
	 * 数组资源ID类
	 */
	public static final class array {
		public static final int show_0=2131099648;
		public static final int show_1=2131099649;
		public static final int show_2=2131099650;
		public static final int show_3=2131099651;
	}
	
	public static final class attr {
		
	}
	/**
	 * 颜色资源ID类
	 */
	public static final class color {
		public static final int add_category_bg=0x7F07002D;
		public static final int all_text_color=0x7F070035;
		public static final int alpha_white=0x7F07000D;
		public static final int back_color=0x7F07002B;
		/**
		 * 颜色资源-黑色
		 */
		public static final int black=0x7F070007;
		/**
		 * 颜色资源-艳蓝
		 */
		public static final int blue=0x7F070014;
		public static final int blue_color=0x7F070026;
		public static final int button_green=0x7F07001E;
		public static final int button_yellow=0x7F07001F;
		public static final int buy_order_downs=0x7F070031;
		public static final int buy_order_ups=0x7F070030;
		public static final int confirm_btn_color=0x7F070038;
		/**
		 * 颜色资源-暗黑
		 */
		public static final int dark=0x7F070006;
		public static final int dark_black=0x7F070008;
		public static final int drawer_line=0x7F070012;
		public static final int drug_color=0x7F070025;
		public static final int exit_btn_normal=0x7F070032;
		public static final int exit_btn_pressed=0x7F070033;
		public static final int frame_bk_normal=0x7F07000A;
		public static final int frame_line=0x7F07000B;
		public static final int game_dialog_bg=0x7F070034;
		public static final int gray_line=0x7F07000C;
		public static final int gray_text=0x7F07002A;
		public static final int green=0x7F07000E;
		public static final int grey=0x7F070003;
		public static final int here=0x7F070023;
		public static final int item_yellow=0x7F070020;
		public static final int layout_bg=0x7F07001A;
		public static final int light_green=0x7F070027;
		public static final int light_grey=0x7F070004;
		public static final int light_text_green=0x7F070029;
		public static final int lightgrey_color=0x7F070017;
		public static final int line=0x7F070024;
		public static final int list_divider=0x7F070005;
		public static final int orange=0x7F070013;
		public static final int order_btn_ups=0x7F07002F;
		public static final int qs=0x7F07002E;
		public static final int red=0x7F07000F;
		public static final int setting_language_color_checked=0x7F070036;
		public static final int setting_language_color_normal=0x7F070037;
		public static final int slider_bar_bg=0x7F07001D;
		public static final int study_bg_color=0x7F070001;
		public static final int study_text_color=0x7F070000;
		public static final int text_7d=0x7F070022;
		public static final int text_color=0x7F07001C;
		public static final int text_dark=0x7F070016;
		public static final int text_green=0x7F070015;
		public static final int text_grey=0x7F070018;
		public static final int text_red=0x7F070021;
		public static final int text_unchecked=0x7F07001B;
		public static final int text_yellow=0x7F070019;
		public static final int title_bg_green=0x7F07002C;
		public static final int title_color=0x7F070028;
		public static final int translucent=0x7F070002;
		public static final int transparent=0x7F070011;
		public static final int white=0x7F070009;
		public static final int yellow=0x7F070010;
	}
	/**
	 * 尺寸资源ID类
	 */
	public static final class dimen {
		public static final int frame_conner=0x7F080003;
		public static final int frame_line=0x7F080004;
		public static final int padding_large=0x7F080002;
		public static final int padding_medium=0x7F080001;
		public static final int padding_small=0x7F080000;
	}
	/**
	 * 图片资源ID类
	 */
	public static final class drawable {
		public static final int anna_tabbar_bg=0x7F020000;
		public static final int anna_tabbar_selected=0x7F020001;
		public static final int arrow_left=0x7F020002;
		public static final int arrow_right=0x7F020003;
		public static final int back=0x7F020004;
		public static final int bnum_1=0x7F020005;
		public static final int bnum_2=0x7F020006;
		public static final int bnum_3=0x7F020007;
		public static final int bnum_go=0x7F020008;
		public static final int clock=0x7F020009;
		public static final int clothes_bg=0x7F02000A;
		public static final int confirm_btn_bg=0x7F02000B;
		public static final int dance_icon=0x7F02000C;
		public static final int exit=0x7F02000D;
		public static final int food_bg=0x7F02000E;
		public static final int food_icon=0x7F02000F;
		public static final int foodline=0x7F020010;
		public static final int foodtitle=0x7F020011;
		public static final int game_icon=0x7F020012;
		public static final int gameover_bg=0x7F020013;
		public static final int gameover_no=0x7F020014;
		public static final int gameover_yes=0x7F020015;
		public static final int guoxue=0x7F020016;
		public static final int guoxue_2=0x7F020017;
		public static final int guoxue_title=0x7F020018;
		public static final int haoxiguan=0x7F020019;
		public static final int haoxiguan_2=0x7F02001A;
		public static final int haoxiguan_title=0x7F02001B;
		public static final int homebtn=0x7F02001C;
		public static final int ic_action_search=0x7F02001D;
		public static final int ic_launcher=0x7F02001E;
		public static final int img_close=0x7F02001F;
		public static final int img_comfirmbtn=0x7F020020;
		public static final int img_comfirmbtn_hig=0x7F020021;
		public static final int img_dance=0x7F020022;
		public static final int img_gamover_bg=0x7F020023;
		public static final int img_help=0x7F020024;
		public static final int img_knowledge=0x7F020025;
		public static final int img_mainbg=0x7F020026;
		public static final int img_prompt=0x7F020027;
		public static final int img_show=0x7F020028;
		public static final int img_sound=0x7F020029;
		public static final int img_story=0x7F02002A;
		public static final int img_touch=0x7F02002B;
		public static final int imghelp=0x7F02002C;
		public static final int knowledge_icon=0x7F02002D;
		public static final int main_bg=0x7F02002E;
		public static final int main_tab_bg=0x7F02002F;
		public static final int navbar=0x7F020030;
		public static final int num0=0x7F020031;
		public static final int num1=0x7F020032;
		public static final int num2=0x7F020033;
		public static final int num3=0x7F020034;
		public static final int num4=0x7F020035;
		public static final int num5=0x7F020036;
		public static final int num6=0x7F020037;
		public static final int num7=0x7F020038;
		public static final int num8=0x7F020039;
		public static final int num9=0x7F02003A;
		public static final int pingguo=0x7F02003B;
		public static final int progress_1=0x7F02003C;
		public static final int progress_2=0x7F02003D;
		public static final int progress_3=0x7F02003E;
		public static final int progress_4=0x7F02003F;
		public static final int progress_5=0x7F020040;
		public static final int progress_normal=0x7F020041;
		public static final int progress_press=0x7F020042;
		public static final int progress_style=0x7F020043;
		public static final int progress_thumb=0x7F020044;
		public static final int seek_color_bg=0x7F020045;
		public static final int seek_drawable=0x7F020046;
		public static final int seekbar_style=0x7F020047;
		public static final int send_code_1=0x7F020048;
		public static final int send_code_2=0x7F020049;
		public static final int send_code_3=0x7F02004A;
		public static final int send_code_4=0x7F02004B;
		public static final int setting_icon=0x7F02004C;
		public static final int setting_language_check_bg=0x7F02004D;
		public static final int settings_volume_0=0x7F02004E;
		public static final int settings_volume_1=0x7F02004F;
		public static final int settings_volume_2=0x7F020050;
		public static final int settings_volume_3=0x7F020051;
		public static final int settings_volume_4=0x7F020052;
		public static final int settings_volume_5=0x7F020053;
		public static final int settings_volume_6=0x7F020054;
		public static final int settings_volume_7=0x7F020055;
		public static final int settings_volume_8=0x7F020056;
		public static final int show_icon=0x7F020057;
		public static final int sound_icon=0x7F020058;
		public static final int speaker=0x7F020059;
		public static final int story_icon=0x7F02005A;
		public static final int study_item_bg=0x7F02005B;
		public static final int study_main_bg=0x7F02005C;
		public static final int studyitem_item_bg=0x7F02005D;
		public static final int tabbar_bg=0x7F02005E;
		public static final int tabbarhight=0x7F02005F;
		public static final int tiaowu=0x7F020060;
		//标题导航背景图
		public static final int topnav_bg=0x7F020061;
		public static final int touch_icon=0x7F020062;
		//欢迎界面背景图
		public static final int welcome2=0x7F020063;
		public static final int yingyu=0x7F020064;
		public static final int yingyu_2=0x7F020065;
		public static final int yingyu_title=0x7F020066;
		public static final int zoomtool=0x7F020067;
	}
	/**
	 * 控件资源ID类
	 */
	public static final class id {
		public static final int axhd_hlist_itme_img=0x7F0B0086;
		public static final int axhd_hlist_itme_ly=0x7F0B0085;
		public static final int btn_EnDecode=0x7F0B0019;
		public static final int btn_Record=0x7F0B0024;
		public static final int button_CleanLog=0x7F0B0033;
		
		public static final int button_EncodeList=0x7F0B002C;
		public static final int button_Next=0x7F0B0031;
		public static final int button_Prev=0x7F0B002F;
		public static final int button_Q1=0x7F0B0027;
		public static final int button_Q2=0x7F0B0028;
		public static final int button_Q3=0x7F0B0029;
		public static final int button_Q4=0x7F0B002A;
		public static final int button_Q5=0x7F0B002B;
		public static final int button_Set=0x7F0B001F;
		public static final int editText_CentralFreq=0x7F0B0016;
		public static final int editText_RegCode=0x7F0B001C;
		public static final int editText_Vol=0x7F0B001E;
		public static final int editText_iDf=0x7F0B0018;
		public static final int hlv1=0x7F0B007C;
		public static final int hlv2=0x7F0B007D;
		public static final int hlv3=0x7F0B007E;
		public static final int hlv4=0x7F0B007F;
		public static final int imv1=0x7F0B0081;
		public static final int imv1layout=0x7F0B0087;
		public static final int imv2=0x7F0B0082;
		public static final int imv2layout=0x7F0B0089;
		public static final int imv3=0x7F0B0083;
		public static final int imv3layout=0x7F0B008B;
		public static final int imv4=0x7F0B0084;
		public static final int imvclose=0x7F0B0066;
		public static final int imvdetails=0x7F0B0065;
		public static final int imvdialog=0x7F0B004F;
		public static final int imvno=0x7F0B004D;
		public static final int imvprogress=0x7F0B0051;
		public static final int imvspeaker=0x7F0B0064;
		public static final int imvstart=0x7F0B004A;
		public static final int imvtoleft=0x7F0B006A;
		public static final int imvtoright=0x7F0B006B;
		public static final int imvyes=0x7F0B004E;
		public static final int knowledge_item_grid=0x7F0B0090;
		public static final int knowledge_item_icon=0x7F0B0063;
		public static final int language_china=0x7F0B0073;
		public static final int language_eng=0x7F0B0074;
		public static final int language_radiogroup=0x7F0B0072;
		public static final int language_ru=0x7F0B0075;
		public static final int languagetitle=0x7F0B0071;
		public static final int lillayout=0x7F0B0096;
		public static final int lilmain=0x7F0B0080;
		public static final int mScrollView=0x7F0B0048;
		public static final int mainContain=0x7F0B0045;
		public static final int mainContent=0x7F0B004C;
		public static final int mainImg=0x7F0B00A0;
		public static final int mainLay=0x7F0B009E;
		public static final int mainList=0x7F0B0046;
		public static final int mainScroll=0x7F0B004B;
		public static final int mainimvdance=0x7F0B0061;
		public static final int mainimvfood=0x7F0B0053;
		public static final int mainimvgame=0x7F0B005D;
		public static final int mainimvknowledge=0x7F0B0055;
		public static final int mainimvsetting=0x7F0B0052;
		public static final int mainimvshow=0x7F0B0057;
		public static final int mainimvsound=0x7F0B0059;
		public static final int mainimvstory=0x7F0B005B;
		public static final int mainimvtouch=0x7F0B005F;
		public static final int mainlayout=0x7F0B0044;
		public static final int nav_left_btn=0x7F0B009B;
		public static final int nav_right_btn=0x7F0B009C;
		public static final int nav_title=0x7F0B009D;
		public static final int procesImg=0x7F0B009F;
		public static final int progressBar1=0x7F0B0025;
		public static final int progressBg=0x7F0B006E;
		public static final int radioGroup_EnDecode=0x7F0B0041;
		public static final int radioGroup_Mode=0x7F0B0004;
		public static final int radioGroup_WaveForm=0x7F0B000A;
		public static final int radio_Decode=0x7F0B0043;
		public static final int radio_Encode=0x7F0B0042;
		public static final int radio_Mode025=0x7F0B0005;
		public static final int radio_Mode05=0x7F0B0006;
		public static final int radio_Mode1=0x7F0B0007;
		public static final int radio_wave0=0x7F0B000B;
		public static final int radio_wave1=0x7F0B000C;
		public static final int radio_wave2=0x7F0B000D;
		public static final int radio_wave3=0x7F0B000E;
		public static final int radio_wave4=0x7F0B000F;
		public static final int relmain=0x7F0B0049;
		public static final int relprogress=0x7F0B006D;
		public static final int reltitle=0x7F0B0092;
		public static final int scrollView_Log=0x7F0B0036;
		public static final int seekBar_Threshold=0x7F0B0013;
		public static final int seekbar=0x7F0B007A;
		public static final int seekbarbg=0x7F0B0079;
		public static final int setting_language_btn=0x7F0B007B;
		public static final int setting_language_main=0x7F0B0070;
		public static final int setting_ok_btn=0x7F0B0076;
		public static final int setting_volume_main=0x7F0B0077;
		public static final int study_item_icon=0x7F0B008D;
		public static final int study_item_list=0x7F0B008F;
		public static final int study_item_text=0x7F0B008E;
		public static final int studyitem_item_title=0x7F0B0091;
		public static final int tab_frame_layout=0x7F0B0069;
		public static final int tab_img_bg=0x7F0B0068;
		public static final int tab_parent=0x7F0B0067;
		public static final int tab_widget_icon=0x7F0B006C;
		public static final int tableRow1=0x7F0B0000;
		public static final int tableRow10=0x7F0B0026;
		public static final int tableRow11=0x7F0B002D;
		public static final int tableRow12=0x7F0B0034;
		public static final int tableRow13=0x7F0B003D;
		public static final int tableRow14=0x7F0B0038;
		public static final int tableRow15=0x7F0B003F;
		public static final int tableRow18=0x7F0B003C;
		public static final int tableRow2=0x7F0B0002;
		public static final int tableRow21=0x7F0B003E;
		public static final int tableRow3=0x7F0B0008;
		public static final int tableRow4=0x7F0B0010;
		public static final int tableRow5=0x7F0B0040;
		public static final int tableRow6=0x7F0B0014;
		public static final int tableRow7=0x7F0B001A;
		public static final int tableRow8=0x7F0B0020;
		public static final int tableRow80=0x7F0B003B;
		public static final int tableRow9=0x7F0B0022;
		public static final int tbvimg=0x7F0B0094;
		public static final int text1=0x7F0B0088;
		public static final int text2=0x7F0B008A;
		public static final int text3=0x7F0B008C;
		public static final int textView1=0x7F0B0003;
		public static final int textView10=0x7F0B0035;
		public static final int textView16=0x7F0B003A;
		public static final int textView2=0x7F0B0009;
		public static final int textView23=0x7F0B0039;
		public static final int textView3=0x7F0B0011;
		public static final int textView4=0x7F0B0015;
		public static final int textView5=0x7F0B0017;
		public static final int textView6=0x7F0B001B;
		public static final int textView7=0x7F0B001D;
		public static final int textView8=0x7F0B0023;
		public static final int textView9=0x7F0B002E;
		public static final int textViewActions=0x7F0B0021;
		public static final int textViewSetting=0x7F0B0001;
		public static final int textView_Log=0x7F0B0037;
		public static final int textView_Number=0x7F0B0030;
		public static final int textView_dummy=0x7F0B0032;
		public static final int text_threshold=0x7F0B0012;
		/**
		 * 标题返回按钮
		 */
		public static final int titleback=0x7F0B0099;
		public static final int titlehome=0x7F0B009A;
		public static final int tvbmain=0x7F0B0093;
		public static final int txtdance_title=0x7F0B0062;
		public static final int txtdialogtitle=0x7F0B0050;
		public static final int txtfood_title=0x7F0B0054;
		public static final int txtgame_title=0x7F0B005E;
		public static final int txtknowledge_title=0x7F0B0056;
		public static final int txtname=0x7F0B0047;
		public static final int txtscore=0x7F0B0097;
		public static final int txtshow_title=0x7F0B0058;
		public static final int txtsound_title=0x7F0B005A;
		public static final int txtstory_title=0x7F0B005C;
		public static final int txttime=0x7F0B0098;
		public static final int txttitle=0x7F0B0095;
		public static final int txttouch_title=0x7F0B0060;
		public static final int version=0x7F0B006F;
		public static final int volumetitle=0x7F0B0078;
		public static final int welcome_main=0x7F0B00A1;
		public static final int welimg=0x7F0B00A2;
	}
	/**
	 * 布局资源ID类
	 */
	public static final class layout {
		public static final int activity_main=0x7F030000;
		public static final int game=0x7F030001;
		//游戏主题-主界面
		public static final int game_activity=0x7F030002;
		public static final int game_item=0x7F030003;
		//游戏-结束提示
		public static final int game_over_dialog=0x7F030004;
		public static final int game_tip_dialog=0x7F030005;
		public static final int gamedetail=0x7F030006;
		//首页布局
		public static final int home=0x7F030007;
		public static final int knowledge_grid_item_view=0x7F030008;
		public static final int knowledge_item_details=0x7F030009;
		public static final int main=0x7F03000A;
		public static final int main_tab_item_view=0x7F03000B;
		//进度条布局
		public static final int process_view=0x7F03000C;
		public static final int process_view_2=0x7F03000D;
		public static final int progress=0x7F03000E;
		//设置主题-主界面
		public static final int setting=0x7F03000F;
		//设置-语言界面
		public static final int setting_language=0x7F030010;
		//设置-音量大小界面
		public static final int setting_volume=0x7F030011;
		//显示主题-主界面
		public static final int show_activity=0x7F030012;
		public static final int show_details_activity=0x7F030013;
		public static final int show_item=0x7F030014;
		public static final int study=0x7F030015;
		public static final int study_grid_item_view=0x7F030016;
		public static final int study_item=0x7F030017;
		public static final int study_item_2=0x7F030018;
		public static final int studyitem_list_item_view=0x7F030019;
		public static final int tip_view=0x7F03001A;
		//页面公共顶部导航标题
		public static final int title_bar_view=0x7F03001B;
		public static final int top_navigation=0x7F03001C;
		//触摸主题-主界面
		public static final int touch_activity=0x7F03001D;
		//欢迎界面
		public static final int welcome=0x7F03001E;
	}
	/**
	 * 音频资源ID类
	 */
	public static final class raw {
		public static final int bf=0x7F050000;
		public static final int click=0x7F050001;
		public static final int dance=0x7F050002;
		public static final int game_error=0x7F050003;
		public static final int game_find_1=0x7F050004;
		public static final int game_find_2=0x7F050005;
		public static final int game_ok=0x7F050006;
		public static final int game_success=0x7F050007;
		public static final int game_timeout=0x7F050008;
		public static final int putout=0x7F050009;
		public static final int scroll=0x7F05000A;
		public static final int select=0x7F05000B;
	}
	/**
	 * 文本和字符串资源ID类
	 */
	public static final class string {
		public static final int app_name=0x7F090000;
		public static final int confirm_btn_text=0x7F09000D;
		public static final int confirm_btn_text_en=0x7F09000E;
		public static final int confirm_btn_text_ru=0x7F09000F;
		public static final int game_title=0x7F090001;
		public static final int game_title_en=0x7F090002;
		public static final int game_title_ru=0x7F090003;
		public static final int main_dance_title=0x7F090023;
		public static final int main_food_title=0x7F09001C;
		public static final int main_game_title=0x7F090021;
		public static final int main_knowledge_title=0x7F09001D;
		public static final int main_show_title=0x7F09001E;
		public static final int main_sound_title=0x7F09001F;
		public static final int main_story_title=0x7F090020;
		public static final int main_touch_title=0x7F090022;
		public static final int setting_language_china=0x7F090013;
		public static final int setting_language_china_en=0x7F090014;
		public static final int setting_language_china_ru=0x7F090015;
		public static final int setting_language_eng=0x7F090016;
		public static final int setting_language_eng_en=0x7F090017;
		public static final int setting_language_eng_ru=0x7F090018;
		public static final int setting_language_title=0x7F090010;
		public static final int setting_language_title_en=0x7F090011;
		public static final int setting_language_title_ru=0x7F090012;
		public static final int setting_title=0x7F09000A;
		public static final int setting_title_en=0x7F09000B;
		public static final int setting_title_ru=0x7F09000C;
		public static final int setting_volume_title=0x7F090019;
		public static final int setting_volume_title_en=0x7F09001A;
		public static final int setting_volume_title_ru=0x7F09001B;
		public static final int sport_title=0x7F090007;
		public static final int sport_title_en=0x7F090008;
		public static final int sport_title_ru=0x7F090009;
		public static final int study_title=0x7F090004;
		public static final int study_title_en=0x7F090005;
		public static final int study_title_ru=0x7F090006;
	}
	/**
	 * 样式资源ID类
	 */
	public static final class style {
		public static final int AnimationActivity=0x7F0A0001;
		/**
		 *应用程序主題 
		 */
		public static final int Theme_Application=0x7F0A0000;
		public static final int Theme_NoAnimation=0x7F0A0002;
		/**
		 * 游戏对话框主题
		 */
		public static final int gameTipDialog=0x7F0A0004;
		/**
		 *主题_无动画 
		 */
		public static final int noAnimation=0x7F0A0003;
	}
}
