package mdr.sat3.teletext;

public final class R {
    public static final class anim {
        public static final int slidein=0x7f040000;
        public static final int slideinfromleft=0x7f040001;
        public static final int slideout=0x7f040002;
        public static final int slideoutfromleft=0x7f040003;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int buttonbackground_color=0x7f08000b;
        public static final int candidate_background=0x7f08000d;
        public static final int candidate_other=0x7f08000c;
        public static final int common_action_bar_splitter=0x7f080009;
        public static final int common_signin_btn_dark_text_default=0x7f080000;
        public static final int common_signin_btn_dark_text_disabled=0x7f080002;
        public static final int common_signin_btn_dark_text_focused=0x7f080003;
        public static final int common_signin_btn_dark_text_pressed=0x7f080001;
        public static final int common_signin_btn_default_background=0x7f080008;
        public static final int common_signin_btn_light_text_default=0x7f080004;
        public static final int common_signin_btn_light_text_disabled=0x7f080006;
        public static final int common_signin_btn_light_text_focused=0x7f080007;
        public static final int common_signin_btn_light_text_pressed=0x7f080005;
        public static final int common_signin_btn_text_dark=0x7f08000e;
        public static final int common_signin_btn_text_light=0x7f08000f;
        public static final int header_color=0x7f08000a;
    }
    public static final class drawable {
        public static final int buttonselector=0x7f020000;
        public static final int common_signin_btn_icon_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020004;
        public static final int common_signin_btn_icon_disabled_light=0x7f020005;
        public static final int common_signin_btn_icon_focus_dark=0x7f020006;
        public static final int common_signin_btn_icon_focus_light=0x7f020007;
        public static final int common_signin_btn_icon_light=0x7f020008;
        public static final int common_signin_btn_icon_normal_dark=0x7f020009;
        public static final int common_signin_btn_icon_normal_light=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000b;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000c;
        public static final int common_signin_btn_text_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020010;
        public static final int common_signin_btn_text_disabled_light=0x7f020011;
        public static final int common_signin_btn_text_focus_dark=0x7f020012;
        public static final int common_signin_btn_text_focus_light=0x7f020013;
        public static final int common_signin_btn_text_light=0x7f020014;
        public static final int common_signin_btn_text_normal_dark=0x7f020015;
        public static final int common_signin_btn_text_normal_light=0x7f020016;
        public static final int common_signin_btn_text_pressed_dark=0x7f020017;
        public static final int common_signin_btn_text_pressed_light=0x7f020018;
        public static final int frem=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int ic_menu_close_clear_cancel=0x7f02001b;
        public static final int ic_menu_help=0x7f02001c;
        public static final int ic_menu_refresh=0x7f02001d;
        public static final int ic_menu_star=0x7f02001e;
        public static final int ic_plusone_medium_off_client=0x7f02001f;
        public static final int ic_plusone_small_off_client=0x7f020020;
        public static final int ic_plusone_standard_off_client=0x7f020021;
        public static final int ic_plusone_tall_off_client=0x7f020022;
        public static final int icon=0x7f020023;
        public static final int ned=0x7f020024;
        public static final int teksttv=0x7f020025;
        public static final int tilbage=0x7f020026;
        public static final int up=0x7f020027;
    }
    public static final class id {
        public static final int ViewFlipper01=0x7f090007;
        public static final int adView=0x7f090006;
        public static final int button_frem=0x7f09000e;
        public static final int button_ned=0x7f09000b;
        public static final int button_op=0x7f09000f;
        public static final int button_tilbage=0x7f09000c;
        public static final int edittext=0x7f09000d;
        public static final int exit_menu=0x7f09001f;
        public static final int favorit=0x7f090005;
        public static final int favorit_menu=0x7f090021;
        public static final int help_menu=0x7f090024;
        public static final int hybrid=0x7f090004;
        public static final int image_tv=0x7f090008;
        public static final int image_tv2=0x7f090009;
        public static final int image_tv3=0x7f09000a;
        public static final int mdr_menu=0x7f090022;
        public static final int n0=0x7f09001d;
        public static final int n1=0x7f090014;
        public static final int n2=0x7f090015;
        public static final int n3=0x7f090016;
        public static final int n4=0x7f090017;
        public static final int n5=0x7f090018;
        public static final int n6=0x7f090019;
        public static final int n7=0x7f09001a;
        public static final int n8=0x7f09001b;
        public static final int n9=0x7f09001c;
        public static final int none=0x7f090000;
        public static final int normal=0x7f090001;
        public static final int number=0x7f090011;
        public static final int numberSeparator0=0x7f090010;
        public static final int numberSeparator2=0x7f090012;
        public static final int rate_menu=0x7f090026;
        public static final int row1=0x7f090013;
        public static final int sat3_menu=0x7f090023;
        public static final int satellite=0x7f090002;
        public static final int share_menu=0x7f090025;
        public static final int slet=0x7f09001e;
        public static final int terrain=0x7f090003;
        public static final int update_menu=0x7f090020;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int favoritter=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mylistitem=0x7f030002;
        public static final int numberpads=0x7f030003;
    }
    public static final class menu {
        public static final int menu_teksttv=0x7f0b0000;
    }
    public static final class string {
        public static final int Cancel=0x7f06002d;
        public static final int Delete=0x7f06002c;
        public static final int DeleteItem=0x7f06002e;
        public static final int Getting=0x7f060031;
        public static final int Helptext=0x7f060032;
        public static final int InternetBesked=0x7f060033;
        public static final int Ok=0x7f060027;
        public static final int Pleasewait=0x7f060026;
        public static final int addsite=0x7f06002a;
        public static final int app_name=0x7f060025;
        public static final int auth_client_needs_enabling_title=0x7f06001e;
        public static final int auth_client_needs_installation_title=0x7f06001f;
        public static final int auth_client_needs_update_title=0x7f060020;
        public static final int auth_client_play_services_err_notification_msg=0x7f060021;
        public static final int auth_client_requested_by_msg=0x7f060022;
        public static final int auth_client_using_bad_version_title=0x7f06001d;
        public static final int changelog_close=0x7f060001;
        public static final int common_google_play_services_enable_button=0x7f06000f;
        public static final int common_google_play_services_enable_text=0x7f06000e;
        public static final int common_google_play_services_enable_title=0x7f06000d;
        public static final int common_google_play_services_install_button=0x7f06000c;
        public static final int common_google_play_services_install_text_phone=0x7f06000a;
        public static final int common_google_play_services_install_text_tablet=0x7f06000b;
        public static final int common_google_play_services_install_title=0x7f060009;
        public static final int common_google_play_services_invalid_account_text=0x7f060015;
        public static final int common_google_play_services_invalid_account_title=0x7f060014;
        public static final int common_google_play_services_network_error_text=0x7f060013;
        public static final int common_google_play_services_network_error_title=0x7f060012;
        public static final int common_google_play_services_unknown_issue=0x7f060016;
        public static final int common_google_play_services_unsupported_date_text=0x7f060019;
        public static final int common_google_play_services_unsupported_text=0x7f060018;
        public static final int common_google_play_services_unsupported_title=0x7f060017;
        public static final int common_google_play_services_update_button=0x7f06001a;
        public static final int common_google_play_services_update_text=0x7f060011;
        public static final int common_google_play_services_update_title=0x7f060010;
        public static final int common_signin_button_text=0x7f06001b;
        public static final int common_signin_button_text_long=0x7f06001c;
        public static final int cookie_info=0x7f060034;
        public static final int cookie_more_info=0x7f060035;
        public static final int cookie_title=0x7f060036;
        public static final int dmi_byvejr=0x7f060003;
        public static final int favoritter=0x7f060029;
        public static final int fejl=0x7f060028;
        public static final int giv_positiv_feedback=0x7f060002;
        public static final int hello=0x7f060024;
        public static final int links=0x7f06002b;
        public static final int location_client_powered_by_google=0x7f060023;
        public static final int ok=0x7f060008;
        public static final int send_email=0x7f060004;
        public static final int send_forslag=0x7f060005;
        public static final int sidenEksistererIkke=0x7f060030;
        public static final int title_changelog=0x7f060000;
        public static final int ugyldigt=0x7f06002f;
        public static final int velkommen=0x7f060006;
        public static final int versions_historie=0x7f060007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int button_numberpad=0x7f070002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs=new int[]{0x7f010000, 0x7f010001, 0x7f010002};
        public static final int  AdsAttrs_adSize=0;
        public static final int  AdsAttrs_adSizes=1;
        public static final int  AdsAttrs_adUnitId=2;
        public static final int[] MapAttrs=new int[]{0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
        public static final int  MapAttrs_cameraBearing=1;
        public static final int  MapAttrs_cameraTargetLat=2;
        public static final int  MapAttrs_cameraTargetLng=3;
        public static final int  MapAttrs_cameraTilt=4;
        public static final int  MapAttrs_cameraZoom=5;
        public static final int  MapAttrs_mapType=0;
        public static final int  MapAttrs_uiCompass=6;
        public static final int  MapAttrs_uiRotateGestures=7;
        public static final int  MapAttrs_uiScrollGestures=8;
        public static final int  MapAttrs_uiTiltGestures=9;
        public static final int  MapAttrs_uiZoomControls=10;
        public static final int  MapAttrs_uiZoomGestures=11;
        public static final int  MapAttrs_useViewLifecycle=12;
        public static final int  MapAttrs_zOrderOnTop=13;
    }
    public static final class xml {
        public static final int changelog=0x7f050000;
        public static final int changelog_update_dr=0x7f050001;
    }
}
