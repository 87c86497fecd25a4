/*
 * Maps dimension names to int constants in the same resource ID layout. All of them share package
 * byte 0x7f and type byte 0x09, so only the low 16 bits, from 0x0000 to 0x0073, tell entries
 * apart. The values are keys, not sizes: abc_text_size_title_material holds 0x7f090048, which says
 * nothing about how large the text is. As static final int constants with literal initializers,
 * they are inlined into reading classes at compile time.
 */
package com.evtatix.qslb;

/**
 * Holds no state and runs no code. Because these are constant variables resolved at compile time,
 * reading a field does not even trigger initialization of this class.
 */
public final class R$dimen {
  /**
   * Indices follow name order only within runs. This entry is 0x000c and the next is 0x000d, but
   * abc_action_bar_default_height_material right after is 0x0001, so there is no fixed step
   * between neighbors.
   */
  public static final int abc_action_bar_content_inset_material=0x7f09000c;

  public static final int abc_action_bar_content_inset_with_nav=0x7f09000d;

  public static final int abc_action_bar_default_height_material=0x7f090001;

  public static final int abc_action_bar_default_padding_end_material=0x7f09000e;

  public static final int abc_action_bar_default_padding_start_material=0x7f09000f;

  public static final int abc_action_bar_icon_vertical_padding_material=0x7f090013;

  public static final int abc_action_bar_overflow_padding_end_material=0x7f090014;

  public static final int abc_action_bar_overflow_padding_start_material=0x7f090015;

  public static final int abc_action_bar_progress_bar_size=0x7f090002;

  public static final int abc_action_bar_stacked_max_height=0x7f090016;

  public static final int abc_action_bar_stacked_tab_max_width=0x7f090017;

  public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f090018;

  public static final int abc_action_bar_subtitle_top_margin_material=0x7f090019;

  public static final int abc_action_button_min_height_material=0x7f09001a;

  public static final int abc_action_button_min_width_material=0x7f09001b;

  public static final int abc_action_button_min_width_overflow_material=0x7f09001c;

  /**
   * Holds entry index 0x0000, the lowest in this class, even though it sits midway through the
   * name order.
   */
  public static final int abc_alert_dialog_button_bar_height=0x7f090000;

  public static final int abc_button_inset_horizontal_material=0x7f09001d;

  public static final int abc_button_inset_vertical_material=0x7f09001e;

  public static final int abc_button_padding_horizontal_material=0x7f09001f;

  public static final int abc_button_padding_vertical_material=0x7f090020;

  public static final int abc_cascading_menus_min_smallest_width=0x7f090021;

  /**
   * This entry and the six abc_dialog_ fixed and min-width entries take the contiguous indices
   * 0x0005 to 0x000b. The abc_dialog_ padding entries further down use 0x0026 and 0x0027 instead.
   */
  public static final int abc_config_prefDialogWidth=0x7f090005;

  public static final int abc_control_corner_material=0x7f090022;

  public static final int abc_control_inset_material=0x7f090023;

  public static final int abc_control_padding_material=0x7f090024;

  public static final int abc_dialog_fixed_height_major=0x7f090006;

  public static final int abc_dialog_fixed_height_minor=0x7f090007;

  public static final int abc_dialog_fixed_width_major=0x7f090008;

  public static final int abc_dialog_fixed_width_minor=0x7f090009;

  public static final int abc_dialog_list_padding_vertical_material=0x7f090025;

  public static final int abc_dialog_min_width_major=0x7f09000a;

  public static final int abc_dialog_min_width_minor=0x7f09000b;

  public static final int abc_dialog_padding_material=0x7f090026;

  public static final int abc_dialog_padding_top_material=0x7f090027;

  public static final int abc_disabled_alpha_material_dark=0x7f090028;

  public static final int abc_disabled_alpha_material_light=0x7f090029;

  public static final int abc_dropdownitem_icon_width=0x7f09002a;

  public static final int abc_dropdownitem_text_padding_left=0x7f09002b;

  public static final int abc_dropdownitem_text_padding_right=0x7f09002c;

  public static final int abc_edit_text_inset_bottom_material=0x7f09002d;

  public static final int abc_edit_text_inset_horizontal_material=0x7f09002e;

  public static final int abc_edit_text_inset_top_material=0x7f09002f;

  public static final int abc_floating_window_z=0x7f090030;

  public static final int abc_list_item_padding_horizontal_material=0x7f090031;

  public static final int abc_panel_menu_list_width=0x7f090032;

  public static final int abc_progress_bar_height_material=0x7f090033;

  public static final int abc_search_view_preferred_height=0x7f090034;

  public static final int abc_search_view_preferred_width=0x7f090035;

  public static final int abc_seekbar_track_background_height_material=0x7f090036;

