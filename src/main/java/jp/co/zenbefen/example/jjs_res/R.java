package jp.co.zenbefen.example.jjs_res;

/** 自動生成されるリソースクラスを利用せずのアクセス */
public final class R {

    private R(){}

    public static final class bool {
        private bool(){}
        public static final int abc_action_bar_embed_tabs = 0x7f020000;
    }
    public static final class color {
        private color(){}
        public static final int jojo_color = 0x7f03000b;
        public static final int primary_text_default_material_dark = 0x7f03000f;
        public static final int ripple_material_light = 0x7f030010;
        public static final int secondary_text_default_material_dark = 0x7f030011;
        public static final int secondary_text_default_material_light = 0x7f030012;
    }
    public static final class dimen {
        private dimen(){}
        public static final int notification_large_icon_height = 0x7f040009;
        public static final int notification_large_icon_width = 0x7f04000a;
        public static final int notification_subtext_size = 0x7f040011;
    }
    public static final class drawable {
        private drawable(){}
        public static final int adnotice = 0x7f050000;
        public static final int notification_template_icon_bg = 0x7f05001f;
        public static final int notify = 0x7f050022;
    }
    public static final class id {
        private id(){}
        public static final int action0 = 0x7f060000;
        public static final int action_divider = 0x7f060002;
        public static final int cancel_action = 0x7f06000b;
        public static final int chronometer = 0x7f06000c;
        public static final int end_padder = 0x7f06000e;
        public static final int icon = 0x7f060010;
        public static final int info = 0x7f060013;
        public static final int line1 = 0x7f060016;
        public static final int line3 = 0x7f060017;
        public static final int media_actions = 0x7f060018;
        public static final int none = 0x7f060019;
        public static final int normal = 0x7f06001a;
        public static final int status_bar_latest_event_content = 0x7f060021;
        public static final int text = 0x7f060022;
        public static final int text2 = 0x7f060023;
        public static final int time = 0x7f060024;
        public static final int title = 0x7f060025;
    }
    public static final class integer {
        private integer(){}
        public static final int cancel_button_image_alpha = 0x7f070000;
        public static final int status_bar_notification_info_maxnum = 0x7f070002;
    }
    public static final class layout {
        private layout(){}
        public static final int notification_media_action = 0x7f080002;
        public static final int notification_media_cancel_action = 0x7f080003;
        public static final int notification_template_big_media = 0x7f080004;
        public static final int notification_template_big_media_narrow = 0x7f080006;
        public static final int notification_template_media = 0x7f08000b;
        public static final int notification_template_part_chronometer = 0x7f08000d;
        public static final int notification_template_part_time = 0x7f08000e;
    }
    public static final class string {
        private string(){}
        public static final int status_bar_notification_info_overflow = 0x7f0a0024;
    }
}
