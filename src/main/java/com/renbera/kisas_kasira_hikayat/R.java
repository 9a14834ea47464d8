package com.renbera.kisas_kasira_hikayat;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_left = 2130772012;

    public static int slide_in_right = 2130772013;

    public static int slide_out_down = 2130772014;

    public static int slide_out_left = 2130772015;

    public static int slide_out_right = 2130772016;

    public static int slide_up_dialog = 2130772017;

    public static int slide_up_in = 2130772018;
  }

  public static final class array {
    private array() {}

    public static int ArrayCatagory = 2130903040;

    public static int ArrayDesc = 2130903041;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int bluemanu = 2131099682;

    public static int purple_500 = 2131100424;

    public static int purple_700 = 2131100425;

    public static int teal_200 = 2131100438;

    public static int teal_700 = 2131100439;

    public static int white = 2131100442;
  }

  public static final class drawable {
    private drawable() {}

    public static int article_24 = 2131230842;

    public static int bar_chart_24 = 2131230845;

    public static int baseline_favorite_24 = 2131230846;

    public static int baseline_list_alt_24 = 2131230847;

    public static int baseline_menu_book_24 = 2131230848;

    public static int baseline_save_24 = 2131230849;

    public static int bkrnd_app = 2131230850;

    public static int bkrnd_dialog = 2131230851;

    public static int btn = 2131230852;

    public static int btn2 = 2131230853;

    public static int contacts_24 = 2131230881;

    public static int copy_24 = 2131230882;

    public static int emoji_events_24 = 2131230888;

    public static int hotel_class_24 = 2131230891;

    public static int ic_arrow_right_24 = 2131230893;

    public static int ic_back_24 = 2131230894;

    public static int ic_check_net_24 = 2131230901;

    public static int ic_folder_24 = 2131230904;

    public static int ic_launcher_background = 2131230906;

    public static int ic_menu_24 = 2131230910;

    public static int ic_refresh_24 = 2131230915;

    public static int ic_search_24 = 2131230916;

    public static int ic_share_24 = 2131230918;

    public static int ic_star_0_24 = 2131230919;

    public static int ic_star_1_24 = 2131230920;

    public static int outline_dark_mode_24 = 2131230996;

    public static int outline_text_snippet_24 = 2131230997;

    public static int rectangl = 2131230998;

    public static int sentiment_neutral_24 = 2131230999;

    public static int shadowbtnsearch = 2131231000;

    public static int shadowview = 2131231001;

    public static int share_app = 2131231002;

    public static int true_dark_mode_24 = 2131231006;

    public static int whatshot_24 = 2131231007;
  }

  public static final class font {
    private font() {}

    public static int nextarabic = 2131296256;
  }

  public static final class id {
    private id() {}

    public static int LoadingRelaite = 2131361797;

    public static int adBannerView = 2131361863;

    public static int adMobView = 2131361864;

    public static int adlinerlayout = 2131361868;

    public static int aibar = 2131361869;

    public static int catgory = 2131361907;

    public static int copy = 2131361935;

    public static int desc = 2131361951;

    public static int go = 2131362011;

    public static int iconcat = 2131362028;

    public static int inputIcon = 2131362037;

    public static int inputSearch = 2131362038;

    public static int later = 2131362046;

    public static int layoutMenu = 2131362048;

    public static int linear1 = 2131362056;

    public static int linear2 = 2131362057;

    public static int liner0view = 2131362058;

    public static int liner1view = 2131362059;

    public static int linerBtnMenu = 2131362060;

    public static int linerHome = 2131362061;

    public static int linerTextCenter = 2131362062;

    public static int listViewitem = 2131362064;

    public static int list_search = 2131362066;

    public static int listhome = 2131362067;

    public static int listqisas = 2131362068;

    public static int loading = 2131362069;

    public static int lv_topic = 2131362070;

    public static int marker = 2131362072;

    public static int menutop = 2131362098;

    public static int myImageView = 2131362133;

    public static int open = 2131362158;

    public static int rel2 = 2131362196;

    public static int relbackrand = 2131362197;

    public static int save = 2131362206;

    public static int scrollView = 2131362215;

    public static int share = 2131362230;

    public static int t0 = 2131362269;

    public static int t1 = 2131362270;

    public static int t2 = 2131362271;

    public static int t3 = 2131362272;

    public static int t4 = 2131362273;

    public static int t5 = 2131362274;

    public static int t6 = 2131362275;

    public static int t7 = 2131362276;

    public static int t8 = 2131362277;

    public static int t9 = 2131362278;

    public static int textqisa = 2131362309;

    public static int title = 2131362311;

    public static int titleQisa = 2131362313;

    public static int titlecat = 2131362315;

    public static int tx = 2131362331;

    public static int txtloading = 2131362332;

    public static int webview = 2131362347;
  }

  public static final class layout {
    private layout() {}

    public static int ac_qisa_hikaya = 2131558428;

    public static int ac_qisas = 2131558429;

    public static int ac_qisas_database = 2131558430;

    public static int ac_search = 2131558431;

    public static int ac_web = 2131558432;

    public static int activity_home = 2131558433;

    public static int dialogad = 2131558453;

    public static int item_home = 2131558456;

    public static int item_search = 2131558457;

    public static int item_title = 2131558458;

    public static int menu = 2131558478;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_background = 2131689473;

    public static int ic_launcher_foreground = 2131689474;

    public static int ic_launcher_round = 2131689475;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131820572;

    public static int v_name = 2131820754;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_عبرقصصوحكاياتقصيرة = 2131886200;

    public static int CustomActivityAnimation = 2131886371;

    public static int DialogAnimation = 2131886372;

    public static int DialogAnimationChallenge = 2131886373;

    public static int Theme_QisasHikayatQasira = 2131886713;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;
  }
}
