/*
 * Holds 2730 named int constants and nothing else: no methods, no mutable state, no instance data.
 * Each value is a literal one above the value declared just before it, from 2131361792 for ALT to
 * 2131364521 for zero_corner_chip, so no two constants share a value. Other code reads them by
 * name. Because every field is a static final int set from a literal, each is a compile-time
 * constant: the compiler copies the number into every class that uses it, and the fields can serve
 * as switch case labels. Nothing is computed when the class loads, so callers need no call order
 * or setup.
 */
package app.leitner.data;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so the compiler
 * supplies a public no-argument one, but an instance adds nothing because every member is static.
 * The value of any field can be worked out from its place in the list: the constant in declaration
 * position p, counting ALT as 0, holds 2131361792 + p. For example, zero_corner_chip is at
 * position 2729, giving 2131364521.
 */
public final class ResourceIds {
  /**
   * First value of the table. Every later constant is greater than this one, so no field here
   * equals 0 or any negative int. Callers can therefore use 0 as a "no value" marker without it
   * ever matching one of these constants.
   */
  public static final int ALT = 2131361792;

  /**
   * The upper-case names from ALT through TOP_START are 17 consecutive values, 2131361792 to
   * 2131361808. They are declared before the lower-case names, and the values follow that
   * declaration order.
   */
  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int CTRL = 2131361795;

  /**
   * Names here keep their exact mixed case, so CropOverlayView and CropProgressBar must be spelled
   * with capital letters where they are used. Java identifiers are case-sensitive, and a
   * lower-case spelling would not compile. Their values are 2131361796 and 2131361797.
   */
  public static final int CropOverlayView = 2131361796;

  public static final int CropProgressBar = 2131361797;

  public static final int FUNCTION = 2131361798;

  public static final int ImageView_image = 2131361799;

  public static final int META = 2131361800;

  public static final int NO_DEBUG = 2131361801;

  public static final int SHIFT = 2131361802;

  public static final int SHOW_ALL = 2131361803;

  public static final int SHOW_PATH = 2131361804;

  public static final int SHOW_PROGRESS = 2131361805;

  public static final int SYM = 2131361806;

  public static final int TOP_END = 2131361807;

  public static final int TOP_START = 2131361808;

  /**
   * The first lower-case name, accelerate, takes 2131361809, directly after TOP_START at
   * 2131361808. The run of consecutive values continues unbroken across the change of naming
   * style.
   */
  public static final int accelerate = 2131361809;

  public static final int accessibility_action_clickable_span = 2131361810;

  /**
   * The 32 accessibility_custom_action_ constants, suffixes 0 to 31, span 2131361811 to
   * 2131361842. The values are not in numeric suffix order, because _10 to _19 are declared
   * between _1 and _2. Example: _2 is 2131361823, which is 12 above _0, not 2. The largest value
   * in the group belongs to _9, not _31. Code that finds one of these by adding the suffix to the
   * value of _0 would land on the wrong constant.
   */
  public static final int accessibility_custom_action_0 = 2131361811;

  public static final int accessibility_custom_action_1 = 2131361812;

  public static final int accessibility_custom_action_10 = 2131361813;

  public static final int accessibility_custom_action_11 = 2131361814;

  public static final int accessibility_custom_action_12 = 2131361815;

  public static final int accessibility_custom_action_13 = 2131361816;

  public static final int accessibility_custom_action_14 = 2131361817;

  public static final int accessibility_custom_action_15 = 2131361818;

  public static final int accessibility_custom_action_16 = 2131361819;

  public static final int accessibility_custom_action_17 = 2131361820;

  public static final int accessibility_custom_action_18 = 2131361821;

  public static final int accessibility_custom_action_19 = 2131361822;

  public static final int accessibility_custom_action_2 = 2131361823;

  public static final int accessibility_custom_action_20 = 2131361824;

  public static final int accessibility_custom_action_21 = 2131361825;

  public static final int accessibility_custom_action_22 = 2131361826;

  public static final int accessibility_custom_action_23 = 2131361827;

  public static final int accessibility_custom_action_24 = 2131361828;

  public static final int accessibility_custom_action_25 = 2131361829;

  public static final int accessibility_custom_action_26 = 2131361830;

  public static final int accessibility_custom_action_27 = 2131361831;

  public static final int accessibility_custom_action_28 = 2131361832;

  public static final int accessibility_custom_action_29 = 2131361833;

  public static final int accessibility_custom_action_3 = 2131361834;

  public static final int accessibility_custom_action_30 = 2131361835;

  public static final int accessibility_custom_action_31 = 2131361836;

  public static final int accessibility_custom_action_4 = 2131361837;

  public static final int accessibility_custom_action_5 = 2131361838;

  public static final int accessibility_custom_action_6 = 2131361839;

  public static final int accessibility_custom_action_7 = 2131361840;

  public static final int accessibility_custom_action_8 = 2131361841;

  public static final int accessibility_custom_action_9 = 2131361842;

  /**
   * action0 at 2131361843 is one value below the camelCase actionDown, actionDownUp and actionUp,
   * which are 2131361844 to 2131361846. Each of the four is a separate constant, even though the
   * names share a stem.
   */
  public static final int action0 = 2131361843;

  public static final int actionDown = 2131361844;

  public static final int actionDownUp = 2131361845;

  public static final int actionUp = 2131361846;

  /**
   * The seven action_bar_ constants, action_bar through action_bar_title, hold 2131361847 to
   * 2131361853. Distinct values keep them usable together as case labels in one switch statement.
   */
  public static final int action_bar = 2131361847;

  public static final int action_bar_activity_content = 2131361848;

  public static final int action_bar_container = 2131361849;

  public static final int action_bar_root = 2131361850;

  public static final int action_bar_spinner = 2131361851;

  public static final int action_bar_subtitle = 2131361852;

  public static final int action_bar_title = 2131361853;

  public static final int action_container = 2131361854;

  public static final int action_context_bar = 2131361855;

  public static final int action_divider = 2131361856;

  public static final int action_image = 2131361857;

  public static final int action_menu_divider = 2131361858;

  public static final int action_menu_presenter = 2131361859;

  public static final int action_mode_bar = 2131361860;

  public static final int action_mode_bar_stub = 2131361861;

  public static final int action_mode_close_button = 2131361862;

  public static final int action_text = 2131361863;

  public static final int actions = 2131361864;

  public static final int activity_chooser_view_content = 2131361865;

  public static final int add = 2131361866;

  public static final int adjust_height = 2131361867;

  public static final int adjust_width = 2131361868;

  public static final int alertTitle = 2131361869;

  public static final int aligned = 2131361870;

  public static final int all = 2131361871;

  public static final int allStates = 2131361872;

  public static final int always = 2131361873;

  public static final int animateToEnd = 2131361874;

  public static final int animateToStart = 2131361875;

  public static final int antiClockwise = 2131361876;

  public static final int anticipate = 2131361877;

  public static final int asConfigured = 2131361878;

  public static final int async = 2131361879;

  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart are four consecutive values,
   * 2131361880 to 2131361883. automatic follows at 2131361884 as its own unrelated constant.
   */
  public static final int auto = 2131361880;

  public static final int autoComplete = 2131361881;

  public static final int autoCompleteToEnd = 2131361882;

  public static final int autoCompleteToStart = 2131361883;

  public static final int automatic = 2131361884;

  public static final int back = 2131361885;

  public static final int back_tiny = 2131361886;

  public static final int bannerContent = 2131361887;

  public static final int bannerContentScroll = 2131361888;

  public static final int bannerTitle = 2131361889;

  public static final int barrier = 2131361890;

  public static final int baseline = 2131361891;

  public static final int battery_level = 2131361892;

  public static final int battery_time_layout = 2131361893;

  public static final int beginOnFirstDraw = 2131361894;

  public static final int beginning = 2131361895;

  public static final int bestChoice = 2131361896;

  public static final int blocking = 2131361897;

  public static final int bottom = 2131361898;

  public static final int bottom_progress = 2131361899;

  public static final int bottom_seek_progress = 2131361900;

  /**
   * bounce, bounceBoth, bounceEnd and bounceStart take 2131361901 to 2131361904. Each name is its
   * own int, and no constant combines them.
   */
  public static final int bounce = 2131361901;

  public static final int bounceBoth = 2131361902;

  public static final int bounceEnd = 2131361903;

  public static final int bounceStart = 2131361904;

  public static final int brightness_progressbar = 2131361905;

  /**
   * The 24 btn-prefixed constants, from btnCancel to btnWhatsLeitner, hold 2131361906 to
   * 2131361929. btnFirst, btnSecond and btnThird are not adjacent: btnFirst is 2131361909,
   * btnSecond 2131361922 and btnThird 2131361928. Their order therefore cannot be recovered from
   * their values.
   */
  public static final int btnCancel = 2131361906;

  public static final int btnClose = 2131361907;

  public static final int btnContinue = 2131361908;

  public static final int btnFirst = 2131361909;

  public static final int btnInvite = 2131361910;

  public static final int btnLater = 2131361911;

  public static final int btnLessonsList = 2131361912;

  public static final int btnLogout = 2131361913;

  public static final int btnNotifNotWork = 2131361914;

  public static final int btnOk = 2131361915;

  public static final int btnPackageSize = 2131361916;

  public static final int btnPassword = 2131361917;

  public static final int btnPrivacy = 2131361918;

  public static final int btnPromote = 2131361919;

  public static final int btnRate = 2131361920;

  public static final int btnSave = 2131361921;

  public static final int btnSecond = 2131361922;

  public static final int btnSend = 2131361923;

  public static final int btnSendMessage = 2131361924;

  public static final int btnSite = 2131361925;

  public static final int btnSubmitDiscount = 2131361926;

  public static final int btnTerms = 2131361927;

  public static final int btnThird = 2131361928;

  public static final int btnWhatsLeitner = 2131361929;

  public static final int butt = 2131361930;

  public static final int buttonContainer = 2131361931;

  public static final int buttonPanel = 2131361932;

  public static final int cache_measures = 2131361933;

  public static final int callMeasure = 2131361934;

  public static final int cancel_action = 2131361935;

  public static final int cancel_button = 2131361936;

  public static final int carryVelocity = 2131361937;

  public static final int center = 2131361938;

  public static final int centerCrop = 2131361939;

  public static final int centerInside = 2131361940;

  public static final int center_horizontal = 2131361941;

  public static final int center_vertical = 2131361942;

  public static final int chain = 2131361943;

  public static final int chains = 2131361944;

  public static final int checkbox = 2131361945;

  public static final int checked = 2131361946;

  /**
   * chip is 2131361947 and chip1 to chip3 follow at 2131361948 to 2131361950. So chipN here equals
   * chip plus N, but only because these three are declared right after chip. chip_group at
   * 2131361951 would break any rule that extends the pattern further.
   */
  public static final int chip = 2131361947;

  public static final int chip1 = 2131361948;

  public static final int chip2 = 2131361949;

  public static final int chip3 = 2131361950;

  public static final int chip_group = 2131361951;

  public static final int chronometer = 2131361952;

  public static final int circle_center = 2131361953;

  public static final int clarity = 2131361954;

  public static final int clear_text = 2131361955;

  public static final int clip_horizontal = 2131361956;

  public static final int clip_vertical = 2131361957;

  public static final int clockwise = 2131361958;

  public static final int close = 2131361959;

  public static final int closest = 2131361960;

  public static final int collapseActionView = 2131361961;

  public static final int confirm_button = 2131361962;

  public static final int constraint = 2131361963;

  public static final int container = 2131361964;

  public static final int content = 2131361965;

  public static final int contentPanel = 2131361966;

  public static final int contiguous = 2131361967;

  public static final int continuousVelocity = 2131361968;

  public static final int coordinator = 2131361969;

  public static final int cos = 2131361970;

  public static final int counterclockwise = 2131361971;

  public static final int cropImageView = 2131361972;

  /**
   * The six crop_image_menu_ constants take 2131361973 to 2131361978, from crop_image_menu_crop to
   * crop_image_menu_rotate_right. A range check between those two values matches exactly this
   * group and nothing else.
   */
  public static final int crop_image_menu_crop = 2131361973;

  public static final int crop_image_menu_flip = 2131361974;

  public static final int crop_image_menu_flip_horizontally = 2131361975;

  public static final int crop_image_menu_flip_vertically = 2131361976;

  public static final int crop_image_menu_rotate_left = 2131361977;

  public static final int crop_image_menu_rotate_right = 2131361978;

  public static final int current = 2131361979;

  public static final int currentState = 2131361980;

  public static final int custom = 2131361981;

  public static final int customPanel = 2131361982;

  public static final int cut = 2131361983;

  public static final int danger = 2131361984;

  public static final int dark = 2131361985;

  public static final int date_picker_actions = 2131361986;

  public static final int decelerate = 2131361987;

  public static final int decelerateAndComplete = 2131361988;

  public static final int decor_content_parent = 2131361989;

  public static final int default_activity_button = 2131361990;

  public static final int deltaRelative = 2131361991;

  public static final int dependency_ordering = 2131361992;

  /**
   * The five design_ constants hold 2131361993 to 2131361997. design_menu_item_action_area and
   * design_menu_item_action_area_stub are separate values, 2131361994 and 2131361995.
   */
  public static final int design_bottom_sheet = 2131361993;

  public static final int design_menu_item_action_area = 2131361994;

  public static final int design_menu_item_action_area_stub = 2131361995;

  public static final int design_menu_item_text = 2131361996;

  public static final int design_navigation_view = 2131361997;

  public static final int dialog_button = 2131361998;

  public static final int dimensions = 2131361999;

  public static final int direct = 2131362000;

  public static final int disableHome = 2131362001;

  public static final int disableIntraAutoTransition = 2131362002;

  public static final int disablePostScroll = 2131362003;

  public static final int disableScroll = 2131362004;

  public static final int disjoint = 2131362005;

  public static final int down = 2131362006;

  /**
   * The eight drag constants, dragAnticlockwise through dragUp, span 2131362007 to 2131362014.
   * They are declared in name order rather than by direction, so dragLeft (2131362011) and
   * dragRight (2131362012) are neighbours while dragDown (2131362009) and dragUp (2131362014) are
   * not.
   */
  public static final int dragAnticlockwise = 2131362007;

  public static final int dragClockwise = 2131362008;

  public static final int dragDown = 2131362009;

  public static final int dragEnd = 2131362010;

  public static final int dragLeft = 2131362011;

  public static final int dragRight = 2131362012;

  public static final int dragStart = 2131362013;

  public static final int dragUp = 2131362014;

  public static final int drawer = 2131362015;

  public static final int dropdown_menu = 2131362016;

  public static final int duration_image_tip = 2131362017;

  public static final int duration_progressbar = 2131362018;

  /**
   * easeIn, easeInOut and easeOut take 2131362019 to 2131362021. easeInOut sits between the other
   * two only because of where it is declared.
   */
  public static final int easeIn = 2131362019;

  public static final int easeInOut = 2131362020;

  public static final int easeOut = 2131362021;

  public static final int east = 2131362022;

  public static final int edit_query = 2131362023;

  /**
   * The 12 edt-prefixed constants, edtCode through edtTitle, hold 2131362024 to 2131362035.
   * edtNew, edtOld and edtRepeat are separate values 2131362030, 2131362031 and 2131362033, with
   * edtPhonenumber between the last two.
   */
  public static final int edtCode = 2131362024;

  public static final int edtDiscount = 2131362025;

  public static final int edtEmail = 2131362026;

  public static final int edtMessage = 2131362027;

  public static final int edtMobile = 2131362028;

  public static final int edtName = 2131362029;

  public static final int edtNew = 2131362030;

  public static final int edtOld = 2131362031;

  public static final int edtPhonenumber = 2131362032;

  public static final int edtRepeat = 2131362033;

  public static final int edtText = 2131362034;

  public static final int edtTitle = 2131362035;

  public static final int elastic = 2131362036;

  public static final int end = 2131362037;

  public static final int endToStart = 2131362038;

  public static final int end_padder = 2131362039;

  public static final int enterAlways = 2131362040;

  public static final int enterAlwaysCollapsed = 2131362041;

  public static final int exitUntilCollapsed = 2131362042;

  public static final int expand_activities_button = 2131362043;

  public static final int expanded_menu = 2131362044;

  /**
   * The fa_ group is the first large block: 693 constants from fa_adjust at 2131362045 to
   * fa_youtube_square at 2131362737. Any value v with 2131362045 ≤ v ≤ 2131362737 belongs to this
   * group. Its offset v − 2131362045, counted in declaration order, gives its index within the
   * group, from 0 to 692.
   */
  public static final int fa_adjust = 2131362045;

  public static final int fa_adn = 2131362046;

  public static final int fa_align_center = 2131362047;

  public static final int fa_align_justify = 2131362048;

  public static final int fa_align_left = 2131362049;

  public static final int fa_align_right = 2131362050;

  public static final int fa_amazon = 2131362051;

  public static final int fa_ambulance = 2131362052;

  public static final int fa_anchor = 2131362053;

  public static final int fa_android = 2131362054;

  public static final int fa_angellist = 2131362055;

  public static final int fa_angle_double_down = 2131362056;

  public static final int fa_angle_double_left = 2131362057;

  public static final int fa_angle_double_right = 2131362058;

  public static final int fa_angle_double_up = 2131362059;

  public static final int fa_angle_down = 2131362060;

  public static final int fa_angle_left = 2131362061;

  public static final int fa_angle_right = 2131362062;

  public static final int fa_angle_up = 2131362063;

  public static final int fa_apple = 2131362064;

  public static final int fa_archive = 2131362065;

  public static final int fa_area_chart = 2131362066;

  public static final int fa_arrow_circle_down = 2131362067;

  public static final int fa_arrow_circle_left = 2131362068;

  public static final int fa_arrow_circle_o_down = 2131362069;

  public static final int fa_arrow_circle_o_left = 2131362070;

  public static final int fa_arrow_circle_o_right = 2131362071;

  public static final int fa_arrow_circle_o_up = 2131362072;

  public static final int fa_arrow_circle_right = 2131362073;

