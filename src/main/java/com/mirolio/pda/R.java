package com.mirolio.pda;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int dialog_in = 0x7f010026;

    public static final int dialog_out = 0x7f010027;

    private anim() {
    }
  }

  public static final class attr {
    public static final int icon = 0x7f0402f8;

    public static final int text = 0x7f040797;

    private attr() {
    }
  }

  public static final class color {
    public static final int bgColor = 0x7f060021;

    public static final int colorAccent = 0x7f060038;

    public static final int colorPrimary = 0x7f060039;

    public static final int colorPrimaryDark = 0x7f06003a;

    public static final int darkBlue = 0x7f06003d;

    public static final int darkGray = 0x7f06003e;

    public static final int darkGreen = 0x7f06003f;

    public static final int darkRed = 0x7f060040;

    public static final int darkYellow = 0x7f060041;

    public static final int fgColor = 0x7f060084;

    public static final int paleBlue = 0x7f06027b;

    public static final int paleGray = 0x7f06027c;

    public static final int paleGreen = 0x7f06027d;

    public static final int paleRed = 0x7f06027e;

    public static final int paleYellow = 0x7f06027f;

    public static final int translucent = 0x7f0602c3;

    private color() {
    }
  }

  public static final class dimen {
    public static final int corner = 0x7f070062;

    public static final int text_size = 0x7f0702f8;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bg_cir_blue = 0x7f080057;

    public static final int bg_cir_gray = 0x7f080058;

    public static final int bg_cir_green = 0x7f080059;

    public static final int bg_cir_red = 0x7f08005a;

    public static final int bg_cir_yellow = 0x7f08005b;

    public static final int bg_rec_blue = 0x7f08005c;

    public static final int bg_rec_gray = 0x7f08005d;

    public static final int bg_rec_green = 0x7f08005e;

    public static final int bg_rec_red = 0x7f08005f;

    public static final int bg_rec_yellow = 0x7f080060;

    public static final int btn_cir = 0x7f080067;

    public static final int cir_black = 0x7f08006d;

    public static final int cir_blue = 0x7f08006e;

    public static final int cir_red = 0x7f08006f;

    public static final int cir_white = 0x7f080070;

    public static final int cir_white_border = 0x7f080071;

    public static final int cir_white_dark = 0x7f080072;

    public static final int cir_white_pale = 0x7f080073;

    public static final int dialog_bg = 0x7f08007d;

    public static final int discount_selector = 0x7f08007e;

    public static final int edit_bg = 0x7f08007f;

    public static final int edit_cursor = 0x7f080080;

    public static final int order_svg = 0x7f0800ca;

    public static final int pop_del_bg = 0x7f0800d4;

    public static final int tip_bg = 0x7f0800ff;

    public static final int tip_expand = 0x7f080100;

    private drawable() {
    }
  }

  public static final class id {
    public static final int add = 0x7f090069;

    public static final int alloc = 0x7f090070;

    public static final int allocate = 0x7f090071;

    public static final int allocateLab = 0x7f090072;

    public static final int appIcon = 0x7f090078;

    public static final int back = 0x7f090084;

    public static final int backIcon = 0x7f090085;

    public static final int backText = 0x7f090086;

    public static final int backt = 0x7f090088;

    public static final int barcode = 0x7f090089;

    public static final int bill = 0x7f090090;

    public static final int btn_icon = 0x7f0900a8;

    public static final int btn_text = 0x7f0900a9;

    public static final int buyable = 0x7f0900ac;

    public static final int buyprice = 0x7f0900ad;

    public static final int calendarView = 0x7f0900bb;

    public static final int cancelScan = 0x7f0900bf;

    public static final int cim = 0x7f0900d2;

    public static final int consdate = 0x7f0900e0;

    public static final int containerDpt = 0x7f0900e3;

    public static final int containerPom = 0x7f0900e4;

    public static final int containerVen = 0x7f0900e5;

    public static final int copyright = 0x7f0900ef;

    public static final int count = 0x7f0900f1;

    public static final int cqk = 0x7f0900f3;

    public static final int crl = 0x7f0900f4;

    public static final int date = 0x7f0900fc;

    public static final int delete = 0x7f090103;

    public static final int depot = 0x7f090106;

    public static final int depotLab = 0x7f090107;

    public static final int depotprice = 0x7f090108;

    public static final int depotqty = 0x7f090109;

    public static final int dis = 0x7f090115;

    public static final int discount = 0x7f09011a;

    public static final int discountLabel = 0x7f09011b;

    public static final int dns = 0x7f09011e;

    public static final int doosdate = 0x7f09011f;

    public static final int doosdateLab = 0x7f090120;

    public static final int dptable = 0x7f090122;

    public static final int flexboxLayout = 0x7f090157;

    public static final int gdsname = 0x7f090160;

    public static final int gdsno = 0x7f090161;

    public static final int gdspack = 0x7f090162;

    public static final int gdsspec = 0x7f090163;

    public static final int gdsunit = 0x7f090164;

    public static final int guideline1 = 0x7f09017c;

    public static final int his = 0x7f090180;

    public static final int hotline = 0x7f090186;

    public static final int index = 0x7f090193;

    public static final int input = 0x7f090195;

    public static final int key_0 = 0x7f0901a7;

    public static final int key_1 = 0x7f0901a8;

    public static final int key_2 = 0x7f0901a9;

    public static final int key_3 = 0x7f0901aa;

    public static final int key_4 = 0x7f0901ab;

    public static final int key_5 = 0x7f0901ac;

    public static final int key_6 = 0x7f0901ad;

    public static final int key_7 = 0x7f0901ae;

    public static final int key_8 = 0x7f0901af;

    public static final int key_9 = 0x7f0901b0;

    public static final int key_b = 0x7f0901b1;

    public static final int key_c = 0x7f0901b2;

    public static final int key_o = 0x7f0901b3;

    public static final int key_p = 0x7f0901b4;

    public static final int kind = 0x7f0901b5;

    public static final int listView = 0x7f0901c2;

    public static final int login = 0x7f0901cd;

    public static final int logout = 0x7f0901ce;

    public static final int mac = 0x7f0901cf;

    public static final int memprice = 0x7f0901f9;

    public static final int menuIcon = 0x7f0901fa;

    public static final int menuText = 0x7f0901fb;

    public static final int message = 0x7f0901fc;

    public static final int mode = 0x7f090204;

    public static final int moreDpt = 0x7f09020c;

    public static final int moreProm = 0x7f09020d;

    public static final int moreVen = 0x7f09020e;

    public static final int moveprice = 0x7f090210;

    public static final int name = 0x7f09022a;

    public static final int next = 0x7f090238;

    public static final int notice = 0x7f090240;

    public static final int noticeno = 0x7f090241;

    public static final int ogd = 0x7f090248;

    public static final int ogdLab = 0x7f090249;

    public static final int ok = 0x7f09024a;

    public static final int oosdate = 0x7f09024e;

    public static final int openFlash = 0x7f09024f;

    public static final int orderamount = 0x7f090254;

    public static final int orderpri = 0x7f090255;

    public static final int orderprice = 0x7f090256;

    public static final int orderqty = 0x7f090257;

    public static final int packqty = 0x7f09025e;

    public static final int parent = 0x7f090260;

    public static final int password = 0x7f090264;

    public static final int payee = 0x7f090268;

    public static final int physicalkeyboard = 0x7f09026f;

    public static final int pkgContainer = 0x7f090271;

    public static final int pkgqtied = 0x7f090272;

    public static final int pkgqty = 0x7f090273;

    public static final int pri = 0x7f090278;

    public static final int pricer = 0x7f090279;

    public static final int pried = 0x7f09027a;

    public static final int print = 0x7f09027b;

    public static final int printCount = 0x7f09027c;

    public static final int printerAddress = 0x7f09027d;

    public static final int printerLabel = 0x7f09027e;

    public static final int printerMatcher = 0x7f09027f;

    public static final int procdate = 0x7f090280;

    public static final int promlist = 0x7f090286;

    public static final int promprice = 0x7f090287;

    public static final int pty = 0x7f090288;

    public static final int qtied = 0x7f090289;

    public static final int qty = 0x7f09028a;

    public static final int query = 0x7f09028b;

    public static final int rec = 0x7f09028f;

    public static final int recyclerView = 0x7f090292;

    public static final int regcode = 0x7f090293;

    public static final int registCode = 0x7f090294;

    public static final int registCodeButton = 0x7f090295;

    public static final int registCodeLabel = 0x7f090296;

    public static final int regname = 0x7f090297;

    public static final int regtype = 0x7f090298;

    public static final int remark = 0x7f090299;

    public static final int ret = 0x7f09029a;

    public static final int rippleView = 0x7f0902a2;

    public static final int root = 0x7f0902a4;

    public static final int saleable = 0x7f0902b3;

    public static final int saleprice = 0x7f0902b4;

    public static final int save = 0x7f0902b5;

    public static final int search = 0x7f0902c8;

    public static final int setting = 0x7f0902da;

    public static final int shop = 0x7f0902de;

    public static final int shopLab = 0x7f0902df;

    public static final int smartRefreshLayout = 0x7f0902ea;

    public static final int stats = 0x7f090311;

    public static final int strength = 0x7f090314;

    public static final int sub = 0x7f090316;

    public static final int subamt = 0x7f090318;

    public static final int submit = 0x7f09031a;

    public static final int syn = 0x7f090326;

    public static final int tablayout = 0x7f090328;

    public static final int title = 0x7f09034e;

    public static final int tradeno = 0x7f09035b;

    public static final int type = 0x7f090375;

    public static final int typeLab = 0x7f090376;

    public static final int useable = 0x7f09037c;

    public static final int user = 0x7f09037d;

    public static final int username = 0x7f09037e;

    public static final int ven = 0x7f09037f;

    public static final int venLab = 0x7f090380;

    public static final int vencode = 0x7f090381;

    public static final int venname = 0x7f090382;

    public static final int version = 0x7f090383;

    public static final int viewpager = 0x7f090390;

    public static final int zbarScannerView = 0x7f0903a5;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_axui_demo = 0x7f0c001c;

    public static final int activity_bas_detail = 0x7f0c001d;

    public static final int activity_bas_his = 0x7f0c001e;

    public static final int activity_bas_home = 0x7f0c001f;

    public static final int activity_bas_page = 0x7f0c0020;

    public static final int activity_blue = 0x7f0c0021;

    public static final int activity_calendar = 0x7f0c0022;

    public static final int activity_cim_body = 0x7f0c0023;

    public static final int activity_cim_head = 0x7f0c0024;

    public static final int activity_config = 0x7f0c0025;

    public static final int activity_cqk_body = 0x7f0c0027;

    public static final int activity_cqk_head = 0x7f0c0028;

    public static final int activity_crash = 0x7f0c0029;

    public static final int activity_crl_body = 0x7f0c002a;

    public static final int activity_crl_head = 0x7f0c002b;

    public static final int activity_dis = 0x7f0c002c;

    public static final int activity_dns_body = 0x7f0c002d;

    public static final int activity_dns_head = 0x7f0c002e;

    public static final int activity_gds = 0x7f0c002f;

    public static final int activity_login = 0x7f0c0030;

    public static final int activity_main = 0x7f0c0031;

    public static final int activity_ogd_body = 0x7f0c0032;

    public static final int activity_ogd_head = 0x7f0c0033;

    public static final int activity_rec_body = 0x7f0c0034;

    public static final int activity_rec_head = 0x7f0c0035;

    public static final int activity_ret_body = 0x7f0c0036;

    public static final int activity_ret_head = 0x7f0c0037;

    public static final int activity_scan = 0x7f0c0038;

    public static final int fragment_bas_his = 0x7f0c004d;

    public static final int item_blue_body = 0x7f0c0050;

    public static final int item_blue_head = 0x7f0c0051;

    public static final int item_cim_d = 0x7f0c0052;

    public static final int item_cim_h = 0x7f0c0053;

    public static final int item_cqk_d = 0x7f0c0054;

    public static final int item_cqk_h = 0x7f0c0055;

    public static final int item_crl_d = 0x7f0c0056;

    public static final int item_crl_h = 0x7f0c0057;

    public static final int item_dns_d = 0x7f0c0058;

    public static final int item_dns_h = 0x7f0c0059;

    public static final int item_notice = 0x7f0c005a;

    public static final int item_og = 0x7f0c005b;

    public static final int item_ogd_d = 0x7f0c005c;

    public static final int item_ogd_h = 0x7f0c005d;

    public static final int item_rec_d = 0x7f0c005e;

    public static final int item_rec_h = 0x7f0c005f;

    public static final int item_ret_d = 0x7f0c0060;

    public static final int item_ret_h = 0x7f0c0061;

    public static final int item_ven = 0x7f0c0062;

    public static final int widget_goods = 0x7f0c00c6;

    public static final int widget_goods_input = 0x7f0c00c7;

    public static final int widget_icon_text_button = 0x7f0c00c8;

    public static final int widget_keyboard = 0x7f0c00c9;

    public static final int widget_toeast = 0x7f0c00cb;

    public static final int widget_toolbar = 0x7f0c00cc;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int calendar = 0x7f0d0000;

    public static final int click = 0x7f0d0001;

    public static final int del = 0x7f0d0002;

    public static final int detail = 0x7f0d0003;

    public static final int flush = 0x7f0d0004;

    public static final int goods = 0x7f0d0005;

    public static final int history = 0x7f0d0006;

    public static final int ic_launcher = 0x7f0d0007;

    public static final int info = 0x7f0d0008;

    public static final int input_clear = 0x7f0d0009;

    public static final int keyboard_backspace = 0x7f0d000a;

    public static final int keyboard_clear = 0x7f0d000b;

    public static final int last = 0x7f0d000c;

    public static final int mai_sale = 0x7f0d000d;

    public static final int main_chk = 0x7f0d000e;

    public static final int main_cim = 0x7f0d000f;

    public static final int main_discount = 0x7f0d0010;

    public static final int main_gather = 0x7f0d0011;

    public static final int main_gds = 0x7f0d0012;

    public static final int main_pace = 0x7f0d0013;

    public static final int main_reback = 0x7f0d0014;

    public static final int main_ruku = 0x7f0d0015;

    public static final int main_search = 0x7f0d0016;

    public static final int main_sync = 0x7f0d0017;

    public static final int menu_continue = 0x7f0d0018;

    public static final int menu_del = 0x7f0d0019;

    public static final int menu_discount_type = 0x7f0d001a;

    public static final int menu_pair_blue = 0x7f0d001b;

    public static final int menu_submit = 0x7f0d001c;

    public static final int modify = 0x7f0d001d;

    public static final int more = 0x7f0d001e;

    public static final int more_gds = 0x7f0d001f;

    public static final int order = 0x7f0d0020;

    public static final int order_create = 0x7f0d0021;

    public static final int order_title = 0x7f0d0022;

    public static final int scan = 0x7f0d0023;

    public static final int user = 0x7f0d0024;

    public static final int ven = 0x7f0d0025;

    private mipmap() {
    }
  }

  public static final class raw {
    public static final int beep = 0x7f0f0000;

    public static final int logback = 0x7f0f0001;

    private raw() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f10001e;

    private string() {
    }
  }

  public static final class style {
    public static final int AppTheme = 0x7f11000a;

    public static final int CustomHoloLight = 0x7f110130;

    public static final int DialogTheme = 0x7f110135;

    public static final int buttonStyle = 0x7f11048b;

    public static final int dialogInAndOutAnimation = 0x7f11048c;

    public static final int editTextStyle = 0x7f11048e;

    public static final int imageButtonStyle = 0x7f11048f;

    public static final int textViewStyle = 0x7f110492;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] IconTextButton = { 0x7f0402f8, 0x7f040797 };

    public static final int IconTextButton_icon = 0;

    public static final int IconTextButton_text = 1;

    private styleable() {
    }
  }

  public static final class xml {
    public static final int filepaths = 0x7f130000;

    private xml() {
    }
  }
}
