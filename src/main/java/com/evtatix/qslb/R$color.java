/*
 * Maps color names to fixed int constants in the Android resource ID layout 0xPPTTEEEE. Every
 * value here has package byte 0x7f and type byte 0x0c, so only the low 16-bit entry index tells
 * two entries apart. Nothing here runs: the class holds only static final int fields with constant
 * initializers. javac therefore treats each one as a compile-time constant and copies its value
 * into any class that reads it. A changed value reaches a caller only once that caller is
 * recompiled.
 */
package com.evtatix.qslb;

/**
 * Declared final with no instance state, so the fields are only read statically; R$color.black,
 * for example, yields 0x7f0c000f. The $ is part of this top-level class's own name, not a
 * nested-class separator.
 */
public final class R$color {
  /**
   * Entries are listed by name, not by ID. This one is 0x7f0c0086, while
   * abc_input_method_navigation_guard a few fields below is 0x7f0c0000, so code must not assume
   * the IDs rise in declaration order.
   */
  public static final int abc_background_cache_hint_selector_material_dark=0x7f0c0086;

  public static final int abc_background_cache_hint_selector_material_light=0x7f0c0087;

  public static final int abc_btn_colored_borderless_text_material=0x7f0c0088;

  public static final int abc_color_highlight_material=0x7f0c0089;

  /**
   * Lowest entry index in the class (0x0000); the indices run up to 0x0099, held by
   * switch_thumb_material_light.
   */
  public static final int abc_input_method_navigation_guard=0x7f0c0000;

  public static final int abc_primary_text_disable_only_material_dark=0x7f0c008a;

  public static final int abc_primary_text_disable_only_material_light=0x7f0c008b;

  public static final int abc_primary_text_material_dark=0x7f0c008c;

  public static final int abc_primary_text_material_light=0x7f0c008d;

  /**
   * Shares its name prefix with the _normal, _pressed and _selected entries below, yet it sits at
   * index 0x008e while they take 0x0001 to 0x0003. Each name is its own constant and no ID is
   * derived from another.
   */
  public static final int abc_search_url_text=0x7f0c008e;

  public static final int abc_search_url_text_normal=0x7f0c0001;

  public static final int abc_search_url_text_pressed=0x7f0c0002;

  public static final int abc_search_url_text_selected=0x7f0c0003;

  public static final int abc_secondary_text_material_dark=0x7f0c008f;

  public static final int abc_secondary_text_material_light=0x7f0c0090;

  public static final int abc_tint_btn_checkable=0x7f0c0091;

  public static final int abc_tint_default=0x7f0c0092;

  public static final int abc_tint_edittext=0x7f0c0093;

  public static final int abc_tint_seek_thumb=0x7f0c0094;

  public static final int abc_tint_spinner=0x7f0c0095;

  public static final int abc_tint_switch_thumb=0x7f0c0096;

  public static final int abc_tint_switch_track=0x7f0c0097;

  public static final int accent_material_dark=0x7f0c0004;

  public static final int accent_material_light=0x7f0c0005;

  public static final int back_score=0x7f0c0006;

  public static final int background_floating_material_dark=0x7f0c0007;

  public static final int background_floating_material_light=0x7f0c0008;

  public static final int background_main=0x7f0c0009;

  public static final int background_material_dark=0x7f0c000a;

  public static final int background_material_light=0x7f0c000b;

  public static final int background_select=0x7f0c000c;

  public static final int background_tab_pressed=0x7f0c000d;

  public static final int bgColor_overlay=0x7f0c000e;

  public static final int black=0x7f0c000f;

  public static final int bottom_choose=0x7f0c0010;

  public static final int bottom_default=0x7f0c0011;

  public static final int brand_light_gray=0x7f0c0012;

  public static final int bright_foreground_disabled_material_dark=0x7f0c0013;

  public static final int bright_foreground_disabled_material_light=0x7f0c0014;

  public static final int bright_foreground_inverse_material_dark=0x7f0c0015;

  public static final int bright_foreground_inverse_material_light=0x7f0c0016;

  public static final int bright_foreground_material_dark=0x7f0c0017;