  public static final int fa_arrow_circle_up = 2131362074;

  public static final int fa_arrow_down = 2131362075;

  public static final int fa_arrow_left = 2131362076;

  public static final int fa_arrow_right = 2131362077;

  public static final int fa_arrow_up = 2131362078;

  public static final int fa_arrows = 2131362079;

  public static final int fa_arrows_alt = 2131362080;

  public static final int fa_arrows_h = 2131362081;

  public static final int fa_arrows_v = 2131362082;

  public static final int fa_asterisk = 2131362083;

  public static final int fa_at = 2131362084;

  public static final int fa_automobile = 2131362085;

  public static final int fa_backward = 2131362086;

  public static final int fa_balance_scale = 2131362087;

  public static final int fa_ban = 2131362088;

  public static final int fa_bank = 2131362089;

  public static final int fa_bar_chart = 2131362090;

  public static final int fa_bar_chart_o = 2131362091;

  public static final int fa_barcode = 2131362092;

  public static final int fa_bars = 2131362093;

  /**
   * fa_battery_0 to fa_battery_4 are 2131362094 to 2131362098. Declaration order puts all five
   * numbered names before fa_battery_empty, fa_battery_full, fa_battery_half, fa_battery_quarter
   * and fa_battery_three_quarters, which continue at 2131362099.
   */
  public static final int fa_battery_0 = 2131362094;

  public static final int fa_battery_1 = 2131362095;

  public static final int fa_battery_2 = 2131362096;

  public static final int fa_battery_3 = 2131362097;

  public static final int fa_battery_4 = 2131362098;

  public static final int fa_battery_empty = 2131362099;

  public static final int fa_battery_full = 2131362100;

  public static final int fa_battery_half = 2131362101;

  public static final int fa_battery_quarter = 2131362102;

  public static final int fa_battery_three_quarters = 2131362103;

  public static final int fa_bed = 2131362104;

  public static final int fa_beer = 2131362105;

  public static final int fa_behance = 2131362106;

  public static final int fa_behance_square = 2131362107;

  public static final int fa_bell = 2131362108;

  public static final int fa_bell_o = 2131362109;

  public static final int fa_bell_slash = 2131362110;

  public static final int fa_bell_slash_o = 2131362111;

  public static final int fa_bicycle = 2131362112;

  public static final int fa_binoculars = 2131362113;

  public static final int fa_birthday_cake = 2131362114;

  public static final int fa_bitbucket = 2131362115;

  public static final int fa_bitbucket_square = 2131362116;

  public static final int fa_bitcoin = 2131362117;

  public static final int fa_black_tie = 2131362118;

  public static final int fa_bluetooth = 2131362119;

  public static final int fa_bluetooth_b = 2131362120;

  public static final int fa_bold = 2131362121;

  public static final int fa_bolt = 2131362122;

  public static final int fa_bomb = 2131362123;

  public static final int fa_book = 2131362124;

  public static final int fa_bookmark = 2131362125;

  public static final int fa_bookmark_o = 2131362126;

  public static final int fa_briefcase = 2131362127;

  public static final int fa_btc = 2131362128;

  public static final int fa_bug = 2131362129;

  public static final int fa_building = 2131362130;

  public static final int fa_building_o = 2131362131;

  public static final int fa_bullhorn = 2131362132;

  public static final int fa_bullseye = 2131362133;

  public static final int fa_bus = 2131362134;

  public static final int fa_buysellads = 2131362135;

  public static final int fa_cab = 2131362136;

  public static final int fa_calculator = 2131362137;

  public static final int fa_calendar = 2131362138;

  public static final int fa_calendar_check_o = 2131362139;

  public static final int fa_calendar_minus_o = 2131362140;

  public static final int fa_calendar_o = 2131362141;

  public static final int fa_calendar_plus_o = 2131362142;

  public static final int fa_calendar_times_o = 2131362143;

  public static final int fa_camera = 2131362144;

  public static final int fa_camera_retro = 2131362145;

  public static final int fa_car = 2131362146;

  public static final int fa_caret_down = 2131362147;

  public static final int fa_caret_left = 2131362148;

  public static final int fa_caret_right = 2131362149;

  public static final int fa_caret_square_o_down = 2131362150;

  public static final int fa_caret_square_o_left = 2131362151;

  public static final int fa_caret_square_o_right = 2131362152;

  public static final int fa_caret_square_o_up = 2131362153;

  public static final int fa_caret_up = 2131362154;

  public static final int fa_cart_arrow_down = 2131362155;

  public static final int fa_cart_plus = 2131362156;

  public static final int fa_cc = 2131362157;

  public static final int fa_cc_amex = 2131362158;

  public static final int fa_cc_diners_club = 2131362159;

  public static final int fa_cc_discover = 2131362160;

  public static final int fa_cc_jcb = 2131362161;

  public static final int fa_cc_mastercard = 2131362162;

  public static final int fa_cc_paypal = 2131362163;

  public static final int fa_cc_stripe = 2131362164;

  public static final int fa_cc_visa = 2131362165;

  public static final int fa_certificate = 2131362166;

  public static final int fa_chain = 2131362167;

  public static final int fa_chain_broken = 2131362168;

  public static final int fa_check = 2131362169;

  public static final int fa_check_circle = 2131362170;

  public static final int fa_check_circle_o = 2131362171;

  public static final int fa_check_square = 2131362172;

  public static final int fa_check_square_o = 2131362173;

  public static final int fa_chevron_circle_down = 2131362174;

  public static final int fa_chevron_circle_left = 2131362175;

  public static final int fa_chevron_circle_right = 2131362176;

  public static final int fa_chevron_circle_up = 2131362177;

  public static final int fa_chevron_down = 2131362178;

  public static final int fa_chevron_left = 2131362179;

  public static final int fa_chevron_right = 2131362180;

  public static final int fa_chevron_up = 2131362181;

  public static final int fa_child = 2131362182;

  public static final int fa_chrome = 2131362183;

  public static final int fa_circle = 2131362184;

  public static final int fa_circle_o = 2131362185;

  public static final int fa_circle_o_notch = 2131362186;

  public static final int fa_circle_thin = 2131362187;

  public static final int fa_clipboard = 2131362188;

  public static final int fa_clock_o = 2131362189;

  public static final int fa_clone = 2131362190;

  public static final int fa_close = 2131362191;

  public static final int fa_cloud = 2131362192;

  public static final int fa_cloud_download = 2131362193;

  public static final int fa_cloud_upload = 2131362194;

  public static final int fa_cny = 2131362195;

  public static final int fa_code = 2131362196;

  public static final int fa_code_fork = 2131362197;

  public static final int fa_codepen = 2131362198;

  public static final int fa_codiepie = 2131362199;

  public static final int fa_coffee = 2131362200;

  public static final int fa_cog = 2131362201;

  public static final int fa_cogs = 2131362202;

  public static final int fa_columns = 2131362203;

  public static final int fa_comment = 2131362204;

  public static final int fa_comment_o = 2131362205;

  public static final int fa_commenting = 2131362206;

  public static final int fa_commenting_o = 2131362207;

  public static final int fa_comments = 2131362208;

  public static final int fa_comments_o = 2131362209;

  public static final int fa_compass = 2131362210;

  public static final int fa_compress = 2131362211;

  public static final int fa_connectdevelop = 2131362212;

  public static final int fa_contao = 2131362213;

  public static final int fa_copy = 2131362214;

  public static final int fa_copyright = 2131362215;

  public static final int fa_creative_commons = 2131362216;

  public static final int fa_credit_card = 2131362217;

  public static final int fa_credit_card_alt = 2131362218;

  public static final int fa_crop = 2131362219;

  public static final int fa_crosshairs = 2131362220;

  public static final int fa_css3 = 2131362221;

  public static final int fa_cube = 2131362222;

  public static final int fa_cubes = 2131362223;

  public static final int fa_cut = 2131362224;

  public static final int fa_cutlery = 2131362225;

  public static final int fa_dashboard = 2131362226;

  public static final int fa_dashcube = 2131362227;

  public static final int fa_database = 2131362228;

  public static final int fa_dedent = 2131362229;

  public static final int fa_delicious = 2131362230;

  public static final int fa_desktop = 2131362231;

  public static final int fa_deviantart = 2131362232;

  public static final int fa_diamond = 2131362233;

  public static final int fa_digg = 2131362234;

  public static final int fa_dollar = 2131362235;

  public static final int fa_dot_circle_o = 2131362236;

  public static final int fa_download = 2131362237;

  public static final int fa_dribbble = 2131362238;

  public static final int fa_dropbox = 2131362239;

  public static final int fa_drupal = 2131362240;

  public static final int fa_edge = 2131362241;

  public static final int fa_edit = 2131362242;

  public static final int fa_eject = 2131362243;

  public static final int fa_ellipsis_h = 2131362244;

  public static final int fa_ellipsis_v = 2131362245;

  public static final int fa_empire = 2131362246;

  public static final int fa_envelope = 2131362247;

  public static final int fa_envelope_o = 2131362248;

  public static final int fa_envelope_square = 2131362249;

  public static final int fa_eraser = 2131362250;

  public static final int fa_eur = 2131362251;

  public static final int fa_euro = 2131362252;

  public static final int fa_exchange = 2131362253;

  public static final int fa_exclamation = 2131362254;

  public static final int fa_exclamation_circle = 2131362255;

  public static final int fa_exclamation_triangle = 2131362256;

  public static final int fa_expand = 2131362257;

  public static final int fa_expeditedssl = 2131362258;

  public static final int fa_external_link = 2131362259;

  public static final int fa_external_link_square = 2131362260;

  public static final int fa_eye = 2131362261;

  public static final int fa_eye_slash = 2131362262;

  public static final int fa_eyedropper = 2131362263;

  public static final int fa_facebook = 2131362264;

  public static final int fa_facebook_f = 2131362265;

  public static final int fa_facebook_official = 2131362266;

  public static final int fa_facebook_square = 2131362267;

  public static final int fa_fast_backward = 2131362268;

  public static final int fa_fast_forward = 2131362269;

  public static final int fa_fax = 2131362270;

  public static final int fa_feed = 2131362271;

  public static final int fa_female = 2131362272;

  public static final int fa_fighter_jet = 2131362273;

  public static final int fa_file = 2131362274;

  public static final int fa_file_archive_o = 2131362275;

  public static final int fa_file_audio_o = 2131362276;

  public static final int fa_file_code_o = 2131362277;

  public static final int fa_file_excel_o = 2131362278;

  public static final int fa_file_image_o = 2131362279;

  public static final int fa_file_movie_o = 2131362280;

  public static final int fa_file_o = 2131362281;

  public static final int fa_file_pdf_o = 2131362282;

  public static final int fa_file_photo_o = 2131362283;

  public static final int fa_file_picture_o = 2131362284;

  public static final int fa_file_powerpoint_o = 2131362285;

  public static final int fa_file_sound_o = 2131362286;

  public static final int fa_file_text = 2131362287;

  public static final int fa_file_text_o = 2131362288;

  public static final int fa_file_video_o = 2131362289;

  /**
   * Midpoint check of the position rule: this declaration is at position 498, and 2131361792 + 498
   * = 2131362290. That matches the literal, so the values have kept climbing by one since ALT.
   */
  public static final int fa_file_word_o = 2131362290;

  public static final int fa_file_zip_o = 2131362291;

  public static final int fa_files_o = 2131362292;

  public static final int fa_film = 2131362293;

  public static final int fa_filter = 2131362294;

  public static final int fa_fire = 2131362295;

  public static final int fa_fire_extinguisher = 2131362296;

  public static final int fa_firefox = 2131362297;

  public static final int fa_flag = 2131362298;

  public static final int fa_flag_checkered = 2131362299;

  public static final int fa_flag_o = 2131362300;

  public static final int fa_flash = 2131362301;

  public static final int fa_flask = 2131362302;

  public static final int fa_flickr = 2131362303;

  public static final int fa_floppy_o = 2131362304;

  public static final int fa_folder = 2131362305;

  public static final int fa_folder_o = 2131362306;

  public static final int fa_folder_open = 2131362307;

  public static final int fa_folder_open_o = 2131362308;

  public static final int fa_font = 2131362309;

  public static final int fa_fonticons = 2131362310;

  public static final int fa_fort_awesome = 2131362311;

  public static final int fa_forumbee = 2131362312;

  public static final int fa_forward = 2131362313;

  public static final int fa_foursquare = 2131362314;

  public static final int fa_frown_o = 2131362315;

  public static final int fa_futbol_o = 2131362316;

  public static final int fa_gamepad = 2131362317;

  public static final int fa_gavel = 2131362318;

  public static final int fa_gbp = 2131362319;

  public static final int fa_ge = 2131362320;

  public static final int fa_gear = 2131362321;

  public static final int fa_gears = 2131362322;

  public static final int fa_genderless = 2131362323;

  public static final int fa_get_pocket = 2131362324;

  public static final int fa_gg = 2131362325;

  public static final int fa_gg_circle = 2131362326;

  public static final int fa_gift = 2131362327;

  public static final int fa_git = 2131362328;

  public static final int fa_git_square = 2131362329;

  public static final int fa_github = 2131362330;

  public static final int fa_github_alt = 2131362331;

  public static final int fa_github_square = 2131362332;

  public static final int fa_gittip = 2131362333;

  public static final int fa_glass = 2131362334;

  public static final int fa_globe = 2131362335;

  public static final int fa_google = 2131362336;

  public static final int fa_google_plus = 2131362337;

  public static final int fa_google_plus_square = 2131362338;

  public static final int fa_google_wallet = 2131362339;

  public static final int fa_graduation_cap = 2131362340;

  public static final int fa_gratipay = 2131362341;

  public static final int fa_group = 2131362342;

  public static final int fa_h_square = 2131362343;

  public static final int fa_hacker_news = 2131362344;

  public static final int fa_hand_grab_o = 2131362345;

  public static final int fa_hand_lizard_o = 2131362346;

  public static final int fa_hand_o_down = 2131362347;

  public static final int fa_hand_o_left = 2131362348;

  public static final int fa_hand_o_right = 2131362349;

  public static final int fa_hand_o_up = 2131362350;

  public static final int fa_hand_paper_o = 2131362351;

  public static final int fa_hand_peace_o = 2131362352;

  public static final int fa_hand_pointer_o = 2131362353;

  public static final int fa_hand_rock_o = 2131362354;

  public static final int fa_hand_scissors_o = 2131362355;

  public static final int fa_hand_spock_o = 2131362356;

  public static final int fa_hand_stop_o = 2131362357;

  public static final int fa_hashtag = 2131362358;

  public static final int fa_hdd_o = 2131362359;

  public static final int fa_header = 2131362360;

  public static final int fa_headphones = 2131362361;

  public static final int fa_heart = 2131362362;

  public static final int fa_heart_o = 2131362363;

  public static final int fa_heartbeat = 2131362364;

  public static final int fa_history = 2131362365;

  public static final int fa_home = 2131362366;

  public static final int fa_hospital_o = 2131362367;

  public static final int fa_hotel = 2131362368;

  /**
   * fa_hourglass is 2131362369, and fa_hourglass_1 to fa_hourglass_3 follow at 2131362370 to
   * 2131362372. The remaining hourglass names take the next values through 2131362376. Numbered
   * and named variants do not share values.
   */
  public static final int fa_hourglass = 2131362369;

  public static final int fa_hourglass_1 = 2131362370;

  public static final int fa_hourglass_2 = 2131362371;

  public static final int fa_hourglass_3 = 2131362372;

  public static final int fa_hourglass_end = 2131362373;

  public static final int fa_hourglass_half = 2131362374;

  public static final int fa_hourglass_o = 2131362375;

  public static final int fa_hourglass_start = 2131362376;

  public static final int fa_houzz = 2131362377;

  public static final int fa_html5 = 2131362378;

  public static final int fa_i_cursor = 2131362379;

  public static final int fa_ils = 2131362380;

  public static final int fa_image = 2131362381;

  public static final int fa_inbox = 2131362382;

  public static final int fa_indent = 2131362383;

  public static final int fa_industry = 2131362384;

  public static final int fa_info = 2131362385;

  public static final int fa_info_circle = 2131362386;

  public static final int fa_inr = 2131362387;

  public static final int fa_instagram = 2131362388;

  public static final int fa_institution = 2131362389;

  public static final int fa_internet_explorer = 2131362390;

  public static final int fa_intersex = 2131362391;

  public static final int fa_ioxhost = 2131362392;

  public static final int fa_italic = 2131362393;

  public static final int fa_joomla = 2131362394;

  public static final int fa_jpy = 2131362395;

  public static final int fa_jsfiddle = 2131362396;

  public static final int fa_key = 2131362397;

  public static final int fa_keyboard_o = 2131362398;

  public static final int fa_krw = 2131362399;

  public static final int fa_language = 2131362400;

  public static final int fa_laptop = 2131362401;

  public static final int fa_lastfm = 2131362402;

  public static final int fa_lastfm_square = 2131362403;

  public static final int fa_leaf = 2131362404;

  public static final int fa_leanpub = 2131362405;

  public static final int fa_legal = 2131362406;

  public static final int fa_lemon_o = 2131362407;

  public static final int fa_level_down = 2131362408;

  public static final int fa_level_up = 2131362409;

  public static final int fa_life_bouy = 2131362410;

  public static final int fa_life_buoy = 2131362411;

  public static final int fa_life_ring = 2131362412;

  public static final int fa_life_saver = 2131362413;

  public static final int fa_lightbulb_o = 2131362414;

  public static final int fa_line_chart = 2131362415;

  public static final int fa_link = 2131362416;

  public static final int fa_linkedin = 2131362417;

  public static final int fa_linkedin_square = 2131362418;

  public static final int fa_linux = 2131362419;

  public static final int fa_list = 2131362420;

  public static final int fa_list_alt = 2131362421;

  public static final int fa_list_ol = 2131362422;

  public static final int fa_list_ul = 2131362423;

  public static final int fa_location_arrow = 2131362424;

  public static final int fa_lock = 2131362425;