  public static final int abc_seekbar_track_progress_height_material=0x7f090037;

  public static final int abc_select_dialog_padding_start_material=0x7f090038;

  public static final int abc_switch_padding=0x7f090010;

  public static final int abc_text_size_body_1_material=0x7f090039;

  public static final int abc_text_size_body_2_material=0x7f09003a;

  public static final int abc_text_size_button_material=0x7f09003b;

  public static final int abc_text_size_caption_material=0x7f09003c;

  public static final int abc_text_size_display_1_material=0x7f09003d;

  public static final int abc_text_size_display_2_material=0x7f09003e;

  public static final int abc_text_size_display_3_material=0x7f09003f;

  public static final int abc_text_size_display_4_material=0x7f090040;

  public static final int abc_text_size_headline_material=0x7f090041;

  public static final int abc_text_size_large_material=0x7f090042;

  public static final int abc_text_size_medium_material=0x7f090043;

  public static final int abc_text_size_menu_header_material=0x7f090044;

  public static final int abc_text_size_menu_material=0x7f090045;

  public static final int abc_text_size_small_material=0x7f090046;

  public static final int abc_text_size_subhead_material=0x7f090047;

  public static final int abc_text_size_subtitle_material_toolbar=0x7f090003;

  public static final int abc_text_size_title_material=0x7f090048;

  public static final int abc_text_size_title_material_toolbar=0x7f090004;

  /**
   * activity_horizontal_margin is 0x0012, but activity_vertical_margin is 0x0049, so paired names
   * need not have nearby IDs. Code that took one ID and added an offset to reach its partner would
   * land on an unrelated entry.
   */
  public static final int activity_horizontal_margin=0x7f090012;

  public static final int activity_vertical_margin=0x7f090049;

  public static final int bottom_ellipsis_height=0x7f09004a;

  public static final int bottom_text_size=0x7f09004b;

  public static final int buttontoast_hover=0x7f09004c;

  /**
   * Falls in the low block 0x0000 to 0x0012 along with abc_switch_padding and
   * activity_horizontal_margin. It is far from its buttontoast_hover neighbor at 0x004c.
   */
  public static final int buttontoast_x_padding=0x7f090011;

  public static final int cardtoast_margin=0x7f09004d;

  public static final int default_padding_bottom=0x7f09004e;

  public static final int default_padding_top=0x7f09004f;

  public static final int disabled_alpha_material_dark=0x7f090050;

  public static final int disabled_alpha_material_light=0x7f090051;

  public static final int eh_text_size_large=0x7f090052;

  public static final int eh_text_size_max=0x7f090053;

  public static final int eh_text_size_medium=0x7f090054;

  public static final int eh_text_size_mini=0x7f090055;

  public static final int eh_text_size_small=0x7f090056;

  public static final int eh_text_size_smaller=0x7f090057;

  public static final int floating_label_text_size=0x7f090058;

  public static final int highlight_alpha_material_colored=0x7f090059;

  public static final int highlight_alpha_material_dark=0x7f09005a;

  public static final int highlight_alpha_material_light=0x7f09005b;

  public static final int inner_components_spacing=0x7f09005c;

  public static final int inner_padding_left=0x7f09005d;

  public static final int inner_padding_right=0x7f09005e;

  public static final int item_margin=0x7f09005f;

  public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f090060;

  public static final int list_padding=0x7f090061;

  public static final int notification_large_icon_height=0x7f090062;

  public static final int notification_large_icon_width=0x7f090063;

  public static final int notification_subtext_size=0x7f090064;

  public static final int pickerview_textsize=0x7f090065;

  public static final int pickerview_topbar_btn_textsize=0x7f090066;

  public static final int pickerview_topbar_height=0x7f090067;

  public static final int pickerview_topbar_paddingleft=0x7f090068;

  public static final int pickerview_topbar_paddingright=0x7f090069;

  public static final int pickerview_topbar_title_textsize=0x7f09006a;

  /**
   * The six psts_dot_ entries run consecutively from 0x006b to 0x0070 in name order. Each is a
   * literal, so inserting a name among them here would not shift these values.
   */
  public static final int psts_dot_linelayout_h=0x7f09006b;

  public static final int psts_dot_m_left=0x7f09006c;

  public static final int psts_dot_m_right=0x7f09006d;

  public static final int psts_dot_m_top=0x7f09006e;

  public static final int psts_dot_txt_size=0x7f09006f;

  public static final int psts_dot_wh=0x7f090070;

  public static final int shadow_width=0x7f090071;

  public static final int slidingmenu_offset=0x7f090072;

  /**
   * Last and highest entry, 0x0073. A new constant that reused a value already present would
   * collide with an existing name wherever the int is compared.
   */
  public static final int toast_hover=0x7f090073;
}