  public static final int bright_foreground_material_light=0x7f0c0018;

  public static final int btn_disable=0x7f0c0019;

  public static final int btn_press=0x7f0c001a;

  public static final int btn_unpress=0x7f0c001b;

  public static final int button_material_dark=0x7f0c001c;

  public static final int button_material_light=0x7f0c001d;

  public static final int category_menu_bg=0x7f0c001e;

  public static final int category_menu_devidecolor=0x7f0c001f;

  public static final int category_menu_textcolor=0x7f0c0020;

  public static final int colorAccent=0x7f0c0021;

  /**
   * colorInTune, colorNearTune, colorNoTune and colorOffTune take the consecutive indices 0x22 to
   * 0x25. colorVeryOffTune lands at 0x28, after colorPrimary and colorPrimaryDark, matching
   * alphabetical name order. Adding an offset to one of these IDs does not reliably reach a
   * related name.
   */
  public static final int colorInTune=0x7f0c0022;

  public static final int colorNearTune=0x7f0c0023;

  public static final int colorNoTune=0x7f0c0024;

  public static final int colorOffTune=0x7f0c0025;

  public static final int colorPrimary=0x7f0c0026;

  public static final int colorPrimaryDark=0x7f0c0027;

  public static final int colorVeryOffTune=0x7f0c0028;

  public static final int color_login=0x7f0c0029;

  public static final int color_login_active=0x7f0c002a;

  public static final int color_login_background=0x7f0c002b;

  public static final int color_login_et_hint=0x7f0c002c;

  public static final int color_login_et_textcolor=0x7f0c002d;

  public static final int dark_gray=0x7f0c002e;

  public static final int darker_gray=0x7f0c002f;

  public static final int dim_foreground_disabled_material_dark=0x7f0c0030;

  public static final int dim_foreground_disabled_material_light=0x7f0c0031;

  public static final int dim_foreground_material_dark=0x7f0c0032;

  public static final int dim_foreground_material_light=0x7f0c0033;

  public static final int edit_bg=0x7f0c0034;

  public static final int eh_color_backgroud=0x7f0c0035;

  public static final int eh_color_backgroud_title=0x7f0c0036;

  public static final int eh_color_gray_divide=0x7f0c0037;

  public static final int eh_color_gray_drak=0x7f0c0038;

  public static final int eh_color_gray_light=0x7f0c0039;

  public static final int eh_color_gray_normal=0x7f0c003a;

  public static final int eh_color_orange_normal=0x7f0c003b;

  public static final int eh_color_red_highlight=0x7f0c003c;

  public static final int eh_color_red_normal=0x7f0c003d;

  public static final int eh_color_red_tab_base=0x7f0c003e;

  public static final int foreground_material_dark=0x7f0c003f;

  public static final int foreground_material_light=0x7f0c0040;

  public static final int gray=0x7f0c0041;

  public static final int highlighted_text_material_dark=0x7f0c0042;

  public static final int highlighted_text_material_light=0x7f0c0043;

  public static final int hint_foreground_material_dark=0x7f0c0044;

  public static final int hint_foreground_material_light=0x7f0c0045;

  public static final int home_bar_text_normal=0x7f0c0046;

  public static final int home_bar_text_push=0x7f0c0047;

  public static final int light_blue=0x7f0c0048;

  public static final int light_gray=0x7f0c0049;

  public static final int main_po=0x7f0c004a;

  public static final int main_yel=0x7f0c004b;

  public static final int material_blue_grey_800=0x7f0c004c;

  public static final int material_blue_grey_900=0x7f0c004d;

  public static final int material_blue_grey_950=0x7f0c004e;

  public static final int material_deep_teal_200=0x7f0c004f;

  public static final int material_deep_teal_500=0x7f0c0050;

  public static final int material_grey_100=0x7f0c0051;

  public static final int material_grey_300=0x7f0c0052;

  public static final int material_grey_50=0x7f0c0053;

  public static final int material_grey_600=0x7f0c0054;

  public static final int material_grey_800=0x7f0c0055;

  public static final int material_grey_850=0x7f0c0056;