  public static final int fa_long_arrow_down = 2131362426;

  public static final int fa_long_arrow_left = 2131362427;

  public static final int fa_long_arrow_right = 2131362428;

  public static final int fa_long_arrow_up = 2131362429;

  public static final int fa_magic = 2131362430;

  public static final int fa_magnet = 2131362431;

  public static final int fa_mail_forward = 2131362432;

  public static final int fa_mail_reply = 2131362433;

  public static final int fa_mail_reply_all = 2131362434;

  public static final int fa_male = 2131362435;

  public static final int fa_map = 2131362436;

  public static final int fa_map_marker = 2131362437;

  public static final int fa_map_o = 2131362438;

  public static final int fa_map_pin = 2131362439;

  public static final int fa_map_signs = 2131362440;

  public static final int fa_mars = 2131362441;

  public static final int fa_mars_double = 2131362442;

  public static final int fa_mars_stroke = 2131362443;

  public static final int fa_mars_stroke_h = 2131362444;

  public static final int fa_mars_stroke_v = 2131362445;

  public static final int fa_maxcdn = 2131362446;

  public static final int fa_meanpath = 2131362447;

  public static final int fa_medium = 2131362448;

  public static final int fa_medkit = 2131362449;

  public static final int fa_meh_o = 2131362450;

  public static final int fa_mercury = 2131362451;

  public static final int fa_microphone = 2131362452;

  public static final int fa_microphone_slash = 2131362453;

  public static final int fa_minus = 2131362454;

  public static final int fa_minus_circle = 2131362455;

  public static final int fa_minus_square = 2131362456;

  public static final int fa_minus_square_o = 2131362457;

  public static final int fa_mixcloud = 2131362458;

  public static final int fa_mobile = 2131362459;

  public static final int fa_mobile_phone = 2131362460;

  public static final int fa_modx = 2131362461;

  public static final int fa_money = 2131362462;

  public static final int fa_moon_o = 2131362463;

  public static final int fa_mortar_board = 2131362464;

  public static final int fa_motorcycle = 2131362465;

  public static final int fa_mouse_pointer = 2131362466;

  public static final int fa_music = 2131362467;

  public static final int fa_navicon = 2131362468;

  public static final int fa_neuter = 2131362469;

  public static final int fa_newspaper_o = 2131362470;

  public static final int fa_object_group = 2131362471;

  public static final int fa_object_ungroup = 2131362472;

  public static final int fa_odnoklassniki = 2131362473;

  public static final int fa_odnoklassniki_square = 2131362474;

  public static final int fa_opencart = 2131362475;

  public static final int fa_openid = 2131362476;

  public static final int fa_opera = 2131362477;

  public static final int fa_optin_monster = 2131362478;

  public static final int fa_outdent = 2131362479;

  public static final int fa_pagelines = 2131362480;

  public static final int fa_paint_brush = 2131362481;

  public static final int fa_paper_plane = 2131362482;

  public static final int fa_paper_plane_o = 2131362483;

  public static final int fa_paperclip = 2131362484;

  public static final int fa_paragraph = 2131362485;

  public static final int fa_paste = 2131362486;

  public static final int fa_pause = 2131362487;

  public static final int fa_pause_circle = 2131362488;

  public static final int fa_pause_circle_o = 2131362489;

  public static final int fa_paw = 2131362490;

  public static final int fa_paypal = 2131362491;

  public static final int fa_pencil = 2131362492;

  public static final int fa_pencil_square = 2131362493;

  public static final int fa_pencil_square_o = 2131362494;

  public static final int fa_percent = 2131362495;

  public static final int fa_phone = 2131362496;

  public static final int fa_phone_square = 2131362497;

  public static final int fa_photo = 2131362498;

  public static final int fa_picture_o = 2131362499;

  public static final int fa_pie_chart = 2131362500;

  public static final int fa_pied_piper = 2131362501;

  public static final int fa_pied_piper_alt = 2131362502;

  public static final int fa_pinterest = 2131362503;

  public static final int fa_pinterest_p = 2131362504;

  public static final int fa_pinterest_square = 2131362505;

  public static final int fa_plane = 2131362506;

  public static final int fa_play = 2131362507;

  public static final int fa_play_circle = 2131362508;

  public static final int fa_play_circle_o = 2131362509;

  /**
   * Several fa_ names that differ only slightly each get their own number, such as fa_plus at
   * 2131362511 and fa_plus_circle at 2131362512. An equality test against one of them never
   * matches the other.
   */
  public static final int fa_plug = 2131362510;

  public static final int fa_plus = 2131362511;

  public static final int fa_plus_circle = 2131362512;

  public static final int fa_plus_square = 2131362513;

  public static final int fa_plus_square_o = 2131362514;

  public static final int fa_power_off = 2131362515;

  public static final int fa_print = 2131362516;

  public static final int fa_product_hunt = 2131362517;

  public static final int fa_puzzle_piece = 2131362518;

  public static final int fa_qq = 2131362519;

  public static final int fa_qrcode = 2131362520;

  public static final int fa_question = 2131362521;

  public static final int fa_question_circle = 2131362522;

  public static final int fa_quote_left = 2131362523;

  public static final int fa_quote_right = 2131362524;

  public static final int fa_ra = 2131362525;

  public static final int fa_random = 2131362526;

  public static final int fa_rebel = 2131362527;

  public static final int fa_recycle = 2131362528;

  public static final int fa_reddit = 2131362529;

  public static final int fa_reddit_alien = 2131362530;

  public static final int fa_reddit_square = 2131362531;

  public static final int fa_refresh = 2131362532;

  public static final int fa_registered = 2131362533;

  public static final int fa_remove = 2131362534;

  public static final int fa_renren = 2131362535;

  public static final int fa_reorder = 2131362536;

  public static final int fa_repeat = 2131362537;

  public static final int fa_reply = 2131362538;

  public static final int fa_reply_all = 2131362539;

  public static final int fa_retweet = 2131362540;

  public static final int fa_rmb = 2131362541;

  public static final int fa_road = 2131362542;

  public static final int fa_rocket = 2131362543;

  public static final int fa_rotate_left = 2131362544;

  public static final int fa_rotate_right = 2131362545;

  public static final int fa_rouble = 2131362546;

  public static final int fa_rss = 2131362547;

  public static final int fa_rss_square = 2131362548;

  public static final int fa_rub = 2131362549;

  public static final int fa_ruble = 2131362550;

  public static final int fa_rupee = 2131362551;

  public static final int fa_safari = 2131362552;

  public static final int fa_save = 2131362553;

  public static final int fa_scissors = 2131362554;

  public static final int fa_scribd = 2131362555;

  public static final int fa_search = 2131362556;

  public static final int fa_search_minus = 2131362557;

  public static final int fa_search_plus = 2131362558;

  public static final int fa_sellsy = 2131362559;

  public static final int fa_send = 2131362560;

  public static final int fa_send_o = 2131362561;

  public static final int fa_server = 2131362562;

  public static final int fa_share = 2131362563;

  public static final int fa_share_alt = 2131362564;

  public static final int fa_share_alt_square = 2131362565;

  public static final int fa_share_square = 2131362566;

  public static final int fa_share_square_o = 2131362567;

  public static final int fa_shekel = 2131362568;

  public static final int fa_sheqel = 2131362569;

  public static final int fa_shield = 2131362570;

  public static final int fa_ship = 2131362571;

  public static final int fa_shirtsinbulk = 2131362572;

  public static final int fa_shopping_bag = 2131362573;

  public static final int fa_shopping_basket = 2131362574;

  public static final int fa_shopping_cart = 2131362575;

  public static final int fa_sign_in = 2131362576;

  public static final int fa_sign_out = 2131362577;

  public static final int fa_signal = 2131362578;

  public static final int fa_simplybuilt = 2131362579;

  public static final int fa_sitemap = 2131362580;

  public static final int fa_skyatlas = 2131362581;

  public static final int fa_skype = 2131362582;

  public static final int fa_slack = 2131362583;

  public static final int fa_sliders = 2131362584;

  public static final int fa_slideshare = 2131362585;

  public static final int fa_smile_o = 2131362586;

  public static final int fa_soccer_ball_o = 2131362587;

  public static final int fa_sort = 2131362588;

  public static final int fa_sort_alpha_asc = 2131362589;

  public static final int fa_sort_alpha_desc = 2131362590;

  public static final int fa_sort_amount_asc = 2131362591;

  public static final int fa_sort_amount_desc = 2131362592;

  public static final int fa_sort_asc = 2131362593;

  public static final int fa_sort_desc = 2131362594;

  public static final int fa_sort_down = 2131362595;

  public static final int fa_sort_numeric_asc = 2131362596;

  public static final int fa_sort_numeric_desc = 2131362597;

  public static final int fa_sort_up = 2131362598;

  public static final int fa_soundcloud = 2131362599;

  public static final int fa_space_shuttle = 2131362600;

  public static final int fa_spinner = 2131362601;

  public static final int fa_spoon = 2131362602;

  public static final int fa_spotify = 2131362603;

  public static final int fa_square = 2131362604;

  public static final int fa_square_o = 2131362605;

  public static final int fa_stack_exchange = 2131362606;

  public static final int fa_stack_overflow = 2131362607;

  public static final int fa_star = 2131362608;

  public static final int fa_star_half = 2131362609;

  public static final int fa_star_half_empty = 2131362610;

  public static final int fa_star_half_full = 2131362611;

  public static final int fa_star_half_o = 2131362612;

  public static final int fa_star_o = 2131362613;

  public static final int fa_steam = 2131362614;

  public static final int fa_steam_square = 2131362615;

  public static final int fa_step_backward = 2131362616;

  public static final int fa_step_forward = 2131362617;

  public static final int fa_stethoscope = 2131362618;

  public static final int fa_sticky_note = 2131362619;

  public static final int fa_sticky_note_o = 2131362620;

  public static final int fa_stop = 2131362621;

  public static final int fa_stop_circle = 2131362622;

  public static final int fa_stop_circle_o = 2131362623;

  public static final int fa_street_view = 2131362624;

  public static final int fa_strikethrough = 2131362625;

  public static final int fa_stumbleupon = 2131362626;

  public static final int fa_stumbleupon_circle = 2131362627;

  public static final int fa_subscript = 2131362628;

  public static final int fa_subway = 2131362629;

  public static final int fa_suitcase = 2131362630;

  public static final int fa_sun_o = 2131362631;

  public static final int fa_superscript = 2131362632;

  public static final int fa_support = 2131362633;

  public static final int fa_table = 2131362634;

  public static final int fa_tablet = 2131362635;

  public static final int fa_tachometer = 2131362636;

  public static final int fa_tag = 2131362637;

  public static final int fa_tags = 2131362638;

  public static final int fa_tasks = 2131362639;

  public static final int fa_taxi = 2131362640;

  public static final int fa_television = 2131362641;

  public static final int fa_tencent_weibo = 2131362642;

  public static final int fa_terminal = 2131362643;

  public static final int fa_text_height = 2131362644;

  public static final int fa_text_width = 2131362645;

  public static final int fa_th = 2131362646;

  public static final int fa_th_large = 2131362647;

  public static final int fa_th_list = 2131362648;

  public static final int fa_thumb_tack = 2131362649;

  public static final int fa_thumbs_down = 2131362650;

  public static final int fa_thumbs_o_down = 2131362651;

  public static final int fa_thumbs_o_up = 2131362652;

  public static final int fa_thumbs_up = 2131362653;

  public static final int fa_ticket = 2131362654;

  public static final int fa_times = 2131362655;

  public static final int fa_times_circle = 2131362656;

  public static final int fa_times_circle_o = 2131362657;

  public static final int fa_tint = 2131362658;

  public static final int fa_toggle_down = 2131362659;

  public static final int fa_toggle_left = 2131362660;

  public static final int fa_toggle_off = 2131362661;

  public static final int fa_toggle_on = 2131362662;

  public static final int fa_toggle_right = 2131362663;

  public static final int fa_toggle_up = 2131362664;

  public static final int fa_trademark = 2131362665;

  public static final int fa_train = 2131362666;

  public static final int fa_transgender = 2131362667;

  public static final int fa_transgender_alt = 2131362668;

  public static final int fa_trash = 2131362669;

  public static final int fa_trash_o = 2131362670;

  public static final int fa_tree = 2131362671;

  public static final int fa_trello = 2131362672;

  public static final int fa_tripadvisor = 2131362673;

  public static final int fa_trophy = 2131362674;

  public static final int fa_truck = 2131362675;

  public static final int fa_try = 2131362676;

  public static final int fa_tty = 2131362677;

  public static final int fa_tumblr = 2131362678;

  public static final int fa_tumblr_square = 2131362679;

  public static final int fa_turkish_lira = 2131362680;

  public static final int fa_tv = 2131362681;

  public static final int fa_twitch = 2131362682;

  public static final int fa_twitter = 2131362683;

  public static final int fa_twitter_square = 2131362684;

  public static final int fa_umbrella = 2131362685;

  public static final int fa_underline = 2131362686;

  public static final int fa_undo = 2131362687;

  public static final int fa_university = 2131362688;

  public static final int fa_unlink = 2131362689;

  public static final int fa_unlock = 2131362690;

  public static final int fa_unlock_alt = 2131362691;

  public static final int fa_unsorted = 2131362692;

  public static final int fa_upload = 2131362693;

  public static final int fa_usb = 2131362694;

  public static final int fa_usd = 2131362695;

  public static final int fa_user = 2131362696;

  public static final int fa_user_md = 2131362697;

  public static final int fa_user_plus = 2131362698;

  public static final int fa_user_secret = 2131362699;

  public static final int fa_user_times = 2131362700;

  public static final int fa_users = 2131362701;

  public static final int fa_venus = 2131362702;

  public static final int fa_venus_double = 2131362703;

  public static final int fa_venus_mars = 2131362704;

  public static final int fa_viacoin = 2131362705;

  public static final int fa_video_camera = 2131362706;

  public static final int fa_vimeo = 2131362707;

  public static final int fa_vimeo_square = 2131362708;

  public static final int fa_vine = 2131362709;

  public static final int fa_vk = 2131362710;

  public static final int fa_volume_down = 2131362711;

  public static final int fa_volume_off = 2131362712;

  public static final int fa_volume_up = 2131362713;

  public static final int fa_warning = 2131362714;

  public static final int fa_wechat = 2131362715;

  public static final int fa_weibo = 2131362716;

  public static final int fa_weixin = 2131362717;

  public static final int fa_whatsapp = 2131362718;

  public static final int fa_wheelchair = 2131362719;

  public static final int fa_wifi = 2131362720;

  public static final int fa_wikipedia_w = 2131362721;

  public static final int fa_windows = 2131362722;

  public static final int fa_won = 2131362723;

  public static final int fa_wordpress = 2131362724;

  public static final int fa_wrench = 2131362725;

  public static final int fa_xing = 2131362726;

  public static final int fa_xing_square = 2131362727;

  public static final int fa_y_combinator = 2131362728;

  public static final int fa_y_combinator_square = 2131362729;

  public static final int fa_yahoo = 2131362730;

  public static final int fa_yc = 2131362731;

  public static final int fa_yc_square = 2131362732;

  public static final int fa_yelp = 2131362733;

  public static final int fa_yen = 2131362734;

  public static final int fa_youtube = 2131362735;

  public static final int fa_youtube_play = 2131362736;

  public static final int fa_youtube_square = 2131362737;

  /**
   * fade at 2131362738 follows fa_youtube_square at 2131362737 directly, so the fa_ block ends
   * here. Code that tests the fa_ range must stop at 2131362737.
   */
  public static final int fade = 2131362738;

  public static final int fill = 2131362739;

  public static final int fill_horizontal = 2131362740;

  public static final int fill_vertical = 2131362741;

  public static final int filled = 2131362742;

  public static final int fitCenter = 2131362743;

  public static final int fitToContents = 2131362744;

  public static final int fixed = 2131362745;

  public static final int flip = 2131362746;

  public static final int floating = 2131362747;

  public static final int forever = 2131362748;

  public static final int fragment_container_view_tag = 2131362749;

  public static final int frame = 2131362750;

  public static final int frameHeader = 2131362751;

  public static final int frameMain = 2131362752;

  public static final int frost = 2131362753;

  public static final int fullscreen = 2131362754;

  public static final int ghost_view = 2131362755;

  public static final int ghost_view_holder = 2131362756;

  public static final int glide_custom_view_target_tag = 2131362757;

  public static final int gone = 2131362758;

  public static final int graph = 2131362759;

  public static final int graph_wrap = 2131362760;

  public static final int group_divider = 2131362761;

  public static final int grouping = 2131362762;

  public static final int groups = 2131362763;

  public static final int guideline = 2131362764;

  /**
   * h1 to h6 are six consecutive values, 2131362765 to 2131362770. hN equals 2131362764 + N for N
   * from 1 to 6 only; outside that range the rule gives unrelated constants.
   */
  public static final int h1 = 2131362765;

  public static final int h2 = 2131362766;

  public static final int h3 = 2131362767;

  public static final int h4 = 2131362768;

  public static final int h5 = 2131362769;

  public static final int h6 = 2131362770;

  public static final int hardware = 2131362771;

  public static final int header_title = 2131362772;

  public static final int height = 2131362773;

  public static final int hideable = 2131362774;

  public static final int home = 2131362775;

  public static final int homeAsUp = 2131362776;

  public static final int honorRequest = 2131362777;

  public static final int horizontal_only = 2131362778;

  public static final int icon = 2131362779;

  public static final int icon_group = 2131362780;

  public static final int icon_only = 2131362781;

  public static final int ifRoom = 2131362782;

  public static final int ignore = 2131362783;

  public static final int ignoreRequest = 2131362784;

  public static final int image = 2131362785;

  public static final int imageViewShowCase = 2131362786;

  public static final int imageViewShowCaseClose = 2131362787;

  /**
   * The 30 img-prefixed constants, imgAdv through imgUS, hold 2131362788 to 2131362817. Pairs such
   * as imgBasket and imgBasket2 (2131362795 and 2131362796) are neighbours. imgAmerican2 and
   * imgBritish2 (2131362789 and 2131362797) are not, because other names are declared between
   * them.
   */
  public static final int imgAdv = 2131362788;

