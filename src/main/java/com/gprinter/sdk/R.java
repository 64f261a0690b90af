package com.gprinter.sdk;

public final class R {
    private R() {}

    public static final class array {
        public static final int connect_method = 2130903040;
        private array() {}
    }

    public static final class color {
        public static final int colorAccent = 2131099704;
        public static final int colorPrimary = 2131099705;
        public static final int colorPrimaryDark = 2131099706;
        private color() {}
    }

    public static final class drawable {
        public static final int bg_rect_white = 2131230817;
        public static final int button_bg_oval = 2131230828;
        public static final int ic_add = 2131230853;
        public static final int ic_return = 2131230864;
        public static final int ic_search = 2131230865;
        public static final int rectangle_strock = 2131230937;
        private drawable() {}
    }

    public static final class id {
        public static final int add = 2131296361;
        public static final int back = 2131296388;
        public static final int cancel = 2131296446;
        public static final int edit1 = 2131296561;
        public static final int edit2 = 2131296562;
        public static final int edit3 = 2131296563;
        public static final int img_search = 2131296656;
        public static final int list_view = 2131296708;
        public static final int ok = 2131296842;
        public static final int progress_search = 2131296901;
        public static final int text = 2131297083;
        public static final int text2 = 2131297084;
        public static final int text_search = 2131297093;
        private id() {}
    }

    public static final class layout {
        public static final int activity_connect = 2131492902;
        public static final int dialog_add_device = 2131492938;
        public static final int dialog_loading = 2131492939;
        public static final int dialog_set_ip = 2131492940;
        public static final int widget_text_item = 2131493066;
        private layout() {}
    }

    public static final class string {
        public static final int add_device = 2131755036;
        public static final int app_name = 2131755038;
        public static final int change_ip_address = 2131755042;
        public static final int connect_fail = 2131755048;
        public static final int connect_lost = 2131755049;
        public static final int connect_printer = 2131755050;
        public static final int connected = 2131755051;
        public static final int connecting = 2131755052;
        public static final int device_list = 2131755055;
        public static final int gateway = 2131755063;
        public static final int ip_address = 2131755066;
        public static final int loading = 2131755068;
        public static final int my_ip_address = 2131755150;
        public static final int netmask = 2131755151;
        public static final int permission_not_granted = 2131755157;
        public static final int port = 2131755165;
        public static final int prompt_invalid_ip = 2131755166;
        public static final int prompt_invalid_ip_port = 2131755167;
        public static final int search = 2131755176;
        public static final int search_completed = 2131755177;
        public static final int searching = 2131755179;
        public static final int wifi_not_connect = 2131755205;
        private string() {}
    }
}
