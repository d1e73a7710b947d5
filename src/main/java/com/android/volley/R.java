package com.android.volley;

public final class R {

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131099857;
        public static final int photo_crop_width = 2131099858;
        public static final int photo_preview_size = 2131099859;
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131034254;
        public static final int photo_crop_highlight_color = 2131034255;
        public static final int solid_black = 2131034279;
    }

    public static final class string {
        public static final int auth_failed = 2131689529;
        public static final int generic_error = 2131689603;
        public static final int generic_server_down = 2131689604;
        public static final int generic_server_timeout = 2131689605;
        public static final int no_internet = 2131689636;
        public static final int no_network_connection = 2131689637;
        public static final int parsing_failed = 2131689651;
    }
}