  public static final int material_grey_900=0x7f0c0057;

  public static final int network_status=0x7f0c0058;

  public static final int pickerview_bg_topbar=0x7f0c0059;

  public static final int pickerview_timebtn_nor=0x7f0c005a;

  public static final int pickerview_timebtn_pre=0x7f0c005b;

  public static final int pickerview_topbar_title=0x7f0c005c;

  public static final int pickerview_wheelview_textcolor_center=0x7f0c005d;

  public static final int pickerview_wheelview_textcolor_divider=0x7f0c005e;

  public static final int pickerview_wheelview_textcolor_out=0x7f0c005f;

  public static final int possible_result_points=0x7f0c0060;

  public static final int primary_dark_material_dark=0x7f0c0061;

  public static final int primary_dark_material_light=0x7f0c0062;

  public static final int primary_material_dark=0x7f0c0063;

  public static final int primary_material_light=0x7f0c0064;

  public static final int primary_text_default_material_dark=0x7f0c0065;

  public static final int primary_text_default_material_light=0x7f0c0066;

  public static final int primary_text_disabled_material_dark=0x7f0c0067;

  public static final int primary_text_disabled_material_light=0x7f0c0068;

  public static final int red=0x7f0c0069;

  public static final int result_view=0x7f0c006a;

  public static final int ripple_material_dark=0x7f0c006b;

  public static final int ripple_material_light=0x7f0c006c;

  public static final int searchhistory_pup_devidelinecolor=0x7f0c006d;

  public static final int secondary_text_default_material_dark=0x7f0c006e;

  public static final int secondary_text_default_material_light=0x7f0c006f;

  public static final int secondary_text_disabled_material_dark=0x7f0c0070;

  public static final int secondary_text_disabled_material_light=0x7f0c0071;

  public static final int shadow_bg=0x7f0c0072;

  public static final int side_bar_text=0x7f0c0073;

  /**
   * Index 0x0074 follows shadow_bg (0x0072) and side_bar_text (0x0073) in the same alphabetical
   * run, so its value depends on its spelled name's position, not on any link to back_score
   * (0x0006).
   */
  public static final int strpke_score=0x7f0c0074;

  public static final int switch_thumb_disabled_material_dark=0x7f0c0075;

  public static final int switch_thumb_disabled_material_light=0x7f0c0076;

  /**
   * Jumps to 0x0098, while its neighbors sit at 0x0076 and 0x0077. This is the same split seen
   * with the abc_ entries: indices from 0x0086 upward form a second alphabetical run, so two names
   * next to each other here can be far apart in value.
   */
  public static final int switch_thumb_material_dark=0x7f0c0098;

  public static final int switch_thumb_material_light=0x7f0c0099;

  public static final int switch_thumb_normal_material_dark=0x7f0c0077;

  public static final int switch_thumb_normal_material_light=0x7f0c0078;

  public static final int textnormal=0x7f0c0079;

  public static final int viewfinder_mask=0x7f0c007a;

  public static final int white=0x7f0c007b;

  /**
   * zxing_custom_ and plain zxing_ names with the same suffix hold separate IDs. For
   * possible_result_points they are 0x007c and 0x0080, and the unprefixed possible_result_points
   * has a third, 0x0060.
   */
  public static final int zxing_custom_possible_result_points=0x7f0c007c;

  public static final int zxing_custom_result_view=0x7f0c007d;

  public static final int zxing_custom_viewfinder_laser=0x7f0c007e;

  public static final int zxing_custom_viewfinder_mask=0x7f0c007f;

  public static final int zxing_possible_result_points=0x7f0c0080;

  public static final int zxing_result_view=0x7f0c0081;

  public static final int zxing_status_text=0x7f0c0082;

  public static final int zxing_transparent=0x7f0c0083;

  public static final int zxing_viewfinder_laser=0x7f0c0084;

  /**
   * Last field, at index 0x0085, the top of the first alphabetical run. A new constant that reused
   * an existing value would make two names indistinguishable wherever the int is compared.
   */
  public static final int zxing_viewfinder_mask=0x7f0c0085;
}