  public static final int imgAmerican2 = 2131362789;

  public static final int imgArrow = 2131362790;

  public static final int imgArticles = 2131362791;

  public static final int imgAvailable = 2131362792;

  public static final int imgAvatar = 2131362793;

  public static final int imgBackground = 2131362794;

  public static final int imgBasket = 2131362795;

  public static final int imgBasket2 = 2131362796;

  public static final int imgBritish2 = 2131362797;

  public static final int imgDaily = 2131362798;

  public static final int imgDot = 2131362799;

  public static final int imgDownload = 2131362800;

  public static final int imgHome = 2131362801;

  public static final int imgIcon = 2131362802;

  public static final int imgImage = 2131362803;

  public static final int imgImage1 = 2131362804;

  public static final int imgPackage = 2131362805;

  public static final int imgPackages = 2131362806;

  public static final int imgPlay = 2131362807;

  /**
   * imgResult1 to imgResult4 are 2131362808 to 2131362811, so imgResultN = 2131362807 + N for N
   * from 1 to 4.
   */
  public static final int imgResult1 = 2131362808;

  public static final int imgResult2 = 2131362809;

  public static final int imgResult3 = 2131362810;

  public static final int imgResult4 = 2131362811;

  public static final int imgSetting = 2131362812;

  public static final int imgShare = 2131362813;

  public static final int imgStart = 2131362814;

  public static final int imgSupport = 2131362815;

  public static final int imgUK = 2131362816;

  public static final int imgUS = 2131362817;

  public static final int immediateStop = 2131362818;

  public static final int included = 2131362819;

  public static final int info = 2131362820;

  /**
   * The eight intro_activity_ constants span 2131362821 (finalButton) to 2131362828 (viewPager).
   * Together they fill that range with no other constant inside it.
   */
  public static final int intro_activity_finalButton = 2131362821;

  public static final int intro_activity_horizontalDivider = 2131362822;

  public static final int intro_activity_leftButton = 2131362823;

  public static final int intro_activity_navigation = 2131362824;

  public static final int intro_activity_progressIndicatorHolder = 2131362825;

  public static final int intro_activity_rightButton = 2131362826;

  public static final int intro_activity_root = 2131362827;

  public static final int intro_activity_viewPager = 2131362828;

  public static final int invisible = 2131362829;

  public static final int inward = 2131362830;

  public static final int italic = 2131362831;

  public static final int item_touch_helper_previous_elevation = 2131362832;

  public static final int jtxtText = 2131362833;

  public static final int jtxtTextTeam = 2131362834;

  public static final int jumpToEnd = 2131362835;

  public static final int jumpToStart = 2131362836;

  /**
   * jz_fullscreen_id and jz_tiny_id are 2131362837 and 2131362838, two adjacent but separate
   * values.
   */
  public static final int jz_fullscreen_id = 2131362837;

  public static final int jz_tiny_id = 2131362838;

  public static final int labelGroup = 2131362839;

  public static final int labeled = 2131362840;

  public static final int largeLabel = 2131362841;

  /**
   * layout (2131362842) is a different constant from the 30 camelCase names that follow. Those run
   * from layoutAccount at 2131362843 to layoutVideo at 2131362872, and layout_bottom and
   * layout_top come after them at 2131362873 and 2131362874.
   */
  public static final int layout = 2131362842;

  public static final int layoutAccount = 2131362843;

  public static final int layoutBack = 2131362844;

  public static final int layoutBoxes = 2131362845;

  public static final int layoutChangePhone = 2131362846;

  public static final int layoutContinue = 2131362847;

  public static final int layoutData = 2131362848;

  public static final int layoutDataBaught = 2131362849;

  public static final int layoutDataBuy = 2131362850;

  public static final int layoutDiscountCodes = 2131362851;

  public static final int layoutDontKnown = 2131362852;

  public static final int layoutFragment = 2131362853;

  public static final int layoutHelp = 2131362854;

  public static final int layoutLessons = 2131362855;

  public static final int layoutMain = 2131362856;

  public static final int layoutNextLevel = 2131362857;

  public static final int layoutPackageData = 2131362858;

  public static final int layoutPayments = 2131362859;

  public static final int layoutPrg = 2131362860;

  public static final int layoutProfile = 2131362861;

  public static final int layoutProgress = 2131362862;

  public static final int layoutRemoveData = 2131362863;

  public static final int layoutRemoveProgress = 2131362864;

  public static final int layoutResendCode = 2131362865;

  /**
   * layoutSound1 to layoutSound4 hold 2131362866 to 2131362869, so layoutSoundN = 2131362865 + N.
   * layoutResendCode at 2131362865 is the value just below the first of them.
   */
  public static final int layoutSound1 = 2131362866;

  public static final int layoutSound2 = 2131362867;

  public static final int layoutSound3 = 2131362868;

  public static final int layoutSound4 = 2131362869;

  public static final int layoutSwitches = 2131362870;

  public static final int layoutTexts = 2131362871;

  public static final int layoutVideo = 2131362872;

  public static final int layout_bottom = 2131362873;

  public static final int layout_top = 2131362874;

  public static final int left = 2131362875;

  public static final int leftToRight = 2131362876;

  public static final int legacy = 2131362877;

  public static final int lg = 2131362878;

  public static final int light = 2131362879;

  public static final int line = 2131362880;

  public static final int line1 = 2131362881;

  public static final int line3 = 2131362882;

  public static final int linear = 2131362883;

  public static final int listMode = 2131362884;

  public static final int list_item = 2131362885;

  public static final int loading = 2131362886;

  public static final int lottie_layer_name = 2131362887;

  public static final int lstContent = 2131362888;

  public static final int masked = 2131362889;

  public static final int match_constraint = 2131362890;

  public static final int match_parent = 2131362891;

  /**
   * The 19 material_ constants span 2131362892 (material_clock_display) to 2131362910
   * (material_value_index). Within the group, material_timepicker_ names take 2131362904 to
   * 2131362909.
   */
  public static final int material_clock_display = 2131362892;

  public static final int material_clock_face = 2131362893;

  public static final int material_clock_hand = 2131362894;

  public static final int material_clock_period_am_button = 2131362895;

  public static final int material_clock_period_pm_button = 2131362896;

  public static final int material_clock_period_toggle = 2131362897;

  public static final int material_hour_text_input = 2131362898;

  public static final int material_hour_tv = 2131362899;

  public static final int material_label = 2131362900;

  public static final int material_minute_text_input = 2131362901;

  public static final int material_minute_tv = 2131362902;

  public static final int material_textinput_timepicker = 2131362903;

  public static final int material_timepicker_cancel_button = 2131362904;

  public static final int material_timepicker_container = 2131362905;

  public static final int material_timepicker_edit_text = 2131362906;

  public static final int material_timepicker_mode_button = 2131362907;

  public static final int material_timepicker_ok_button = 2131362908;

  public static final int material_timepicker_view = 2131362909;

  public static final int material_value_index = 2131362910;

  /**
   * This constant holds 2131362911 and stands alone. It is one below md_3d_rotation, so a range
   * test for the md_ block must start at 2131362912 to leave it out.
   */
  public static final int md = 2131362911;

  /**
   * The md_ group is the largest block: 932 constants from md_3d_rotation at 2131362912 to
   * md_zoom_out_map at 2131363843. As an example of the position rule, md_3d_rotation is at
   * position 1120, and 2131361792 + 1120 = 2131362912.
   */
  public static final int md_3d_rotation = 2131362912;

  public static final int md_ac_unit = 2131362913;

  public static final int md_access_alarm = 2131362914;

  public static final int md_access_alarms = 2131362915;

  public static final int md_access_time = 2131362916;

  public static final int md_accessibility = 2131362917;

  public static final int md_accessible = 2131362918;

  public static final int md_account_balance = 2131362919;

  public static final int md_account_balance_wallet = 2131362920;

  public static final int md_account_box = 2131362921;

  public static final int md_account_circle = 2131362922;

  public static final int md_adb = 2131362923;

  public static final int md_add = 2131362924;

  public static final int md_add_a_photo = 2131362925;

  public static final int md_add_alarm = 2131362926;

  public static final int md_add_alert = 2131362927;

  public static final int md_add_box = 2131362928;

  public static final int md_add_circle = 2131362929;

  public static final int md_add_circle_outline = 2131362930;

  public static final int md_add_location = 2131362931;

  public static final int md_add_shopping_cart = 2131362932;

  public static final int md_add_to_photos = 2131362933;

  public static final int md_add_to_queue = 2131362934;

  public static final int md_adjust = 2131362935;

  public static final int md_airline_seat_flat = 2131362936;

  public static final int md_airline_seat_flat_angled = 2131362937;

  public static final int md_airline_seat_individual_suite = 2131362938;

  public static final int md_airline_seat_legroom_extra = 2131362939;

  public static final int md_airline_seat_legroom_normal = 2131362940;

  public static final int md_airline_seat_legroom_reduced = 2131362941;

  public static final int md_airline_seat_recline_extra = 2131362942;

  public static final int md_airline_seat_recline_normal = 2131362943;

  public static final int md_airplanemode_active = 2131362944;

  public static final int md_airplanemode_inactive = 2131362945;

  public static final int md_airplay = 2131362946;

  public static final int md_airport_shuttle = 2131362947;

  public static final int md_alarm = 2131362948;

  public static final int md_alarm_add = 2131362949;

  public static final int md_alarm_off = 2131362950;

  public static final int md_alarm_on = 2131362951;

  public static final int md_album = 2131362952;

  public static final int md_all_inclusive = 2131362953;

  public static final int md_all_out = 2131362954;

  public static final int md_android = 2131362955;

  public static final int md_announcement = 2131362956;

  public static final int md_apps = 2131362957;

  public static final int md_archive = 2131362958;

  public static final int md_arrow_back = 2131362959;

  public static final int md_arrow_downward = 2131362960;

  public static final int md_arrow_drop_down = 2131362961;

  public static final int md_arrow_drop_down_circle = 2131362962;

  public static final int md_arrow_drop_up = 2131362963;

  public static final int md_arrow_forward = 2131362964;

  public static final int md_arrow_upward = 2131362965;

  public static final int md_art_track = 2131362966;

  public static final int md_aspect_ratio = 2131362967;

  public static final int md_assessment = 2131362968;

  public static final int md_assignment = 2131362969;

  public static final int md_assignment_ind = 2131362970;

  public static final int md_assignment_late = 2131362971;

  public static final int md_assignment_return = 2131362972;

  public static final int md_assignment_returned = 2131362973;

  public static final int md_assignment_turned_in = 2131362974;

  public static final int md_assistant = 2131362975;

  public static final int md_assistant_photo = 2131362976;

  public static final int md_attach_file = 2131362977;

  public static final int md_attach_money = 2131362978;

  public static final int md_attachment = 2131362979;

  public static final int md_audiotrack = 2131362980;

  public static final int md_autorenew = 2131362981;

  public static final int md_av_timer = 2131362982;

  public static final int md_backspace = 2131362983;

  public static final int md_backup = 2131362984;

  public static final int md_battery_alert = 2131362985;

  public static final int md_battery_charging_full = 2131362986;

  public static final int md_battery_full = 2131362987;

  public static final int md_battery_std = 2131362988;

  public static final int md_battery_unknown = 2131362989;

  public static final int md_beach_access = 2131362990;

  public static final int md_beenhere = 2131362991;

  public static final int md_block = 2131362992;

  public static final int md_bluetooth = 2131362993;

  public static final int md_bluetooth_audio = 2131362994;

  public static final int md_bluetooth_connected = 2131362995;

  public static final int md_bluetooth_disabled = 2131362996;

  public static final int md_bluetooth_searching = 2131362997;

  public static final int md_blur_circular = 2131362998;

  public static final int md_blur_linear = 2131362999;

  public static final int md_blur_off = 2131363000;

  public static final int md_blur_on = 2131363001;

  public static final int md_book = 2131363002;

  public static final int md_bookmark = 2131363003;

  public static final int md_bookmark_border = 2131363004;

  public static final int md_border_all = 2131363005;

  public static final int md_border_bottom = 2131363006;

  public static final int md_border_clear = 2131363007;

  public static final int md_border_color = 2131363008;

  public static final int md_border_horizontal = 2131363009;

  public static final int md_border_inner = 2131363010;

  public static final int md_border_left = 2131363011;

  public static final int md_border_outer = 2131363012;

  public static final int md_border_right = 2131363013;

  public static final int md_border_style = 2131363014;

  public static final int md_border_top = 2131363015;

  public static final int md_border_vertical = 2131363016;

  public static final int md_branding_watermark = 2131363017;

  /**
   * md_brightness_1 to md_brightness_7 take 2131363018 to 2131363024. The named brightness
   * variants follow at 2131363025 to 2131363028.
   */
  public static final int md_brightness_1 = 2131363018;

  public static final int md_brightness_2 = 2131363019;

  public static final int md_brightness_3 = 2131363020;

  public static final int md_brightness_4 = 2131363021;

  public static final int md_brightness_5 = 2131363022;

  public static final int md_brightness_6 = 2131363023;

  public static final int md_brightness_7 = 2131363024;

  public static final int md_brightness_auto = 2131363025;

  public static final int md_brightness_high = 2131363026;

  public static final int md_brightness_low = 2131363027;

  public static final int md_brightness_medium = 2131363028;

  public static final int md_broken_image = 2131363029;

  public static final int md_brush = 2131363030;

  public static final int md_bubble_chart = 2131363031;

  public static final int md_bug_report = 2131363032;

  public static final int md_build = 2131363033;

  public static final int md_burst_mode = 2131363034;

  public static final int md_business = 2131363035;

  public static final int md_business_center = 2131363036;

  public static final int md_cached = 2131363037;

  public static final int md_cake = 2131363038;

  public static final int md_call = 2131363039;

  public static final int md_call_end = 2131363040;

  public static final int md_call_made = 2131363041;

  public static final int md_call_merge = 2131363042;

  public static final int md_call_missed = 2131363043;

  public static final int md_call_missed_outgoing = 2131363044;

  public static final int md_call_received = 2131363045;

  public static final int md_call_split = 2131363046;

  public static final int md_call_to_action = 2131363047;

  public static final int md_camera = 2131363048;

  public static final int md_camera_alt = 2131363049;

  public static final int md_camera_enhance = 2131363050;

  public static final int md_camera_front = 2131363051;

  public static final int md_camera_rear = 2131363052;

  public static final int md_camera_roll = 2131363053;

  public static final int md_cancel = 2131363054;

  public static final int md_card_giftcard = 2131363055;

  public static final int md_card_membership = 2131363056;

  public static final int md_card_travel = 2131363057;

  public static final int md_casino = 2131363058;

  public static final int md_cast = 2131363059;

  public static final int md_cast_connected = 2131363060;

  public static final int md_center_focus_strong = 2131363061;

  public static final int md_center_focus_weak = 2131363062;

  public static final int md_change_history = 2131363063;

  public static final int md_chat = 2131363064;

  public static final int md_chat_bubble = 2131363065;

  public static final int md_chat_bubble_outline = 2131363066;

  public static final int md_check = 2131363067;

  public static final int md_check_box = 2131363068;

  public static final int md_check_box_outline_blank = 2131363069;

  public static final int md_check_circle = 2131363070;

  public static final int md_chevron_left = 2131363071;

  public static final int md_chevron_right = 2131363072;

  public static final int md_child_care = 2131363073;

  public static final int md_child_friendly = 2131363074;

  public static final int md_chrome_reader_mode = 2131363075;

  public static final int md_class = 2131363076;

  public static final int md_clear = 2131363077;

  public static final int md_clear_all = 2131363078;

  public static final int md_close = 2131363079;

  public static final int md_closed_caption = 2131363080;

  public static final int md_cloud = 2131363081;

  public static final int md_cloud_circle = 2131363082;

  public static final int md_cloud_done = 2131363083;

  public static final int md_cloud_download = 2131363084;

  public static final int md_cloud_off = 2131363085;

  public static final int md_cloud_queue = 2131363086;

  public static final int md_cloud_upload = 2131363087;

  public static final int md_code = 2131363088;

  public static final int md_collections = 2131363089;

  public static final int md_collections_bookmark = 2131363090;

  public static final int md_color_lens = 2131363091;

  public static final int md_colorize = 2131363092;

  public static final int md_comment = 2131363093;

  public static final int md_compare = 2131363094;

  public static final int md_compare_arrows = 2131363095;

  public static final int md_computer = 2131363096;

  public static final int md_confirmation_number = 2131363097;

  public static final int md_contact_mail = 2131363098;

  public static final int md_contact_phone = 2131363099;

  public static final int md_contacts = 2131363100;

  public static final int md_content_copy = 2131363101;

  public static final int md_content_cut = 2131363102;

  public static final int md_content_paste = 2131363103;

  public static final int md_control_point = 2131363104;

  public static final int md_control_point_duplicate = 2131363105;

  public static final int md_copyright = 2131363106;

  public static final int md_create = 2131363107;

  public static final int md_create_new_folder = 2131363108;

  public static final int md_credit_card = 2131363109;

  public static final int md_crop = 2131363110;

  public static final int md_crop_16_9 = 2131363111;

  public static final int md_crop_3_2 = 2131363112;

  public static final int md_crop_5_4 = 2131363113;

  public static final int md_crop_7_5 = 2131363114;

  public static final int md_crop_din = 2131363115;

  public static final int md_crop_free = 2131363116;

  public static final int md_crop_landscape = 2131363117;

  public static final int md_crop_original = 2131363118;

  public static final int md_crop_portrait = 2131363119;

  public static final int md_crop_rotate = 2131363120;

  public static final int md_crop_square = 2131363121;

  public static final int md_dashboard = 2131363122;

  public static final int md_data_usage = 2131363123;

  public static final int md_date_range = 2131363124;

  public static final int md_dehaze = 2131363125;

  public static final int md_delete = 2131363126;

