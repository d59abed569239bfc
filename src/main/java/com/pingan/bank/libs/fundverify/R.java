package com.pingan.bank.libs.fundverify;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165259;
        public static final int activity_vertical_margin = 2131165260;
    }

    public static final class drawable {
        public static final int ic_launcher = 2131230854;
        public static final int pwd_option_high = 2131230914;
        public static final int pwd_option_low = 2131230915;
        public static final int pwd_option_mid = 2131230916;
    }

    public static final class id {
        public static final int action_settings = 2131296308;
        public static final int borderline_1 = 2131296326;
        public static final int borderline_2 = 2131296327;
        public static final int borderline_3 = 2131296328;
        public static final int borderline_4 = 2131296329;
        public static final int bt_cancel = 2131296333;
        public static final int bt_sure = 2131296334;
        public static final int llayout_1 = 2131296720;
        public static final int llayout_2 = 2131296721;
        public static final int pa_btn_cancel = 2131296769;
        public static final int pa_btn_forgetpsw = 2131296770;
        public static final int pa_btn_modifypsw = 2131296771;
        public static final int pa_btn_refresh = 2131296772;
        public static final int pa_btn_send = 2131296773;
        public static final int pa_btn_submit = 2131296774;
        public static final int pa_dialog_content = 2131296775;
        public static final int pa_dialog_title = 2131296776;
        public static final int pa_end_image_log = 2131296777;
        public static final int pa_et_checkcode = 2131296778;
        public static final int pa_et_checkimgcode = 2131296779;
        public static final int pa_img_logo = 2131296780;
        public static final int pa_linearlayout_normal = 2131296781;
        public static final int pa_passwd = 2131296782;
        public static final int pa_passwd_1 = 2131296783;
        public static final int pa_passwd_2 = 2131296784;
        public static final int pa_passwd_old = 2131296785;
        public static final int pa_phone_tip = 2131296786;
        public static final int pa_pre_image_log = 2131296787;
        public static final int pa_title = 2131296788;
        public static final int password_group = 2131296794;
        public static final int pwd_hint_1 = 2131296832;
        public static final int pwd_hint_2 = 2131296833;
        public static final int root = 2131296891;
        public static final int title_text = 2131296976;
    }

    public static final class layout {
        public static final int pa_dialog = 2131493101;
        public static final int pa_fragment_default = 2131493102;
        public static final int pa_fragment_forgetpsw = 2131493103;
        public static final int pa_fragment_modifypsw = 2131493104;
        public static final int pa_fragment_setpsw = 2131493105;
        public static final int pa_layout_logo = 2131493106;
    }

    public static final class menu {
        public static final int main = 2131558400;
    }

    public static final class string {
        public static final int action_settings = 2131755067;
        public static final int app_name = 2131755069;
        public static final int hello_world = 2131755094;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820554;
        public static final int AppTheme = 2131820555;
    }
}
