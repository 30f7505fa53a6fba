package com.renvozo.webview;

public final class R {
	private R() {}
	
    public static final class string {
    	private string() {}
    	
        public static final int meitu_webview_choose_file = 2131625210;
        public static final int meitu_webview_download_failed = 2131625211;
        public static final int meitu_webview_pic_save_at = 2131625212;
        public static final int meitu_webview_pic_save_pop = 2131625213;
        public static final int meitu_webview_saving = 2131625214;
        public static final int meitu_webview_start_download = 2131625215;
    }
    
    public static final class raw {
    	private raw() {}
    	
    	  public static final int lang_639_1 = 2131558401;
    }
}
