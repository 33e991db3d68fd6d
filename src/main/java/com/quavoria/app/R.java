package com.quavoria.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int brand_navy = 0x7f050021;

    public static int brand_red = 0x7f050022;

    public static int offwhite = 0x7f050300;

    public static int text_dark = 0x7f050315;

    public static int text_gray = 0x7f050316;

    public static int white = 0x7f050319;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_logo_raw = 0x7f07007a;

    public static int ic_launcher_background = 0x7f0700a9;

    public static int ic_launcher_foreground = 0x7f0700aa;

    public static int splash_background = 0x7f0700fe;
  }

  public static final class id {
    private id() {}

    public static int backButton = 0x7f080059;

    public static int bannerContainer = 0x7f08005a;

    public static int maintenanceMessage = 0x7f0800ff;

    public static int maintenanceOverlay = 0x7f080100;

    public static int maintenanceRetryButton = 0x7f080101;

    public static int offlineLogo = 0x7f080150;

    public static int offlineMessage = 0x7f080151;

    public static int offlineOverlay = 0x7f080152;

    public static int offlineRetryButton = 0x7f080153;

    public static int offlineTitle = 0x7f080154;

    public static int rowArticles = 0x7f080186;

    public static int rowGoals = 0x7f080187;

    public static int rowLivestream = 0x7f080188;

    public static int rowReminders = 0x7f080189;

    public static int rowResults = 0x7f08018a;

    public static int rowSubtitle = 0x7f08018b;

    public static int rowSwitch = 0x7f08018c;

    public static int rowTitle = 0x7f08018d;

    public static int splashAppName = 0x7f0801b7;

    public static int splashBackgroundImage = 0x7f0801b8;

    public static int splashLogo = 0x7f0801b9;

    public static int splashProgress = 0x7f0801ba;

    public static int splashRoot = 0x7f0801bb;

    public static int swipeRefresh = 0x7f0801d1;

    public static int topProgressBar = 0x7f0801f7;

    public static int updateNowButton = 0x7f080208;

    public static int updateOverlay = 0x7f080209;

    public static int webView = 0x7f080214;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;

    public static int activity_notification_settings = 0x7f0b001d;

    public static int activity_splash = 0x7f0b001e;

    public static int row_notification_toggle = 0x7f0b006e;

    public static int view_maintenance = 0x7f0b0073;

    public static int view_offline = 0x7f0b0074;

    public static int view_update_required = 0x7f0b0075;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f10001c;

    public static int exit_confirm_default = 0x7f100044;

    public static int gcm_defaultSenderId = 0x7f10004c;

    public static int google_api_key = 0x7f10004d;

    public static int google_app_id = 0x7f10004e;

    public static int google_crash_reporting_api_key = 0x7f10004f;

    public static int google_storage_bucket = 0x7f100050;

    public static int maintenance_title = 0x7f100064;

    public static int offline_message_default = 0x7f1000c1;

    public static int offline_title_default = 0x7f1000c8;

    public static int project_id = 0x7f1000ce;

    public static int retry = 0x7f1000cf;

    public static int update_now = 0x7f1000de;

    public static int update_required_message = 0x7f1000df;

    public static int update_required_title = 0x7f1000e0;
  }

  public static final class style {
    private style() {}

    public static int Theme_QuavoRia = 0x7f110228;

    public static int Theme_QuavoRia_Splash = 0x7f110229;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f130002;
  }
}
