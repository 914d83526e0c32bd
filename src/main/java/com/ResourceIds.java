/*
 * Groups fixed integer resource ids by kind into nested classes. Styleable pairs each int array
 * with index constants that pick positions within that array. Every field is a compile-time
 * constant, so its value is copied into the code that uses it, and changing a value here needs the
 * callers to be recompiled.
 */
package com;

public final class ResourceIds
{
  /**
   * Each index constant here is a position in the array whose name it starts with. A constant and
   * its array must change together, or a lookup will read the wrong entry.
   */
  public static final class Styleable
  {
    /**
     * The FontFamilyFont indices follow the order of the array, not the order of the names. This
     * is why android_fontStyle is 2 and android_fontWeight is 1.
     */
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    /**
     * FontFamily_* indices 0 to 5 cover all six entries of FontFamily. For example,
     * fontProviderQuery = 5 picks its last entry.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * There are six entries, matching the six FontFamily_* index constants above. Reordering them
     * would break those indices.
     */
    public static final int[] FontFamily = { 2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253 };
    /**
     * There are six entries, addressed by FontFamilyFont_* indices 0 to 5. android_font takes
     * position 0 and fontWeight takes position 5.
     */
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130903246, 2130903254, 2130903255 };
  }
  
  /**
   * Inside ResourceIds, the simple name Integer refers to this nested class rather than
   * java.lang.Integer, so code here needs java.lang.Integer written out in full to reach the
   * wrapper type.
   */
  public static final class Integer
  {
    public static final int status_bar_notification_info_overflow = 2131558474;
  }
  
  /**
   * Declaration order here does not follow the numeric order of the values.
   * notification_template_custom_big is listed last but is smaller than the two before it, so the
   * position of a field in the list has no meaning.
   */
  public static final class Layout
  {
    public static final int notification_action = 2131361882;
    public static final int notification_action_tombstone = 2131361883;
    public static final int notification_template_icon_group = 2131361891;
    public static final int notification_template_part_chronometer = 2131361895;
    public static final int notification_template_part_time = 2131361896;
    public static final int notification_template_custom_big = 2131361890;
  }
  
  /**
   * This is kept apart from the Integer class, although both hold integer ids, so each name
   * appears only once in its group.
   */
  public static final class IntegerMax
  {
    public static final int status_bar_notification_info_maxnum = 2131296266;
  }
  
  /**
   * Ids are looked up by name, and the order of the fields plays no part. icon, for example, is
   * declared last but is smaller than icon_group.
   */
  public static final class Id
  {
    public static final int action_container = 2131230737;
    public static final int action_divider = 2131230739;
    public static final int action_image = 2131230740;
    public static final int action_text = 2131230746;
    public static final int actions = 2131230747;
    public static final int async = 2131230758;
    public static final int blocking = 2131230766;
    public static final int chronometer = 2131230788;
    public static final int forever = 2131230851;
    public static final int icon_group = 2131230861;
    public static final int info = 2131230868;
    public static final int italic = 2131230870;
    public static final int line1 = 2131230876;
    public static final int line3 = 2131230877;
    public static final int normal = 2131230925;
    public static final int notification_background = 2131230926;
    public static final int notification_main_column = 2131230927;
    public static final int notification_main_column_container = 2131230928;
    public static final int right_icon = 2131230962;
    public static final int right_side = 2131230963;
    public static final int tag_transition_group = 2131231018;
    public static final int text = 2131231019;
    public static final int text2 = 2131231020;
    public static final int time = 2131231036;
    public static final int title = 2131231037;
    public static final int icon = 2131230860;
  }
  
  /**
   * The 2 in the class name keeps it from clashing with android.graphics.drawable.Drawable, which
   * other files in this package import.
   */
  public static final class Drawable2
  {
    public static final int notification_action_background = 2131165505;
    public static final int notification_bg_low_normal = 2131165508;
    public static final int notification_bg_low_pressed = 2131165509;
    public static final int notification_bg_normal = 2131165510;
    public static final int notification_bg_normal_pressed = 2131165511;
    public static final int notification_tile_bg = 2131165515;
    public static final int notify_panel_notification_icon_bg = 2131165516;
    public static final int notification_bg = 2131165506;
    public static final int notification_bg_low = 2131165507;
    public static final int notification_icon_background = 2131165512;
    public static final int notification_template_icon_bg = 2131165513;
    public static final int notification_template_icon_low_bg = 2131165514;
  }
  
  /**
   * These are plain int ids, not sizes, so the dimension values still have to be looked up through
   * the resources before use.
   */
  public static final class Dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131099727;
    public static final int compat_button_inset_vertical_material = 2131099728;
    public static final int compat_button_padding_horizontal_material = 2131099729;
    public static final int compat_button_padding_vertical_material = 2131099730;
    public static final int compat_control_corner_material = 2131099731;
    public static final int notification_action_icon_size = 2131099821;
    public static final int notification_action_text_size = 2131099822;
    public static final int notification_content_margin_start = 2131099824;
    public static final int notification_large_icon_height = 2131099825;
    public static final int notification_main_column_padding_top = 2131099827;
    public static final int notification_media_narrow_margin = 2131099828;
    public static final int notification_right_side_padding_top = 2131099830;
    public static final int notification_big_circle_margin = 2131099823;
    public static final int notification_large_icon_width = 2131099826;
    public static final int notification_right_icon_size = 2131099829;
    public static final int notification_small_icon_background_padding = 2131099831;
    public static final int notification_small_icon_size_as_large = 2131099832;
    public static final int notification_subtext_size = 2131099833;
    public static final int notification_top_pad = 2131099834;
    public static final int notification_top_pad_large_text = 2131099835;
  }
  
  /**
   * These are ids and not packed colour values, so a colour must be looked up through the
   * resources before it can be painted.
   */
  public static final class Color
  {
    public static final int notification_icon_bg_color = 2131034210;
    public static final int ripple_material_light = 2131034221;
    public static final int secondary_text_default_material_light = 2131034223;
    public static final int notification_action_color_filter = 2131034209;
  }
}
