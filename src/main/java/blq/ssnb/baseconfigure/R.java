package blq.ssnb.baseconfigure;

public final class R {

    private R() {}

    public static final class layout {
        public static final int activity_pinch_image = 2131492915;

        public static final int activity_simple_menu = 2131492925;

        public static final int activity_simple_search = 2131492926;

        public static final int base_activity_fragment_container = 2131492932;

        public static final int fragment_simple_web_view = 2131492955;

        public static final int item_simple_menu = 2131492972;

        private layout() {}
    }

    public static final class id {
        public static final int fl_container = 2131296467;

        public static final int img_back_btn = 2131296504;

        public static final int img_close_btn = 2131296507;

        public static final int img_navigation_back_btn = 2131296510;

        public static final int pb_loading_progress = 2131296645;

        public static final int rv_menu_content = 2131296690;

        public static final int snb_search_edit = 2131296730;

        public static final int toolbar_navigation_bar = 2131296797;

        public static final int tv_description_content = 2131296832;

        public static final int tv_navigation_title = 2131296852;

        public static final int tv_search_btn = 2131296871;

        public static final int tv_title_view = 2131296881;

        public static final int vp_image_content = 2131296904;

        public static final int wv_content = 2131296909;

        private id() {}
    }

    public static final class drawable {
        public static final int ic_navigation_back_btn = 2131230842;

        public static final int ic_navigation_close_btn = 2131230843;

        public static final int icon_menu_item_bg = 2131230852;

        private drawable() {}
    }

    public static final class style {
        public static final int Splash = 2131886463;

        private style() {}
    }

}