  public static final int md_delete_forever = 2131363127;

  public static final int md_delete_sweep = 2131363128;

  public static final int md_description = 2131363129;

  public static final int md_desktop_mac = 2131363130;

  public static final int md_desktop_windows = 2131363131;

  public static final int md_details = 2131363132;

  public static final int md_developer_board = 2131363133;

  public static final int md_developer_mode = 2131363134;

  public static final int md_device_hub = 2131363135;

  public static final int md_devices = 2131363136;

  public static final int md_devices_other = 2131363137;

  public static final int md_dialer_sip = 2131363138;

  public static final int md_dialpad = 2131363139;

  public static final int md_directions = 2131363140;

  public static final int md_directions_bike = 2131363141;

  public static final int md_directions_boat = 2131363142;

  public static final int md_directions_bus = 2131363143;

  public static final int md_directions_car = 2131363144;

  public static final int md_directions_railway = 2131363145;

  public static final int md_directions_run = 2131363146;

  public static final int md_directions_subway = 2131363147;

  public static final int md_directions_transit = 2131363148;

  public static final int md_directions_walk = 2131363149;

  public static final int md_disc_full = 2131363150;

  public static final int md_dns = 2131363151;

  public static final int md_do_not_disturb = 2131363152;

  public static final int md_do_not_disturb_alt = 2131363153;

  public static final int md_do_not_disturb_off = 2131363154;

  public static final int md_do_not_disturb_on = 2131363155;

  public static final int md_dock = 2131363156;

  public static final int md_domain = 2131363157;

  public static final int md_done = 2131363158;

  public static final int md_done_all = 2131363159;

  public static final int md_donut_large = 2131363160;

  public static final int md_donut_small = 2131363161;

  public static final int md_drafts = 2131363162;

  public static final int md_drag_handle = 2131363163;

  public static final int md_drive_eta = 2131363164;

  public static final int md_dvr = 2131363165;

  public static final int md_edit = 2131363166;

  public static final int md_edit_location = 2131363167;

  public static final int md_eject = 2131363168;

  public static final int md_email = 2131363169;

  public static final int md_enhanced_encryption = 2131363170;

  public static final int md_equalizer = 2131363171;

  public static final int md_error = 2131363172;

  public static final int md_error_outline = 2131363173;

  public static final int md_euro_symbol = 2131363174;

  public static final int md_ev_station = 2131363175;

  public static final int md_event = 2131363176;

  public static final int md_event_available = 2131363177;

  public static final int md_event_busy = 2131363178;

  public static final int md_event_note = 2131363179;

  public static final int md_event_seat = 2131363180;

  public static final int md_exit_to_app = 2131363181;

  public static final int md_expand_less = 2131363182;

  public static final int md_expand_more = 2131363183;

  public static final int md_explicit = 2131363184;

  public static final int md_explore = 2131363185;

  public static final int md_exposure = 2131363186;

  public static final int md_exposure_neg_1 = 2131363187;

  public static final int md_exposure_neg_2 = 2131363188;

  public static final int md_exposure_plus_1 = 2131363189;

  public static final int md_exposure_plus_2 = 2131363190;

  public static final int md_exposure_zero = 2131363191;

  public static final int md_extension = 2131363192;

  public static final int md_face = 2131363193;

  public static final int md_fast_forward = 2131363194;

  public static final int md_fast_rewind = 2131363195;

  public static final int md_favorite = 2131363196;

  public static final int md_favorite_border = 2131363197;

  public static final int md_featured_play_list = 2131363198;

  public static final int md_featured_video = 2131363199;

  public static final int md_feedback = 2131363200;

  public static final int md_fiber_dvr = 2131363201;

  public static final int md_fiber_manual_record = 2131363202;

  public static final int md_fiber_new = 2131363203;

  public static final int md_fiber_pin = 2131363204;

  public static final int md_fiber_smart_record = 2131363205;

  public static final int md_file_download = 2131363206;

  public static final int md_file_upload = 2131363207;

  public static final int md_filter = 2131363208;

  public static final int md_filter_1 = 2131363209;

  public static final int md_filter_2 = 2131363210;

  public static final int md_filter_3 = 2131363211;

  public static final int md_filter_4 = 2131363212;

  public static final int md_filter_5 = 2131363213;

  public static final int md_filter_6 = 2131363214;

  public static final int md_filter_7 = 2131363215;

  public static final int md_filter_8 = 2131363216;

  public static final int md_filter_9 = 2131363217;

  public static final int md_filter_9_plus = 2131363218;

  public static final int md_filter_b_and_w = 2131363219;

  public static final int md_filter_center_focus = 2131363220;

  public static final int md_filter_drama = 2131363221;

  public static final int md_filter_frames = 2131363222;

  public static final int md_filter_hdr = 2131363223;

  public static final int md_filter_list = 2131363224;

  public static final int md_filter_none = 2131363225;

  public static final int md_filter_tilt_shift = 2131363226;

  public static final int md_filter_vintage = 2131363227;

  public static final int md_find_in_page = 2131363228;

  public static final int md_find_replace = 2131363229;

  public static final int md_fingerprint = 2131363230;

  public static final int md_first_page = 2131363231;

  public static final int md_fitness_center = 2131363232;

  public static final int md_flag = 2131363233;

  public static final int md_flare = 2131363234;

  public static final int md_flash_auto = 2131363235;

  public static final int md_flash_off = 2131363236;

  public static final int md_flash_on = 2131363237;

  public static final int md_flight = 2131363238;

  public static final int md_flight_land = 2131363239;

  public static final int md_flight_takeoff = 2131363240;

  public static final int md_flip = 2131363241;

  public static final int md_flip_to_back = 2131363242;

  public static final int md_flip_to_front = 2131363243;

  public static final int md_folder = 2131363244;

  public static final int md_folder_open = 2131363245;

  public static final int md_folder_shared = 2131363246;

  public static final int md_folder_special = 2131363247;

  public static final int md_font_download = 2131363248;

  public static final int md_format_align_center = 2131363249;

  public static final int md_format_align_justify = 2131363250;

  public static final int md_format_align_left = 2131363251;

  public static final int md_format_align_right = 2131363252;

  public static final int md_format_bold = 2131363253;

  public static final int md_format_clear = 2131363254;

  public static final int md_format_color_fill = 2131363255;

  public static final int md_format_color_reset = 2131363256;

  public static final int md_format_color_text = 2131363257;

  public static final int md_format_indent_decrease = 2131363258;

  public static final int md_format_indent_increase = 2131363259;

  public static final int md_format_italic = 2131363260;

  public static final int md_format_line_spacing = 2131363261;

  public static final int md_format_list_bulleted = 2131363262;

  public static final int md_format_list_numbered = 2131363263;

  public static final int md_format_paint = 2131363264;

  public static final int md_format_quote = 2131363265;

  public static final int md_format_shapes = 2131363266;

  public static final int md_format_size = 2131363267;

  public static final int md_format_strikethrough = 2131363268;

  public static final int md_format_textdirection_l_to_r = 2131363269;

  public static final int md_format_textdirection_r_to_l = 2131363270;

  public static final int md_format_underlined = 2131363271;

  public static final int md_forum = 2131363272;

  public static final int md_forward = 2131363273;

  public static final int md_forward_10 = 2131363274;

  public static final int md_forward_30 = 2131363275;

  public static final int md_forward_5 = 2131363276;

  public static final int md_free_breakfast = 2131363277;

  public static final int md_fullscreen = 2131363278;

  public static final int md_fullscreen_exit = 2131363279;

  public static final int md_functions = 2131363280;

  public static final int md_g_translate = 2131363281;

  public static final int md_gamepad = 2131363282;

  public static final int md_games = 2131363283;

  public static final int md_gavel = 2131363284;

  public static final int md_gesture = 2131363285;

  public static final int md_get_app = 2131363286;

  public static final int md_gif = 2131363287;

  public static final int md_golf_course = 2131363288;

  public static final int md_gps_fixed = 2131363289;

  /**
   * Check of the position rule inside the md_ block: position 1498 gives 2131361792 + 1498 =
   * 2131363290, matching the literal for md_gps_not_fixed.
   */
  public static final int md_gps_not_fixed = 2131363290;

  public static final int md_gps_off = 2131363291;

  public static final int md_grade = 2131363292;

  public static final int md_gradient = 2131363293;

  public static final int md_grain = 2131363294;

  public static final int md_graphic_eq = 2131363295;

  public static final int md_grid_off = 2131363296;

  public static final int md_grid_on = 2131363297;

  public static final int md_group = 2131363298;

  public static final int md_group_add = 2131363299;

  public static final int md_group_work = 2131363300;

  public static final int md_hd = 2131363301;

  public static final int md_hdr_off = 2131363302;

  public static final int md_hdr_on = 2131363303;

  public static final int md_hdr_strong = 2131363304;

  public static final int md_hdr_weak = 2131363305;

  public static final int md_headset = 2131363306;

  public static final int md_headset_mic = 2131363307;

  public static final int md_healing = 2131363308;

  public static final int md_hearing = 2131363309;

  public static final int md_help = 2131363310;

  public static final int md_help_outline = 2131363311;

  public static final int md_high_quality = 2131363312;

  public static final int md_highlight = 2131363313;

  public static final int md_highlight_off = 2131363314;

  public static final int md_history = 2131363315;

  public static final int md_home = 2131363316;

  public static final int md_hot_tub = 2131363317;

  public static final int md_hotel = 2131363318;

  public static final int md_hourglass_empty = 2131363319;

  public static final int md_hourglass_full = 2131363320;

  public static final int md_http = 2131363321;

  public static final int md_https = 2131363322;

  public static final int md_image = 2131363323;

  public static final int md_image_aspect_ratio = 2131363324;

  public static final int md_import_contacts = 2131363325;

  public static final int md_import_export = 2131363326;

  public static final int md_important_devices = 2131363327;

  public static final int md_inbox = 2131363328;

  public static final int md_indeterminate_check_box = 2131363329;

  public static final int md_info = 2131363330;

  public static final int md_info_outline = 2131363331;

  public static final int md_input = 2131363332;

  public static final int md_insert_chart = 2131363333;

  public static final int md_insert_comment = 2131363334;

  public static final int md_insert_drive_file = 2131363335;

  public static final int md_insert_emoticon = 2131363336;

  public static final int md_insert_invitation = 2131363337;

  public static final int md_insert_link = 2131363338;

  public static final int md_insert_photo = 2131363339;

  public static final int md_invert_colors = 2131363340;

  public static final int md_invert_colors_off = 2131363341;

  public static final int md_iso = 2131363342;

  public static final int md_keyboard = 2131363343;

  public static final int md_keyboard_arrow_down = 2131363344;

  public static final int md_keyboard_arrow_left = 2131363345;

  public static final int md_keyboard_arrow_right = 2131363346;

  public static final int md_keyboard_arrow_up = 2131363347;

  public static final int md_keyboard_backspace = 2131363348;

  public static final int md_keyboard_capslock = 2131363349;

  public static final int md_keyboard_hide = 2131363350;

  public static final int md_keyboard_return = 2131363351;

  public static final int md_keyboard_tab = 2131363352;

  public static final int md_keyboard_voice = 2131363353;

  public static final int md_kitchen = 2131363354;

  public static final int md_label = 2131363355;

  public static final int md_label_outline = 2131363356;

  public static final int md_landscape = 2131363357;

  public static final int md_language = 2131363358;

  public static final int md_laptop = 2131363359;

  public static final int md_laptop_chromebook = 2131363360;

  public static final int md_laptop_mac = 2131363361;

  public static final int md_laptop_windows = 2131363362;

  public static final int md_last_page = 2131363363;

  public static final int md_launch = 2131363364;

  public static final int md_layers = 2131363365;

  public static final int md_layers_clear = 2131363366;

  public static final int md_leak_add = 2131363367;

  public static final int md_leak_remove = 2131363368;

  public static final int md_lens = 2131363369;

  public static final int md_library_add = 2131363370;

  public static final int md_library_books = 2131363371;

  public static final int md_library_music = 2131363372;

  public static final int md_lightbulb_outline = 2131363373;

  public static final int md_line_style = 2131363374;

  public static final int md_line_weight = 2131363375;

  public static final int md_linear_scale = 2131363376;

  public static final int md_link = 2131363377;

  public static final int md_linked_camera = 2131363378;

  public static final int md_list = 2131363379;

  public static final int md_live_help = 2131363380;

  public static final int md_live_tv = 2131363381;

  public static final int md_local_activity = 2131363382;

  public static final int md_local_airport = 2131363383;

  public static final int md_local_atm = 2131363384;

  public static final int md_local_bar = 2131363385;

  public static final int md_local_cafe = 2131363386;

  public static final int md_local_car_wash = 2131363387;

  public static final int md_local_convenience_store = 2131363388;

  public static final int md_local_dining = 2131363389;

  public static final int md_local_drink = 2131363390;

  public static final int md_local_florist = 2131363391;

  public static final int md_local_gas_station = 2131363392;

  public static final int md_local_grocery_store = 2131363393;

  public static final int md_local_hospital = 2131363394;

  public static final int md_local_hotel = 2131363395;

  public static final int md_local_laundry_service = 2131363396;

  public static final int md_local_library = 2131363397;

  public static final int md_local_mall = 2131363398;

  public static final int md_local_movies = 2131363399;

  public static final int md_local_offer = 2131363400;

  public static final int md_local_parking = 2131363401;

  public static final int md_local_pharmacy = 2131363402;

  public static final int md_local_phone = 2131363403;

  public static final int md_local_pizza = 2131363404;

  public static final int md_local_play = 2131363405;

  public static final int md_local_post_office = 2131363406;

  public static final int md_local_printshop = 2131363407;

  public static final int md_local_see = 2131363408;

  public static final int md_local_shipping = 2131363409;

  public static final int md_local_taxi = 2131363410;

  public static final int md_location_city = 2131363411;

  public static final int md_location_disabled = 2131363412;

  public static final int md_location_off = 2131363413;

  public static final int md_location_on = 2131363414;

  public static final int md_location_searching = 2131363415;

  public static final int md_lock = 2131363416;

  public static final int md_lock_open = 2131363417;

  public static final int md_lock_outline = 2131363418;

  public static final int md_looks = 2131363419;

  /**
   * Digit suffixes are declared before word suffixes here. md_looks_3 to md_looks_6 take
   * 2131363420 to 2131363423, and md_looks_one and md_looks_two come after at 2131363424 and
   * 2131363425. As a result, md_looks_one has a larger value than md_looks_6.
   */
  public static final int md_looks_3 = 2131363420;

  public static final int md_looks_4 = 2131363421;

  public static final int md_looks_5 = 2131363422;

  public static final int md_looks_6 = 2131363423;

  public static final int md_looks_one = 2131363424;

  public static final int md_looks_two = 2131363425;

  public static final int md_loop = 2131363426;

  public static final int md_loupe = 2131363427;

  public static final int md_low_priority = 2131363428;

  public static final int md_loyalty = 2131363429;

  public static final int md_mail = 2131363430;

  public static final int md_mail_outline = 2131363431;

  public static final int md_map = 2131363432;

  public static final int md_markunread = 2131363433;

  public static final int md_markunread_mailbox = 2131363434;

  public static final int md_memory = 2131363435;

  public static final int md_menu = 2131363436;

  public static final int md_merge_type = 2131363437;

  public static final int md_message = 2131363438;

  public static final int md_mic = 2131363439;

  public static final int md_mic_none = 2131363440;

  public static final int md_mic_off = 2131363441;

  public static final int md_mms = 2131363442;

  public static final int md_mode_comment = 2131363443;

  public static final int md_mode_edit = 2131363444;

  public static final int md_monetization_on = 2131363445;

  public static final int md_money_off = 2131363446;

  public static final int md_monochrome_photos = 2131363447;

  public static final int md_mood = 2131363448;

  public static final int md_mood_bad = 2131363449;

  public static final int md_more = 2131363450;

  public static final int md_more_horiz = 2131363451;

  public static final int md_more_vert = 2131363452;

  public static final int md_motorcycle = 2131363453;

  public static final int md_mouse = 2131363454;

  public static final int md_move_to_inbox = 2131363455;

  public static final int md_movie = 2131363456;

  public static final int md_movie_creation = 2131363457;

  public static final int md_movie_filter = 2131363458;

  public static final int md_multiline_chart = 2131363459;

  public static final int md_music_note = 2131363460;

  public static final int md_music_video = 2131363461;

  public static final int md_my_location = 2131363462;

  public static final int md_nature = 2131363463;

  public static final int md_nature_people = 2131363464;

  public static final int md_navigate_before = 2131363465;

  public static final int md_navigate_next = 2131363466;

  public static final int md_navigation = 2131363467;

  public static final int md_near_me = 2131363468;

  public static final int md_network_cell = 2131363469;

  public static final int md_network_check = 2131363470;

  public static final int md_network_locked = 2131363471;

  public static final int md_network_wifi = 2131363472;

  public static final int md_new_releases = 2131363473;

  public static final int md_next_week = 2131363474;

  public static final int md_nfc = 2131363475;

  public static final int md_no_encryption = 2131363476;

  public static final int md_no_sim = 2131363477;

  public static final int md_not_interested = 2131363478;

  public static final int md_note = 2131363479;

  public static final int md_note_add = 2131363480;

  public static final int md_notifications = 2131363481;

  public static final int md_notifications_active = 2131363482;

  public static final int md_notifications_none = 2131363483;

  public static final int md_notifications_off = 2131363484;

  public static final int md_notifications_paused = 2131363485;

  public static final int md_offline_pin = 2131363486;

  public static final int md_ondemand_video = 2131363487;

  public static final int md_opacity = 2131363488;

  public static final int md_open_in_browser = 2131363489;

  public static final int md_open_in_new = 2131363490;

  public static final int md_open_with = 2131363491;

  public static final int md_pages = 2131363492;

  public static final int md_pageview = 2131363493;

  public static final int md_palette = 2131363494;

  public static final int md_pan_tool = 2131363495;

  public static final int md_panorama = 2131363496;

