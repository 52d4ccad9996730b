package com.dalrelia.expansionfiles;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02001a;
    }
    public static final class id {
        public static final int approveCellular=0x7f0a001f;
        public static final int buttonRow=0x7f0a0022;
        public static final int cancelButton=0x7f0a001d;
        public static final int downloaderDashboard=0x7f0a0015;
        public static final int downloaderDashboard2=0x7f0a001b;
        public static final int from_obb_image=0x7f0a001e;
        public static final int pauseButton=0x7f0a001c;
        public static final int progressAsFraction=0x7f0a0016;
        public static final int progressAsPercentage=0x7f0a0017;
        public static final int progressAverageSpeed=0x7f0a0019;
        public static final int progressBar=0x7f0a0018;
        public static final int progressTimeRemaining=0x7f0a001a;
        public static final int resumeOverCellular=0x7f0a0023;
        public static final int statusText=0x7f0a0014;
        public static final int textPausedParagraph1=0x7f0a0020;
        public static final int textPausedParagraph2=0x7f0a0021;
        public static final int wifiSettingsButton=0x7f0a0024;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int text_button_cancel=0x7f05002d;
        public static final int text_button_cancel_verify=0x7f05002e;
        public static final int text_button_pause=0x7f05002b;
        public static final int text_button_resume=0x7f05002c;
        public static final int text_button_resume_cellular=0x7f050026;
        public static final int text_button_wifi_settings=0x7f050027;
        public static final int text_paused_cellular=0x7f050024;
        public static final int text_paused_cellular_2=0x7f050025;
        public static final int text_validation_complete=0x7f050029;
        public static final int text_validation_failed=0x7f05002a;
        public static final int text_verifying_download=0x7f050028;
    }
}
