package com.velnotix;

public final class R {
    public static final class xml {
        public static final int changelog = 2131034112;
    }
    public static final class string {
        public static final int changelog_close = 2131099649;
        public static final int title_changelog = 2131099648;
        public static final int dmi_byvejr = 2131099651;
        public static final int giv_positiv_feedback = 2131099650;
        public static final int ok = 2131099656;
        public static final int send_email = 2131099652;
        public static final int send_forslag = 2131099653;
        public static final int velkommen = 2131099654;
        public static final int versions_historie = 2131099655;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