  public static final int md_panorama_fish_eye = 2131363497;

  public static final int md_panorama_horizontal = 2131363498;

  public static final int md_panorama_vertical = 2131363499;

  public static final int md_panorama_wide_angle = 2131363500;

  public static final int md_party_mode = 2131363501;

  public static final int md_pause = 2131363502;

  public static final int md_pause_circle_filled = 2131363503;

  public static final int md_pause_circle_outline = 2131363504;

  public static final int md_payment = 2131363505;

  public static final int md_people = 2131363506;

  public static final int md_people_outline = 2131363507;

  public static final int md_perm_camera_mic = 2131363508;

  public static final int md_perm_contact_calendar = 2131363509;

  public static final int md_perm_data_setting = 2131363510;

  public static final int md_perm_device_information = 2131363511;

  public static final int md_perm_identity = 2131363512;

  public static final int md_perm_media = 2131363513;

  public static final int md_perm_phone_msg = 2131363514;

  public static final int md_perm_scan_wifi = 2131363515;

  public static final int md_person = 2131363516;

  public static final int md_person_add = 2131363517;

  public static final int md_person_outline = 2131363518;

  public static final int md_person_pin = 2131363519;

  public static final int md_person_pin_circle = 2131363520;

  public static final int md_personal_video = 2131363521;

  public static final int md_pets = 2131363522;

  public static final int md_phone = 2131363523;

  public static final int md_phone_android = 2131363524;

  public static final int md_phone_bluetooth_speaker = 2131363525;

  public static final int md_phone_forwarded = 2131363526;

  public static final int md_phone_in_talk = 2131363527;

  public static final int md_phone_iphone = 2131363528;

  public static final int md_phone_locked = 2131363529;

  public static final int md_phone_missed = 2131363530;

  public static final int md_phone_paused = 2131363531;

  public static final int md_phonelink = 2131363532;

  public static final int md_phonelink_erase = 2131363533;

  public static final int md_phonelink_lock = 2131363534;

  public static final int md_phonelink_off = 2131363535;

  public static final int md_phonelink_ring = 2131363536;

  public static final int md_phonelink_setup = 2131363537;

  public static final int md_photo = 2131363538;

  public static final int md_photo_album = 2131363539;

  public static final int md_photo_camera = 2131363540;

  public static final int md_photo_filter = 2131363541;

  public static final int md_photo_library = 2131363542;

  public static final int md_photo_size_select_actual = 2131363543;

  public static final int md_photo_size_select_large = 2131363544;

  public static final int md_photo_size_select_small = 2131363545;

  public static final int md_picture_as_pdf = 2131363546;

  public static final int md_picture_in_picture = 2131363547;

  public static final int md_picture_in_picture_alt = 2131363548;

  public static final int md_pie_chart = 2131363549;

  public static final int md_pie_chart_outlined = 2131363550;

  public static final int md_pin_drop = 2131363551;

  public static final int md_place = 2131363552;

  public static final int md_play_arrow = 2131363553;

  public static final int md_play_circle_filled = 2131363554;

  public static final int md_play_circle_outline = 2131363555;

  public static final int md_play_for_work = 2131363556;

  public static final int md_playlist_add = 2131363557;

  public static final int md_playlist_add_check = 2131363558;

  public static final int md_playlist_play = 2131363559;

  public static final int md_plus_one = 2131363560;

  public static final int md_poll = 2131363561;

  public static final int md_polymer = 2131363562;

  public static final int md_pool = 2131363563;

  public static final int md_portable_wifi_off = 2131363564;

  public static final int md_portrait = 2131363565;

  public static final int md_power = 2131363566;

  public static final int md_power_input = 2131363567;

  public static final int md_power_settings_new = 2131363568;

  public static final int md_pregnant_woman = 2131363569;

  public static final int md_present_to_all = 2131363570;

  public static final int md_print = 2131363571;

  public static final int md_priority_high = 2131363572;

  public static final int md_public = 2131363573;

  public static final int md_publish = 2131363574;

  public static final int md_query_builder = 2131363575;

  public static final int md_question_answer = 2131363576;

  public static final int md_queue = 2131363577;

  public static final int md_queue_music = 2131363578;

  public static final int md_queue_play_next = 2131363579;

  public static final int md_radio = 2131363580;

  public static final int md_radio_button_checked = 2131363581;

  public static final int md_radio_button_unchecked = 2131363582;

  public static final int md_rate_review = 2131363583;

  public static final int md_receipt = 2131363584;

  public static final int md_recent_actors = 2131363585;

  public static final int md_record_voice_over = 2131363586;

  public static final int md_redeem = 2131363587;

  public static final int md_redo = 2131363588;

  public static final int md_refresh = 2131363589;

  public static final int md_remove = 2131363590;

  public static final int md_remove_circle = 2131363591;

  public static final int md_remove_circle_outline = 2131363592;

  public static final int md_remove_from_queue = 2131363593;

  public static final int md_remove_red_eye = 2131363594;

  public static final int md_remove_shopping_cart = 2131363595;

  public static final int md_reorder = 2131363596;

  public static final int md_repeat = 2131363597;

  public static final int md_repeat_one = 2131363598;

  public static final int md_replay = 2131363599;

  /**
   * md_replay is 2131363599, and md_replay_10, md_replay_30 and md_replay_5 follow in that order
   * at 2131363600 to 2131363602. Their values do not follow the numeric size of the suffix.
   */
  public static final int md_replay_10 = 2131363600;

  public static final int md_replay_30 = 2131363601;

  public static final int md_replay_5 = 2131363602;

  public static final int md_reply = 2131363603;

  public static final int md_reply_all = 2131363604;

  public static final int md_report = 2131363605;

  public static final int md_report_problem = 2131363606;

  public static final int md_restaurant = 2131363607;

  public static final int md_restaurant_menu = 2131363608;

  public static final int md_restore = 2131363609;

  public static final int md_restore_page = 2131363610;

  public static final int md_ring_volume = 2131363611;

  public static final int md_room = 2131363612;

  public static final int md_room_service = 2131363613;

  public static final int md_rotate_90_degrees_ccw = 2131363614;

  public static final int md_rotate_left = 2131363615;

  public static final int md_rotate_right = 2131363616;

  public static final int md_rounded_corner = 2131363617;

  public static final int md_router = 2131363618;

  public static final int md_rowing = 2131363619;

  public static final int md_rss_feed = 2131363620;

  public static final int md_rv_hookup = 2131363621;

  public static final int md_satellite = 2131363622;

  public static final int md_save = 2131363623;

  public static final int md_scanner = 2131363624;

  public static final int md_schedule = 2131363625;

  public static final int md_school = 2131363626;

  public static final int md_screen_lock_landscape = 2131363627;

  public static final int md_screen_lock_portrait = 2131363628;

  public static final int md_screen_lock_rotation = 2131363629;

  public static final int md_screen_rotation = 2131363630;

  public static final int md_screen_share = 2131363631;

  public static final int md_sd_card = 2131363632;

  public static final int md_sd_storage = 2131363633;

  public static final int md_search = 2131363634;

  public static final int md_security = 2131363635;

  public static final int md_select_all = 2131363636;

  public static final int md_send = 2131363637;

  public static final int md_sentiment_dissatisfied = 2131363638;

  public static final int md_sentiment_neutral = 2131363639;

  public static final int md_sentiment_satisfied = 2131363640;

  public static final int md_sentiment_very_dissatisfied = 2131363641;

  public static final int md_sentiment_very_satisfied = 2131363642;

  public static final int md_settings = 2131363643;

  public static final int md_settings_applications = 2131363644;

  public static final int md_settings_backup_restore = 2131363645;

  public static final int md_settings_bluetooth = 2131363646;

  public static final int md_settings_brightness = 2131363647;

  public static final int md_settings_cell = 2131363648;

  public static final int md_settings_ethernet = 2131363649;

  public static final int md_settings_input_antenna = 2131363650;

  public static final int md_settings_input_component = 2131363651;

  public static final int md_settings_input_composite = 2131363652;

  public static final int md_settings_input_hdmi = 2131363653;

  public static final int md_settings_input_svideo = 2131363654;

  public static final int md_settings_overscan = 2131363655;

  public static final int md_settings_phone = 2131363656;

  public static final int md_settings_power = 2131363657;

  public static final int md_settings_remote = 2131363658;

  public static final int md_settings_system_daydream = 2131363659;

  public static final int md_settings_voice = 2131363660;

  public static final int md_share = 2131363661;

  public static final int md_shop = 2131363662;

  public static final int md_shop_two = 2131363663;

  public static final int md_shopping_basket = 2131363664;

  public static final int md_shopping_cart = 2131363665;

  public static final int md_short_text = 2131363666;

  public static final int md_show_chart = 2131363667;

  public static final int md_shuffle = 2131363668;

  public static final int md_signal_cellular_4_bar = 2131363669;

  public static final int md_signal_cellular_connected_no_internet_4_bar = 2131363670;

  public static final int md_signal_cellular_no_sim = 2131363671;

  public static final int md_signal_cellular_null = 2131363672;

  public static final int md_signal_cellular_off = 2131363673;

  public static final int md_signal_wifi_4_bar = 2131363674;

  public static final int md_signal_wifi_4_bar_lock = 2131363675;

  public static final int md_signal_wifi_off = 2131363676;

  public static final int md_sim_card = 2131363677;

  public static final int md_sim_card_alert = 2131363678;

  public static final int md_skip_next = 2131363679;

  public static final int md_skip_previous = 2131363680;

  public static final int md_slideshow = 2131363681;

  public static final int md_slow_motion_video = 2131363682;

  public static final int md_smartphone = 2131363683;

  public static final int md_smoke_free = 2131363684;

  public static final int md_smoking_rooms = 2131363685;

  public static final int md_sms = 2131363686;

  public static final int md_sms_failed = 2131363687;

  public static final int md_snooze = 2131363688;

  public static final int md_sort = 2131363689;

  public static final int md_sort_by_alpha = 2131363690;

  public static final int md_spa = 2131363691;

  public static final int md_space_bar = 2131363692;

  public static final int md_speaker = 2131363693;

  public static final int md_speaker_group = 2131363694;

  public static final int md_speaker_notes = 2131363695;

  public static final int md_speaker_notes_off = 2131363696;

  public static final int md_speaker_phone = 2131363697;

  public static final int md_spellcheck = 2131363698;

  public static final int md_star = 2131363699;

  public static final int md_star_border = 2131363700;

  public static final int md_star_half = 2131363701;

  public static final int md_stars = 2131363702;

  public static final int md_stay_current_landscape = 2131363703;

  public static final int md_stay_current_portrait = 2131363704;

  public static final int md_stay_primary_landscape = 2131363705;

  public static final int md_stay_primary_portrait = 2131363706;

  public static final int md_stop = 2131363707;

  public static final int md_stop_screen_share = 2131363708;

  public static final int md_storage = 2131363709;

  public static final int md_store = 2131363710;

  public static final int md_store_mall_directory = 2131363711;

  public static final int md_straighten = 2131363712;

  public static final int md_streetview = 2131363713;

  public static final int md_strikethrough_s = 2131363714;

  public static final int md_style = 2131363715;

  public static final int md_subdirectory_arrow_left = 2131363716;

  public static final int md_subdirectory_arrow_right = 2131363717;

  public static final int md_subject = 2131363718;

  public static final int md_subscriptions = 2131363719;

  public static final int md_subtitles = 2131363720;

  public static final int md_subway = 2131363721;

  public static final int md_supervisor_account = 2131363722;

  public static final int md_surround_sound = 2131363723;

  public static final int md_swap_calls = 2131363724;

  public static final int md_swap_horiz = 2131363725;

  public static final int md_swap_vert = 2131363726;

  public static final int md_swap_vertical_circle = 2131363727;

  public static final int md_switch_camera = 2131363728;

  public static final int md_switch_video = 2131363729;

  public static final int md_sync = 2131363730;

  public static final int md_sync_disabled = 2131363731;

  public static final int md_sync_problem = 2131363732;

  public static final int md_system_update = 2131363733;

  public static final int md_system_update_alt = 2131363734;

  public static final int md_tab = 2131363735;

  public static final int md_tab_unselected = 2131363736;

  public static final int md_tablet = 2131363737;

  public static final int md_tablet_android = 2131363738;

  public static final int md_tablet_mac = 2131363739;

  public static final int md_tag_faces = 2131363740;

  public static final int md_tap_and_play = 2131363741;

  public static final int md_terrain = 2131363742;

  public static final int md_text_fields = 2131363743;

  public static final int md_text_format = 2131363744;

  public static final int md_textsms = 2131363745;

  public static final int md_texture = 2131363746;

  public static final int md_theaters = 2131363747;

  public static final int md_thumb_down = 2131363748;

  public static final int md_thumb_up = 2131363749;

  public static final int md_thumbs_up_down = 2131363750;

  public static final int md_time_to_leave = 2131363751;

  public static final int md_timelapse = 2131363752;

  public static final int md_timeline = 2131363753;

  public static final int md_timer = 2131363754;

  public static final int md_timer_10 = 2131363755;

  public static final int md_timer_3 = 2131363756;

  public static final int md_timer_off = 2131363757;

  public static final int md_title = 2131363758;

  public static final int md_toc = 2131363759;

  public static final int md_today = 2131363760;

  public static final int md_toll = 2131363761;

  public static final int md_tonality = 2131363762;

  public static final int md_touch_app = 2131363763;

  public static final int md_toys = 2131363764;

  public static final int md_track_changes = 2131363765;

  public static final int md_traffic = 2131363766;

  public static final int md_train = 2131363767;

  public static final int md_tram = 2131363768;

  public static final int md_transfer_within_a_station = 2131363769;

  public static final int md_transform = 2131363770;

  public static final int md_translate = 2131363771;

  public static final int md_trending_down = 2131363772;

  public static final int md_trending_flat = 2131363773;

  public static final int md_trending_up = 2131363774;

  public static final int md_tune = 2131363775;

  public static final int md_turned_in = 2131363776;

  public static final int md_turned_in_not = 2131363777;

  public static final int md_tv = 2131363778;

  public static final int md_unarchive = 2131363779;

  public static final int md_undo = 2131363780;

  public static final int md_unfold_less = 2131363781;

  public static final int md_unfold_more = 2131363782;

  public static final int md_update = 2131363783;

  public static final int md_usb = 2131363784;

  public static final int md_verified_user = 2131363785;

  public static final int md_vertical_align_bottom = 2131363786;

  public static final int md_vertical_align_center = 2131363787;

  public static final int md_vertical_align_top = 2131363788;

  public static final int md_vibration = 2131363789;

  public static final int md_video_call = 2131363790;

  public static final int md_video_label = 2131363791;

  public static final int md_video_library = 2131363792;

  public static final int md_videocam = 2131363793;

  public static final int md_videocam_off = 2131363794;

  public static final int md_videogame_asset = 2131363795;

  public static final int md_view_agenda = 2131363796;

  public static final int md_view_array = 2131363797;

  public static final int md_view_carousel = 2131363798;

  public static final int md_view_column = 2131363799;

  public static final int md_view_comfy = 2131363800;

  public static final int md_view_compact = 2131363801;

  public static final int md_view_day = 2131363802;

  public static final int md_view_headline = 2131363803;

  public static final int md_view_list = 2131363804;

  public static final int md_view_module = 2131363805;

  public static final int md_view_quilt = 2131363806;

  public static final int md_view_stream = 2131363807;

  public static final int md_view_week = 2131363808;

  public static final int md_vignette = 2131363809;

  public static final int md_visibility = 2131363810;

  public static final int md_visibility_off = 2131363811;

  public static final int md_voice_chat = 2131363812;

  public static final int md_voicemail = 2131363813;

  public static final int md_volume_down = 2131363814;

  public static final int md_volume_mute = 2131363815;

  public static final int md_volume_off = 2131363816;

  public static final int md_volume_up = 2131363817;

  public static final int md_vpn_key = 2131363818;

  public static final int md_vpn_lock = 2131363819;

  public static final int md_wallpaper = 2131363820;

  public static final int md_warning = 2131363821;

  public static final int md_watch = 2131363822;

  public static final int md_watch_later = 2131363823;

  public static final int md_wb_auto = 2131363824;

  public static final int md_wb_cloudy = 2131363825;

  public static final int md_wb_incandescent = 2131363826;

  public static final int md_wb_iridescent = 2131363827;

  public static final int md_wb_sunny = 2131363828;

  public static final int md_wc = 2131363829;

  public static final int md_web = 2131363830;

  public static final int md_web_asset = 2131363831;

  public static final int md_weekend = 2131363832;

  public static final int md_whatshot = 2131363833;

  public static final int md_widgets = 2131363834;

  public static final int md_wifi = 2131363835;

  public static final int md_wifi_lock = 2131363836;

  public static final int md_wifi_tethering = 2131363837;

  public static final int md_work = 2131363838;

  public static final int md_wrap_text = 2131363839;

  public static final int md_youtube_searched_for = 2131363840;

  public static final int md_zoom_in = 2131363841;

  public static final int md_zoom_out = 2131363842;

  /**
   * Last of the md_ block at 2131363843. media_actions, declared next, starts at 2131363844.
   */
  public static final int md_zoom_out_map = 2131363843;

  public static final int media_actions = 2131363844;

  public static final int message = 2131363845;

  public static final int middle = 2131363846;

  public static final int mini = 2131363847;

  /**
   * The six month_ constants span 2131363848 (month_grid) to 2131363853 (month_title).
   */
  public static final int month_grid = 2131363848;

  public static final int month_navigation_bar = 2131363849;

  public static final int month_navigation_fragment_toggle = 2131363850;

  public static final int month_navigation_next = 2131363851;

  public static final int month_navigation_previous = 2131363852;

  public static final int month_title = 2131363853;

  public static final int motion_base = 2131363854;

  /**
   * The 23 mtrl_ constants hold 2131363855 to 2131363877. mtrl_picker_ names fill 2131363868 to
   * 2131363876 within that range.
   */
  public static final int mtrl_anchor_parent = 2131363855;

