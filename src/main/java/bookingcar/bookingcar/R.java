package bookingcar.bookingcar;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black_transparent = 0x7f050021;

    public static int bookingBlue = 0x7f050022;

    public static int bookingDarkBlue = 0x7f050023;

    public static int bookingLightBlue = 0x7f050024;

    public static int bookingLogo = 0x7f050025;

    public static int bookingToolbar = 0x7f050026;

    public static int booking_orange = 0x7f050027;

    public static int colorAccent = 0x7f05003a;

    public static int colorPrimary = 0x7f05003b;

    public static int colorPrimaryDark = 0x7f05003c;
  }

  public static final class drawable {
    private drawable() {}

    public static int circle_loader = 0x7f070059;

    public static int ic_launcher_background = 0x7f070076;

    public static int ic_launcher_foreground = 0x7f070077;

    public static int icon1 = 0x7f070078;

    public static int launcher_icon = 0x7f07007a;

    public static int launcher_screen = 0x7f07007b;

    public static int logo = 0x7f07007c;

    public static int logo1 = 0x7f07007d;

    public static int logo3 = 0x7f07007e;

    public static int splash = 0x7f07008d;
  }

  public static final class id {
    private id() {}

    public static int mainLayout = 0x7f0800db;

    public static int pb = 0x7f0800fb;

    public static int pbLayout = 0x7f0800fc;

    public static int webView = 0x7f080167;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_foreground = 0x7f0c0001;

    public static int ic_launcher_round = 0x7f0c0002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0e001c;

    public static int connection_error_message = 0x7f0e0037;

    public static int connection_error_title = 0x7f0e0038;

    public static int folder_name = 0x7f0e003e;

    public static int gcm_defaultSenderId = 0x7f0e003f;

    public static int google_api_key = 0x7f0e0040;

    public static int google_app_id = 0x7f0e0041;

    public static int google_crash_reporting_api_key = 0x7f0e0042;

    public static int google_storage_bucket = 0x7f0e0043;

    public static int loading = 0x7f0e0044;

    public static int msg_token_fmt = 0x7f0e0047;

    public static int negative_caption = 0x7f0e0048;

    public static int neutral_caption = 0x7f0e0049;

    public static int permission_message = 0x7f0e004a;

    public static int project_id = 0x7f0e004b;

    public static int server_error_message = 0x7f0e004d;

    public static int server_error_title = 0x7f0e004e;

    public static int user_agent = 0x7f0e0050;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f0f0005;

    public static int AppTheme_Launcher = 0x7f0f0006;

    public static int ProgressBarStyle = 0x7f0f00c0;

    public static int noActionBar = 0x7f0f017a;
  }

  public static final class xml {
    private xml() {}

    public static int provider_paths = 0x7f110001;
  }
}