  public static final int mtrl_calendar_day_selector_frame = 2131363856;

  public static final int mtrl_calendar_days_of_week = 2131363857;

  public static final int mtrl_calendar_frame = 2131363858;

  public static final int mtrl_calendar_main_pane = 2131363859;

  public static final int mtrl_calendar_months = 2131363860;

  public static final int mtrl_calendar_selection_frame = 2131363861;

  public static final int mtrl_calendar_text_input_frame = 2131363862;

  public static final int mtrl_calendar_year_selector_frame = 2131363863;

  public static final int mtrl_card_checked_layer_id = 2131363864;

  public static final int mtrl_child_content_container = 2131363865;

  public static final int mtrl_internal_children_alpha_tag = 2131363866;

  public static final int mtrl_motion_snapshot_view = 2131363867;

  public static final int mtrl_picker_fullscreen = 2131363868;

  public static final int mtrl_picker_header = 2131363869;

  public static final int mtrl_picker_header_selection_text = 2131363870;

  public static final int mtrl_picker_header_title_and_selection = 2131363871;

  public static final int mtrl_picker_header_toggle = 2131363872;

  public static final int mtrl_picker_text_input_date = 2131363873;

  public static final int mtrl_picker_text_input_range_end = 2131363874;

  public static final int mtrl_picker_text_input_range_start = 2131363875;

  public static final int mtrl_picker_title_text = 2131363876;

  public static final int mtrl_view_tag_bottom_padding = 2131363877;

  public static final int multiply = 2131363878;

  public static final int nav_controller_view_tag = 2131363879;

  public static final int nav_host_fragment_container = 2131363880;

  public static final int navigation_header_container = 2131363881;

  public static final int never = 2131363882;

  public static final int neverCompleteToEnd = 2131363883;

  public static final int neverCompleteToStart = 2131363884;

  public static final int noScroll = 2131363885;

  public static final int noState = 2131363886;

  public static final int none = 2131363887;

  public static final int normal = 2131363888;

  public static final int north = 2131363889;

  /**
   * notification_background, notification_main_column and notification_main_column_container take
   * 2131363890 to 2131363892.
   */
  public static final int notification_background = 2131363890;

  public static final int notification_main_column = 2131363891;

  public static final int notification_main_column_container = 2131363892;

  public static final int off = 2131363893;

  public static final int on = 2131363894;

  public static final int onInterceptTouchReturnSwipe = 2131363895;

  public static final int onTouch = 2131363896;

  public static final int outline = 2131363897;

  public static final int outward = 2131363898;

  public static final int oval = 2131363899;

  public static final int overshoot = 2131363900;

  public static final int packed = 2131363901;

  /**
   * The four page_fragment_ constants span 2131363902 to 2131363905.
   */
  public static final int page_fragment_imageHolderBack = 2131363902;

  public static final int page_fragment_imageHolderFront = 2131363903;

  public static final int page_fragment_root = 2131363904;

  public static final int page_fragment_textHolder = 2131363905;

  public static final int pager = 2131363906;

  public static final int parallax = 2131363907;

  public static final int parent = 2131363908;

  public static final int parentPanel = 2131363909;

  public static final int parentRelative = 2131363910;

  public static final int parent_matrix = 2131363911;

  public static final int password_toggle = 2131363912;

  public static final int path = 2131363913;

  public static final int pathRelative = 2131363914;

  public static final int peekHeight = 2131363915;

  public static final int percent = 2131363916;

  public static final int piam_container = 2131363917;

  public static final int pin = 2131363918;

  public static final int player = 2131363919;

  public static final int position = 2131363920;

  public static final int postLayout = 2131363921;

  /**
   * prg and the seven prg-prefixed camelCase names fill 2131363922 to 2131363929. prg is the
   * smallest value of the eight, and prgRemain the largest.
   */
  public static final int prg = 2131363922;

  public static final int prgBox = 2131363923;

  public static final int prgDays = 2131363924;

  public static final int prgDownload = 2131363925;

  public static final int prgInvite = 2131363926;

  public static final int prgMemorised = 2131363927;

  public static final int prgPercent = 2131363928;

  public static final int prgRemain = 2131363929;

  public static final int primary = 2131363930;

  public static final int progress_circular = 2131363931;

  public static final int progress_horizontal = 2131363932;

  /**
   * The values follow declaration order, not name order. The 11 brimevio constants are declared
   * after progress_horizontal (2131363932), so they take 2131363933 to 2131363943, and radial
   * continues at 2131363944. A range test built on alphabetical order would miss or mix up these
   * values.
   */
  public static final int brimevioCloseIV = 2131363933;

  public static final int brimevioDialogCancelBtn = 2131363934;

  public static final int brimevioDialogContentTv = 2131363935;

  public static final int brimevioDialogIV = 2131363936;

  public static final int brimevioDialogOkBtn = 2131363937;

  public static final int brimevioDialogTitleTv = 2131363938;

  public static final int brimevio_custom_notif_layout = 2131363939;

  public static final int brimevio_ll1 = 2131363940;

  public static final int brimevio_ll2 = 2131363941;

  public static final int brimevio_notif_bkgrnd_image = 2131363942;

  public static final int brimevio_webview = 2131363943;

  public static final int radial = 2131363944;

  public static final int radio = 2131363945;

  public static final int ratio = 2131363946;

  public static final int rcContent = 2131363947;

  public static final int rcVideos = 2131363948;

  public static final int rectangle = 2131363949;

  public static final int rectangles = 2131363950;

  public static final int regular = 2131363951;

  public static final int replay_text = 2131363952;

  public static final int restart = 2131363953;

  public static final int retry_btn = 2131363954;

  public static final int retry_layout = 2131363955;

  public static final int reverse = 2131363956;

  public static final int reverseSawtooth = 2131363957;

  public static final int right = 2131363958;

  public static final int rightToLeft = 2131363959;

  public static final int right_icon = 2131363960;

  public static final int right_side = 2131363961;

  public static final int rootView = 2131363962;

  public static final int rootViewModal = 2131363963;

  public static final int round = 2131363964;

  public static final int rounded = 2131363965;

  public static final int row_index_key = 2131363966;

  public static final int save_non_transition_alpha = 2131363967;

  public static final int save_overlay_view = 2131363968;

  public static final int sawtooth = 2131363969;

  public static final int scale = 2131363970;

  public static final int screen = 2131363971;

  public static final int scroll = 2131363972;

  public static final int scrollIndicatorDown = 2131363973;

  public static final int scrollIndicatorUp = 2131363974;

  public static final int scrollPage = 2131363975;

  public static final int scrollView = 2131363976;

  public static final int scrollable = 2131363977;

  /**
   * The ten search_ constants span 2131363978 (search_badge) to 2131363987 (search_voice_btn),
   * with no other constant declared among them.
   */
  public static final int search_badge = 2131363978;

  public static final int search_bar = 2131363979;

  public static final int search_button = 2131363980;

  public static final int search_close_btn = 2131363981;

  public static final int search_edit_frame = 2131363982;

  public static final int search_go_btn = 2131363983;

  public static final int search_mag_icon = 2131363984;

  public static final int search_plate = 2131363985;

  public static final int search_src_text = 2131363986;

  public static final int search_voice_btn = 2131363987;

  public static final int secondary = 2131363988;

  public static final int select_dialog_listview = 2131363989;

  public static final int selected = 2131363990;

  public static final int selection_type = 2131363991;

  public static final int sharedValueSet = 2131363992;

  public static final int sharedValueUnset = 2131363993;

  public static final int shortcut = 2131363994;

  public static final int showCaseMessageViewLayout = 2131363995;

  public static final int showCustom = 2131363996;

  public static final int showHome = 2131363997;

  public static final int showTitle = 2131363998;

  public static final int sin = 2131363999;

  public static final int skipCollapsed = 2131364000;

  public static final int skipped = 2131364001;

  public static final int slide = 2131364002;

  public static final int sm = 2131364003;

  public static final int smallLabel = 2131364004;

  public static final int snackbar_action = 2131364005;

  public static final int snackbar_text = 2131364006;

  public static final int snap = 2131364007;

  public static final int snapMargins = 2131364008;

  public static final int software = 2131364009;

  public static final int solid = 2131364010;

  public static final int solid_line = 2131364011;

  public static final int south = 2131364012;

  public static final int spPackageSize = 2131364013;

  public static final int spacer = 2131364014;

  public static final int spinner = 2131364015;

  public static final int spline = 2131364016;

  public static final int split_action_bar = 2131364017;

  public static final int spread = 2131364018;

  public static final int spread_inside = 2131364019;

  public static final int spring = 2131364020;

  public static final int square = 2131364021;

  public static final int src_atop = 2131364022;

  public static final int src_in = 2131364023;

  public static final int src_over = 2131364024;

  public static final int standard = 2131364025;

  public static final int start = 2131364026;

  public static final int startHorizontal = 2131364027;

  public static final int startToEnd = 2131364028;

  public static final int startVertical = 2131364029;

  public static final int start_layout = 2131364030;

  public static final int staticLayout = 2131364031;

  public static final int staticPostLayout = 2131364032;

  public static final int status_bar_latest_event_content = 2131364033;

  public static final int stop = 2131364034;

  public static final int stretch = 2131364035;

  public static final int submenuarrow = 2131364036;

  public static final int submit_area = 2131364037;

  public static final int success = 2131364038;

  public static final int supportScrollUp = 2131364039;

  public static final int surface_container = 2131364040;

  public static final int sweep = 2131364041;

  /**
   * switchFirstReminder and switchSecondReminder are adjacent at 2131364042 and 2131364043.
   */
  public static final int switchFirstReminder = 2131364042;

  public static final int switchSecondReminder = 2131364043;

  public static final int tab = 2131364044;

  public static final int tabMode = 2131364045;

  /**
   * The 13 tag_ constants fill 2131364046 to 2131364058, from tag_accessibility_actions to
   * tag_window_insets_animation_callback.
   */
  public static final int tag_accessibility_actions = 2131364046;

  public static final int tag_accessibility_clickable_spans = 2131364047;

  public static final int tag_accessibility_heading = 2131364048;

  public static final int tag_accessibility_pane_title = 2131364049;

  public static final int tag_on_apply_window_listener = 2131364050;

  public static final int tag_on_receive_content_listener = 2131364051;

  public static final int tag_on_receive_content_mime_types = 2131364052;

  public static final int tag_screen_reader_focusable = 2131364053;

  public static final int tag_state_description = 2131364054;

  public static final int tag_transition_group = 2131364055;

  public static final int tag_unhandled_key_event_manager = 2131364056;

  public static final int tag_unhandled_key_listeners = 2131364057;

  public static final int tag_window_insets_animation_callback = 2131364058;

  /**
   * The four test_ constants take 2131364059 to 2131364062. The two checkbox names come first and
   * the two radiobutton names second.
   */
  public static final int test_checkbox_android_button_tint = 2131364059;

  public static final int test_checkbox_app_button_tint = 2131364060;

  public static final int test_radiobutton_android_button_tint = 2131364061;

  public static final int test_radiobutton_app_button_tint = 2131364062;

  public static final int text = 2131364063;

  public static final int text2 = 2131364064;

  public static final int textEnd = 2131364065;

  public static final int textSpacerNoButtons = 2131364066;

  public static final int textSpacerNoTitle = 2131364067;

  public static final int textStart = 2131364068;

  public static final int textTop = 2131364069;

  public static final int textViewShowCaseText = 2131364070;

  public static final int textViewShowCaseTitle = 2131364071;

  public static final int text_dialog = 2131364072;

  /**
   * text_input_ and textinput_ are different prefixes: text_input_end_icon, text_input_error_icon
   * and text_input_start_icon are 2131364073 to 2131364075, and the six textinput_ names follow at
   * 2131364076 to 2131364081. A single range must cover both runs if both are meant.
   */
  public static final int text_input_end_icon = 2131364073;

  public static final int text_input_error_icon = 2131364074;

  public static final int text_input_start_icon = 2131364075;

  public static final int textinput_counter = 2131364076;

  public static final int textinput_error = 2131364077;

  public static final int textinput_helper_text = 2131364078;

  public static final int textinput_placeholder = 2131364079;

  public static final int textinput_prefix_text = 2131364080;

  public static final int textinput_suffix_text = 2131364081;

  public static final int thumb = 2131364082;

  public static final int time = 2131364083;

  public static final int title = 2131364084;

  public static final int titleDividerNoCustom = 2131364085;

  public static final int title_template = 2131364086;

  public static final int toggle = 2131364087;

  public static final int toggleBtnBookmark = 2131364088;

  public static final int toolbar = 2131364089;

  public static final int top = 2131364090;

  public static final int topPanel = 2131364091;

  public static final int total = 2131364092;

  public static final int touch_outside = 2131364093;

  /**
   * transitionToEnd and transitionToStart (2131364094, 2131364095) come before the five
   * transition_ names, which take 2131364096 to 2131364100. All seven are separate constants.
   */
  public static final int transitionToEnd = 2131364094;

  public static final int transitionToStart = 2131364095;

  public static final int transition_current_scene = 2131364096;

  public static final int transition_layout_save = 2131364097;

  public static final int transition_position = 2131364098;

  public static final int transition_scene_layoutid_cache = 2131364099;

  public static final int transition_transform = 2131364100;

  public static final int triangle = 2131364101;

  /**
   * The 32 camelCase tv constants run from tvAllCount at 2131364102 to tvTitle2 at 2131364133.
   * tvTitle and tvTitle2 are adjacent at 2131364132 and 2131364133.
   */
  public static final int tvAllCount = 2131364102;

  public static final int tvAmount = 2131364103;

  public static final int tvBreadcrumb = 2131364104;

  public static final int tvCount = 2131364105;

  public static final int tvDate = 2131364106;

  public static final int tvDesc = 2131364107;

  public static final int tvDiscount = 2131364108;

  public static final int tvDiscountCode = 2131364109;

  public static final int tvDownloadedData = 2131364110;

  public static final int tvDuration = 2131364111;

  public static final int tvEmail = 2131364112;

  public static final int tvEndLevel = 2131364113;

  public static final int tvInstalledCount = 2131364114;

  public static final int tvInviteCode = 2131364115;

  public static final int tvLastWord = 2131364116;

  public static final int tvLesson = 2131364117;

  public static final int tvLessonName = 2131364118;

  public static final int tvLog = 2131364119;

  public static final int tvMemorizedCount = 2131364120;

  public static final int tvName = 2131364121;

  public static final int tvPackage = 2131364122;

  public static final int tvPackageName = 2131364123;

  public static final int tvPercent = 2131364124;

  public static final int tvPhone = 2131364125;

  public static final int tvPrice = 2131364126;

  public static final int tvPuchasedCount = 2131364127;

  public static final int tvRemain = 2131364128;

  public static final int tvSite = 2131364129;

  public static final int tvStartLevel = 2131364130;

  public static final int tvText = 2131364131;

  public static final int tvTitle = 2131364132;

  public static final int tvTitle2 = 2131364133;

  /**
   * The four tv_ constants take 2131364134 to 2131364137, right after the camelCase tv block.
   * tv_duration (2131364136) is not the same field as tvDuration (2131364111).
   */
  public static final int tv_brightness = 2131364134;

  public static final int tv_current = 2131364135;

  public static final int tv_duration = 2131364136;

  public static final int tv_volume = 2131364137;

  /**
   * The 18 txt-prefixed constants span 2131364138 (txtAccess) to 2131364155 (txtWord1). txtAns1 to
   * txtAns4 are 2131364139 to 2131364142, so txtAnsN = 2131364138 + N.
   */
  public static final int txtAccess = 2131364138;

  public static final int txtAns1 = 2131364139;

  public static final int txtAns2 = 2131364140;

  public static final int txtAns3 = 2131364141;

  public static final int txtAns4 = 2131364142;

  public static final int txtDialog = 2131364143;

  public static final int txtDialogTranslate = 2131364144;

  public static final int txtExample2 = 2131364145;

  public static final int txtExampleTranslate2 = 2131364146;

  public static final int txtImage = 2131364147;

  public static final int txtLabel = 2131364148;

  public static final int txtMessage = 2131364149;

  public static final int txtName = 2131364150;

  public static final int txtOffline = 2131364151;

  public static final int txtProgress = 2131364152;

  public static final int txtText = 2131364153;

  public static final int txtTitle = 2131364154;

  public static final int txtWord1 = 2131364155;

  /**
   * The ty_ group holds 336 constants from ty_adjust_brightness at 2131364156 to ty_zoom_outline
   * at 2131364491. Many names come in pairs with an _outline form, which is always a separate
   * value, for example ty_anchor 2131364158 and ty_anchor_outline 2131364159.
   */
  public static final int ty_adjust_brightness = 2131364156;

  public static final int ty_adjust_contrast = 2131364157;

  public static final int ty_anchor = 2131364158;

  public static final int ty_anchor_outline = 2131364159;

  public static final int ty_archive = 2131364160;

  public static final int ty_arrow_back = 2131364161;

  public static final int ty_arrow_back_outline = 2131364162;

  public static final int ty_arrow_down = 2131364163;

  public static final int ty_arrow_down_outline = 2131364164;

  public static final int ty_arrow_down_thick = 2131364165;

  public static final int ty_arrow_forward = 2131364166;

  public static final int ty_arrow_forward_outline = 2131364167;

  public static final int ty_arrow_left = 2131364168;

  public static final int ty_arrow_left_outline = 2131364169;

  public static final int ty_arrow_left_thick = 2131364170;

  public static final int ty_arrow_loop = 2131364171;

  public static final int ty_arrow_loop_outline = 2131364172;

  public static final int ty_arrow_maximise = 2131364173;

  public static final int ty_arrow_maximise_outline = 2131364174;

  public static final int ty_arrow_minimise = 2131364175;

  public static final int ty_arrow_minimise_outline = 2131364176;

  public static final int ty_arrow_move = 2131364177;

  public static final int ty_arrow_move_outline = 2131364178;

  public static final int ty_arrow_repeat = 2131364179;

  public static final int ty_arrow_repeat_outline = 2131364180;

  public static final int ty_arrow_right = 2131364181;

  public static final int ty_arrow_right_outline = 2131364182;

  public static final int ty_arrow_right_thick = 2131364183;

  public static final int ty_arrow_shuffle = 2131364184;

  public static final int ty_arrow_sorted_down = 2131364185;

  public static final int ty_arrow_sorted_up = 2131364186;

  public static final int ty_arrow_sync = 2131364187;

  public static final int ty_arrow_sync_outline = 2131364188;

  public static final int ty_arrow_unsorted = 2131364189;

  public static final int ty_arrow_up = 2131364190;

  public static final int ty_arrow_up_outline = 2131364191;

  public static final int ty_arrow_up_thick = 2131364192;

  public static final int ty_at = 2131364193;

  public static final int ty_attachment = 2131364194;

  public static final int ty_attachment_outline = 2131364195;

  public static final int ty_backspace = 2131364196;

  public static final int ty_backspace_outline = 2131364197;

  public static final int ty_battery_charge = 2131364198;

  public static final int ty_battery_full = 2131364199;

  public static final int ty_battery_high = 2131364200;

  public static final int ty_battery_low = 2131364201;

  public static final int ty_battery_mid = 2131364202;

  public static final int ty_beaker = 2131364203;

  public static final int ty_beer = 2131364204;

  public static final int ty_bell = 2131364205;

  public static final int ty_book = 2131364206;

  public static final int ty_bookmark = 2131364207;

  public static final int ty_briefcase = 2131364208;

  public static final int ty_brush = 2131364209;

  public static final int ty_business_card = 2131364210;

  public static final int ty_calculator = 2131364211;

  public static final int ty_calendar = 2131364212;

  public static final int ty_calendar_outline = 2131364213;

  public static final int ty_camera = 2131364214;

  public static final int ty_camera_outline = 2131364215;

  public static final int ty_cancel = 2131364216;

  public static final int ty_cancel_outline = 2131364217;

  public static final int ty_chart_area = 2131364218;

  public static final int ty_chart_area_outline = 2131364219;

  public static final int ty_chart_bar = 2131364220;

  public static final int ty_chart_bar_outline = 2131364221;

  public static final int ty_chart_line = 2131364222;

  public static final int ty_chart_line_outline = 2131364223;

  public static final int ty_chart_pie = 2131364224;

  public static final int ty_chart_pie_outline = 2131364225;

  public static final int ty_chevron_left = 2131364226;

  public static final int ty_chevron_left_outline = 2131364227;

  public static final int ty_chevron_right = 2131364228;

  public static final int ty_chevron_right_outline = 2131364229;

  public static final int ty_clipboard = 2131364230;

  public static final int ty_cloud_storage = 2131364231;

  public static final int ty_cloud_storage_outline = 2131364232;

  public static final int ty_code = 2131364233;

  public static final int ty_code_outline = 2131364234;

  public static final int ty_coffee = 2131364235;

  public static final int ty_cog = 2131364236;

  public static final int ty_cog_outline = 2131364237;

  public static final int ty_compass = 2131364238;

  public static final int ty_contacts = 2131364239;

  public static final int ty_credit_card = 2131364240;

  public static final int ty_css3 = 2131364241;

  public static final int ty_database = 2131364242;

  public static final int ty_delete = 2131364243;

  public static final int ty_delete_outline = 2131364244;

  public static final int ty_device_desktop = 2131364245;

  public static final int ty_device_laptop = 2131364246;

  public static final int ty_device_phone = 2131364247;

  public static final int ty_device_tablet = 2131364248;

  public static final int ty_directions = 2131364249;

  public static final int ty_divide = 2131364250;

  public static final int ty_divide_outline = 2131364251;

  public static final int ty_document = 2131364252;

  public static final int ty_document_add = 2131364253;

  public static final int ty_document_delete = 2131364254;

  public static final int ty_document_text = 2131364255;

  public static final int ty_download = 2131364256;

  public static final int ty_download_outline = 2131364257;

  public static final int ty_dropbox = 2131364258;

  public static final int ty_edit = 2131364259;

  public static final int ty_eject = 2131364260;

  public static final int ty_eject_outline = 2131364261;

  public static final int ty_equals = 2131364262;

  public static final int ty_equals_outline = 2131364263;

  public static final int ty_export = 2131364264;

  public static final int ty_export_outline = 2131364265;

  public static final int ty_eye = 2131364266;

  public static final int ty_eye_outline = 2131364267;

  public static final int ty_feather = 2131364268;

  public static final int ty_film = 2131364269;

  public static final int ty_filter = 2131364270;

  public static final int ty_flag = 2131364271;

  public static final int ty_flag_outline = 2131364272;

  public static final int ty_flash = 2131364273;

  public static final int ty_flash_outline = 2131364274;

  public static final int ty_flow_children = 2131364275;

  public static final int ty_flow_merge = 2131364276;

  public static final int ty_flow_parallel = 2131364277;

  public static final int ty_flow_switch = 2131364278;

  public static final int ty_folder = 2131364279;

  public static final int ty_folder_add = 2131364280;

  public static final int ty_folder_delete = 2131364281;

  public static final int ty_folder_open = 2131364282;

  public static final int ty_gift = 2131364283;

  public static final int ty_globe = 2131364284;

  public static final int ty_globe_outline = 2131364285;

  public static final int ty_group = 2131364286;

  public static final int ty_group_outline = 2131364287;

  public static final int ty_headphones = 2131364288;

  public static final int ty_heart = 2131364289;

  /**
   * Check of the position rule near the end: position 2498 gives 2131361792 + 2498 = 2131364290,
   * matching the literal for ty_heart_full_outline.
   */
  public static final int ty_heart_full_outline = 2131364290;

  public static final int ty_heart_half_outline = 2131364291;

  public static final int ty_heart_outline = 2131364292;

  public static final int ty_home = 2131364293;

  public static final int ty_home_outline = 2131364294;

  public static final int ty_html5 = 2131364295;

  public static final int ty_image = 2131364296;

  public static final int ty_image_outline = 2131364297;

  public static final int ty_infinity = 2131364298;

  public static final int ty_infinity_outline = 2131364299;

  public static final int ty_info = 2131364300;

  public static final int ty_info_large = 2131364301;

  public static final int ty_info_large_outline = 2131364302;

  public static final int ty_info_outline = 2131364303;

  public static final int ty_input_checked = 2131364304;

  public static final int ty_input_checked_outline = 2131364305;

  public static final int ty_key = 2131364306;

  public static final int ty_key_outline = 2131364307;

  public static final int ty_keyboard = 2131364308;

  public static final int ty_leaf = 2131364309;

  public static final int ty_lightbulb = 2131364310;

  public static final int ty_link = 2131364311;

  public static final int ty_link_outline = 2131364312;

  public static final int ty_location = 2131364313;

  public static final int ty_location_arrow = 2131364314;

  public static final int ty_location_arrow_outline = 2131364315;

  public static final int ty_location_outline = 2131364316;

  public static final int ty_lock_closed = 2131364317;

  public static final int ty_lock_closed_outline = 2131364318;

  public static final int ty_lock_open = 2131364319;

  public static final int ty_lock_open_outline = 2131364320;

  public static final int ty_mail = 2131364321;

  public static final int ty_map = 2131364322;

  public static final int ty_media_eject = 2131364323;

  public static final int ty_media_eject_outline = 2131364324;

  public static final int ty_media_fast_forward = 2131364325;

  public static final int ty_media_fast_forward_outline = 2131364326;

  public static final int ty_media_pause = 2131364327;

  public static final int ty_media_pause_outline = 2131364328;

  public static final int ty_media_play = 2131364329;

  public static final int ty_media_play_outline = 2131364330;

  public static final int ty_media_play_reverse = 2131364331;

  public static final int ty_media_play_reverse_outline = 2131364332;

  public static final int ty_media_record = 2131364333;

  public static final int ty_media_record_outline = 2131364334;

  public static final int ty_media_rewind = 2131364335;

  public static final int ty_media_rewind_outline = 2131364336;

  public static final int ty_media_stop = 2131364337;

  public static final int ty_media_stop_outline = 2131364338;

  public static final int ty_message = 2131364339;

  public static final int ty_message_typing = 2131364340;

  public static final int ty_messages = 2131364341;

  public static final int ty_microphone = 2131364342;

  public static final int ty_microphone_outline = 2131364343;

  public static final int ty_minus = 2131364344;

  public static final int ty_minus_outline = 2131364345;

  public static final int ty_mortar_board = 2131364346;

  public static final int ty_news = 2131364347;

  public static final int ty_notes = 2131364348;

  public static final int ty_notes_outline = 2131364349;

  public static final int ty_pen = 2131364350;

  public static final int ty_pencil = 2131364351;

  public static final int ty_phone = 2131364352;

  public static final int ty_phone_outline = 2131364353;

  public static final int ty_pi = 2131364354;

  public static final int ty_pi_outline = 2131364355;

  public static final int ty_pin = 2131364356;

  public static final int ty_pin_outline = 2131364357;

  public static final int ty_pipette = 2131364358;

  public static final int ty_plane = 2131364359;

  public static final int ty_plane_outline = 2131364360;

  public static final int ty_plug = 2131364361;

  public static final int ty_plus = 2131364362;

  public static final int ty_plus_outline = 2131364363;

  public static final int ty_point_of_interest = 2131364364;

  public static final int ty_point_of_interest_outline = 2131364365;

  public static final int ty_power = 2131364366;

  public static final int ty_power_outline = 2131364367;

  public static final int ty_printer = 2131364368;

  public static final int ty_puzzle = 2131364369;

  public static final int ty_puzzle_outline = 2131364370;

  public static final int ty_radar = 2131364371;

  public static final int ty_radar_outline = 2131364372;

  public static final int ty_refresh = 2131364373;

  public static final int ty_refresh_outline = 2131364374;

  public static final int ty_rss = 2131364375;

  public static final int ty_rss_outline = 2131364376;

  public static final int ty_scissors = 2131364377;

  public static final int ty_scissors_outline = 2131364378;

  public static final int ty_shopping_bag = 2131364379;

  public static final int ty_shopping_cart = 2131364380;

  public static final int ty_social_at_circular = 2131364381;

  public static final int ty_social_dribbble = 2131364382;

  public static final int ty_social_dribbble_circular = 2131364383;

  public static final int ty_social_facebook = 2131364384;

  public static final int ty_social_facebook_circular = 2131364385;

  public static final int ty_social_flickr = 2131364386;

  public static final int ty_social_flickr_circular = 2131364387;

  public static final int ty_social_github = 2131364388;

  public static final int ty_social_github_circular = 2131364389;

  public static final int ty_social_google_plus = 2131364390;

  public static final int ty_social_google_plus_circular = 2131364391;

  public static final int ty_social_instagram = 2131364392;

  public static final int ty_social_instagram_circular = 2131364393;

  public static final int ty_social_last_fm = 2131364394;

  public static final int ty_social_last_fm_circular = 2131364395;

  public static final int ty_social_linkedin = 2131364396;

  public static final int ty_social_linkedin_circular = 2131364397;

  public static final int ty_social_pinterest = 2131364398;

  public static final int ty_social_pinterest_circular = 2131364399;

  public static final int ty_social_skype = 2131364400;

  public static final int ty_social_skype_outline = 2131364401;

  public static final int ty_social_tumbler = 2131364402;

  public static final int ty_social_tumbler_circular = 2131364403;

  public static final int ty_social_twitter = 2131364404;

  public static final int ty_social_twitter_circular = 2131364405;

  public static final int ty_social_vimeo = 2131364406;

  public static final int ty_social_vimeo_circular = 2131364407;

  public static final int ty_social_youtube = 2131364408;

  public static final int ty_social_youtube_circular = 2131364409;

  public static final int ty_sort_alphabetically = 2131364410;

  public static final int ty_sort_alphabetically_outline = 2131364411;

  public static final int ty_sort_numerically = 2131364412;

  public static final int ty_sort_numerically_outline = 2131364413;

  public static final int ty_spanner = 2131364414;

  public static final int ty_spanner_outline = 2131364415;

  public static final int ty_spiral = 2131364416;

  public static final int ty_star = 2131364417;

  public static final int ty_star_full_outline = 2131364418;

  public static final int ty_star_half = 2131364419;

  public static final int ty_star_half_outline = 2131364420;

  public static final int ty_star_outline = 2131364421;

  public static final int ty_starburst = 2131364422;

  public static final int ty_starburst_outline = 2131364423;

  public static final int ty_stopwatch = 2131364424;

  public static final int ty_support = 2131364425;

  public static final int ty_tabs_outline = 2131364426;

  public static final int ty_tag = 2131364427;

  public static final int ty_tags = 2131364428;

  public static final int ty_th_large = 2131364429;

  public static final int ty_th_large_outline = 2131364430;

  public static final int ty_th_list = 2131364431;

  public static final int ty_th_list_outline = 2131364432;

  public static final int ty_th_menu = 2131364433;

  public static final int ty_th_menu_outline = 2131364434;

  public static final int ty_th_small = 2131364435;

  public static final int ty_th_small_outline = 2131364436;

  public static final int ty_thermometer = 2131364437;

  public static final int ty_thumbs_down = 2131364438;

  public static final int ty_thumbs_ok = 2131364439;

  public static final int ty_thumbs_up = 2131364440;

  public static final int ty_tick = 2131364441;

  public static final int ty_tick_outline = 2131364442;

  public static final int ty_ticket = 2131364443;

  public static final int ty_time = 2131364444;

  public static final int ty_times = 2131364445;

  public static final int ty_times_outline = 2131364446;

  public static final int ty_trash = 2131364447;

  public static final int ty_tree = 2131364448;

  public static final int ty_upload = 2131364449;

  public static final int ty_upload_outline = 2131364450;

  public static final int ty_user = 2131364451;

  public static final int ty_user_add = 2131364452;

  public static final int ty_user_add_outline = 2131364453;

  public static final int ty_user_delete = 2131364454;

  public static final int ty_user_delete_outline = 2131364455;

  public static final int ty_user_outline = 2131364456;

  public static final int ty_vendor_android = 2131364457;

  public static final int ty_vendor_apple = 2131364458;

  public static final int ty_vendor_microsoft = 2131364459;

  public static final int ty_video = 2131364460;

  public static final int ty_video_outline = 2131364461;

  public static final int ty_volume = 2131364462;

  public static final int ty_volume_down = 2131364463;

  public static final int ty_volume_mute = 2131364464;

  public static final int ty_volume_up = 2131364465;

  public static final int ty_warning = 2131364466;

  public static final int ty_warning_outline = 2131364467;

  public static final int ty_watch = 2131364468;

  public static final int ty_waves = 2131364469;

  public static final int ty_waves_outline = 2131364470;

  public static final int ty_weather_cloudy = 2131364471;

  public static final int ty_weather_downpour = 2131364472;

  public static final int ty_weather_night = 2131364473;

  public static final int ty_weather_partly_sunny = 2131364474;

  public static final int ty_weather_shower = 2131364475;

  public static final int ty_weather_snow = 2131364476;

  public static final int ty_weather_stormy = 2131364477;

  public static final int ty_weather_sunny = 2131364478;

  public static final int ty_weather_windy = 2131364479;

  public static final int ty_weather_windy_cloudy = 2131364480;

  public static final int ty_wi_fi = 2131364481;

  public static final int ty_wi_fi_outline = 2131364482;

  public static final int ty_wine = 2131364483;

  public static final int ty_world = 2131364484;

  public static final int ty_world_outline = 2131364485;

  public static final int ty_zoom = 2131364486;

  public static final int ty_zoom_in = 2131364487;

  public static final int ty_zoom_in_outline = 2131364488;

  public static final int ty_zoom_out = 2131364489;

  public static final int ty_zoom_out_outline = 2131364490;

  /**
   * Last ty_ constant at 2131364491. unchecked, declared next, starts at 2131364492, so the ty_
   * range ends exactly here.
   */
  public static final int ty_zoom_outline = 2131364491;

  public static final int unchecked = 2131364492;

  public static final int uniform = 2131364493;

  public static final int unlabeled = 2131364494;

  public static final int up = 2131364495;

  public static final int useLogo = 2131364496;

  public static final int vertical_only = 2131364497;

  /**
   * video_current_time, video_item and video_quality_wrapper_area take 2131364498 to 2131364500.
   */
  public static final int video_current_time = 2131364498;

  public static final int video_item = 2131364499;

  public static final int video_quality_wrapper_area = 2131364500;

  public static final int view_offset_helper = 2131364501;

  public static final int view_transition = 2131364502;

  public static final int visible = 2131364503;

  public static final int visible_removing_fragment_view_tag = 2131364504;

  public static final int volume_image_tip = 2131364505;

  public static final int volume_progressbar = 2131364506;

  public static final int warning = 2131364507;

  public static final int web = 2131364508;

  public static final int west = 2131364509;

  public static final int wide = 2131364510;

  public static final int width = 2131364511;

  public static final int withText = 2131364512;

  public static final int withinBounds = 2131364513;

  /**
   * wrap, wrap_content and wrap_content_constrained are three distinct values, 2131364514 to
   * 2131364516.
   */
  public static final int wrap = 2131364514;

  public static final int wrap_content = 2131364515;

  public static final int wrap_content_constrained = 2131364516;

  /**
   * x_left and x_right are 2131364517 and 2131364518, just below the two-letter names that follow
   * at 2131364519 and 2131364520.
   */
  public static final int x_left = 2131364517;

  public static final int x_right = 2131364518;

  public static final int xl = 2131364519;

  public static final int xs = 2131364520;

  /**
   * Last and largest value. The table spans 2131364521 − 2131361792 + 1 = 2730 values, matching
   * its 2730 fields, so the numbers have no gaps and no repeats. A constant appended after this
   * one at 2131364522 still fits in an int: the maximum, 2147483647, leaves 16119126 further
   * values. Because these numbers are copied into calling classes at compile time, changing a
   * value here reaches those classes only when they are recompiled.
   */
  public static final int zero_corner_chip = 2131364521;
}
