/*
 * Holds color entries as public static final int constants, each set from a literal number except
 * primaryColor, which the static block at the end assigns. Code elsewhere reads them by name; the
 * class keeps no other state and has no methods. Every field but primaryColor is a compile-time
 * constant, so the compiler copies its number into each class that uses it, and a changed value
 * only reaches those callers once they are recompiled.
 */
package app.resources2;

/**
 * Declared final so it cannot be subclassed; all members are static, so callers use the class
 * name, as in ColorRes.white, without creating an instance.
 */
public final class ColorRes {
	/**
	 * OpenPurple_200, _500 and _700 hold three consecutive numbers, 2131099662 to 2131099664, but
	 * each literal stands alone, so editing one does not shift the others.
	 */
	public static final int OpenPurple_200 = 2131099662;
	public static final int OpenPurple_500 = 2131099663;
	public static final int OpenPurple_700 = 2131099664;
	/**
	 * The values are plain ints, so the compiler cannot tell a color constant from any other int,
	 * such as an IconRes value; passing the wrong one still compiles and only shows up when the
	 * program runs.
	 */
	public static final int OpenBackground = 2131099650;
	public static final int OpenColorText = 2131099653;
	public static final int OpenColorTextHint = 2131099657;
	public static final int OpenColorTextBlack = 2131099655;
	/**
	 * OpenColorGray is 2131099651 and OpenColorGray50 below is 2131099652, one apart; nothing in
	 * the class links one value to another, so callers should pick entries by name and never
	 * compute one from another by adding or subtracting.
	 */
	public static final int OpenColorGray = 2131099651;

	public static final int OpenColorGray50 = 2131099652;
	/**
	 * static public final means exactly the same as public static final; the order of the
	 * modifiers changes neither access nor inlining.
	 */
	static public final int OpenColorTextBlack50 = 2131099656;
	static public final int OpenColorText50 = 2131099654;
	static public final int OpenColorTextHint50 = 2131099658;
	public static final int OpenColorWhite50 = 2131099660;
	public static final int OpenColorWhite = 2131099659;
	public static final int OpenTextColorGray = 2131099665;
	public static final int OpenDivider = 2131099661;
	/**
	 * Left blank here and assigned once in the static block at the end, so unlike its neighbours
	 * it is not a constant variable: callers read the field when they run, that read triggers
	 * initialization of this class, and the field cannot be used as a switch case label or as an
	 * annotation element value.
	 */
	public static final int primaryColor;
	/**
	 * primaryDarkColor, primaryLightColor and primaryTextColor are 2131100007 to 2131100009, and
	 * primaryColor gets 2131100006 from the static block, so the four values still form one run of
	 * consecutive numbers.
	 */
	public static final int primaryDarkColor = 2131100007;
	public static final int primaryLightColor = 2131100008;
	public static final int primaryTextColor = 2131100009;
	/**
	 * secondaryColor, secondaryDarkColor, secondaryLightColor and secondaryTextColor take
	 * 2131100033 to 2131100036, in that order.
	 */
	public static final int secondaryColor = 2131100033;
	public static final int secondaryDarkColor = 2131100034;
	public static final int secondaryLightColor = 2131100035;
	public static final int secondaryTextColor = 2131100036;
	public static final int preference_fallback_accent_color = 2131100005;
	public static final int notification_action_color_filter = 2131099992;
	public static final int notification_icon_bg_color = 2131099993;
	public static final int ripple_material_light = 2131100030;
	public static final int secondary_text_default_material_light = 2131100038;
    /**
     * Light and dark variants are separate constants with distinct values; for example
     * primary_text_default_material_light is 2131100015 and primary_text_default_material_dark is
     * 2131100014, and nothing in this class chooses between them, so the caller must name the one
     * it wants.
     */
    public static final int primary_text_default_material_light = 2131100015;
    public static final int primary_text_default_material_dark = 2131100014;
    public static final int secondary_text_default_material_dark = 2131100037;
    public static final int primary_text_disabled_material_light = 2131100017;
    public static final int secondary_text_disabled_material_light = 2131100040;
    public static final int primary_text_disabled_material_dark = 2131100016;
    public static final int secondary_text_disabled_material_dark = 2131100039;
    public static final int foreground_material_light = 2131099836;
    public static final int foreground_material_dark = 2131099835;
    public static final int button_material_light = 2131099751;
    public static final int button_material_dark = 2131099750;
    public static final int abc_decor_view_status_guard_light = 2131099699;
    public static final int abc_decor_view_status_guard = 2131099698;
    public static final int primary_dark_material_light = 2131100011;
    public static final int primary_material_light = 2131100013;
    public static final int accent_material_light = 2131099720;
    public static final int primary_dark_material_dark = 2131100010;
    public static final int primary_material_dark = 2131100012;
    public static final int accent_material_dark = 2131099719;
    public static final int androidx_core_ripple_material_light = 2131099722;
    public static final int androidx_core_secondary_text_default_material_light = 2131099723;
    public static final int error_color_material_dark = 2131099825;
    public static final int error_color_material_light = 2131099826;
    public static final int highlighted_text_material_dark = 2131099842;
    public static final int highlighted_text_material_light = 2131099843;
    /**
     * The numbers follow the names sorted as text, not by shade: material_grey_100 is 2131099894,
     * _300 is 2131099895 and _50 is 2131099896, so code must not assume a larger shade has a
     * larger value.
     */
    public static final int material_grey_50 = 2131099896;
    public static final int material_grey_100 = 2131099894;
    public static final int material_grey_300 = 2131099895;
    public static final int material_grey_600 = 2131099897;
    public static final int material_grey_800 = 2131099898;
    public static final int material_grey_850 = 2131099899;
    public static final int material_grey_900 = 2131099900;
    public static final int tooltip_background_dark = 2131100064;
    public static final int tooltip_background_light = 2131100065;
    public static final int material_deep_teal_200 = 2131099892;
    public static final int material_deep_teal_500 = 2131099893;
    public static final int material_blue_grey_800 = 2131099889;
    public static final int material_blue_grey_900 = 2131099890;
    public static final int material_blue_grey_950 = 2131099891;
    public static final int material_on_surface_stroke = 2131099910;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099978;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099982;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099981;
    public static final int mtrl_textinput_disabled_color = 2131099979;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099980;
    public static final int design_error = 2131099806;
    public static final int mtrl_fab_ripple_color = 2131099959;
    /**
     * design_fab_shadow_end_color, _mid_color and _start_color are 2131099807, 2131099808 and
     * 2131099809, the reverse of their listed order, so position in this listing says nothing
     * about value order.
     */
    public static final int design_fab_shadow_start_color = 2131099809;
    public static final int design_fab_shadow_mid_color = 2131099808;
    public static final int design_fab_shadow_end_color = 2131099807;
    public static final int design_fab_stroke_top_outer_color = 2131099813;
    public static final int design_fab_stroke_top_inner_color = 2131099812;
    public static final int design_fab_stroke_end_outer_color = 2131099811;
    public static final int design_fab_stroke_end_inner_color = 2131099810;
    public static final int design_box_stroke_color = 2131099779;
    /**
     * The six material_slider_ constants take 2131099911 to 2131099916 in alphabetical order of
     * their names, active_tick_marks first and thumb last, not in the order written here.
     */
    public static final int material_slider_active_track_color = 2131099912;
    public static final int material_slider_inactive_track_color = 2131099915;
    public static final int material_slider_active_tick_marks_color = 2131099911;
    public static final int material_slider_inactive_tick_marks_color = 2131099914;
    public static final int material_slider_halo_color = 2131099913;
    public static final int material_slider_thumb_color = 2131099916;
    public static final int mtrl_calendar_item_stroke_color = 2131099944;
    public static final int mtrl_calendar_selected_range = 2131099945;
    public static final int mtrl_scrim_color = 2131099971;
    public static final int design_bottom_navigation_shadow_color = 2131099778;
    public static final int design_snackbar_background_color = 2131099815;
    /**
     * cardview_shadow_start_color is 2131099758 and cardview_shadow_end_color is 2131099757, so
     * here too the start value is the larger one.
     */
    public static final int cardview_dark_background = 2131099755;
    public static final int cardview_light_background = 2131099756;
    public static final int cardview_shadow_start_color = 2131099758;
    public static final int cardview_shadow_end_color = 2131099757;
    public static final int mtrl_chip_surface_color = 2131099951;
    public static final int mtrl_chip_text_color = 2131099952;
    public static final int mtrl_chip_close_icon_tint = 2131099949;
    public static final int switch_thumb_normal_material_light = 2131100051;
    public static final int switch_thumb_disabled_material_light = 2131100047;
    public static final int abc_primary_text_material_dark = 2131099704;
    public static final int abc_primary_text_disable_only_material_dark = 2131099702;
    public static final int abc_hint_foreground_material_light = 2131099701;
    public static final int mtrl_popupmenu_overlay_color = 2131099970;
    public static final int switch_thumb_material_dark = 2131100048;
    public static final int switch_thumb_normal_material_dark = 2131100050;
    public static final int switch_thumb_disabled_material_dark = 2131100046;
    public static final int material_on_background_emphasis_high_type = 2131099902;
    public static final int mtrl_tabs_icon_color_selector = 2131099973;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099974;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099932;
    public static final int mtrl_chip_background_color = 2131099948;
    public static final int mtrl_chip_ripple_color = 2131099950;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099975;
    public static final int mtrl_card_view_foreground = 2131099946;
    public static final int mtrl_card_view_ripple = 2131099947;
    public static final int mtrl_tabs_colored_ripple_color = 2131099972;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099967;
    public static final int material_on_primary_emphasis_high_type = 2131099905;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099933;
    public static final int mtrl_bottom_nav_item_tint = 2131099934;
    public static final int mtrl_bottom_nav_ripple_color = 2131099935;
    public static final int mtrl_indicator_text_color = 2131099963;
    public static final int mtrl_fab_bg_color_selector = 2131099957;
    public static final int mtrl_fab_icon_text_color_selector = 2131099958;
    public static final int mtrl_tabs_ripple_color = 2131099976;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099940;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099939;
    public static final int mtrl_btn_ripple_color = 2131099937;
    public static final int mtrl_btn_bg_color_selector = 2131099936;
    public static final int mtrl_btn_stroke_color_selector = 2131099938;
    public static final int mtrl_btn_text_color_disabled = 2131099941;
    public static final int mtrl_btn_text_color_selector = 2131099942;
    public static final int mtrl_btn_transparent_bg_color = 2131099943;
    public static final int btn_color = 2131099747;
    public static final int material_on_background_disabled = 2131099901;
    public static final int material_on_surface_disabled = 2131099907;
    public static final int material_on_surface_emphasis_medium = 2131099909;
    public static final int material_on_background_emphasis_medium = 2131099903;
    public static final int material_on_primary_emphasis_medium = 2131099906;
    public static final int material_on_surface_emphasis_high_type = 2131099908;
    public static final int mtrl_text_btn_text_color_selector = 2131099977;
    public static final int mtrl_navigation_item_icon_tint = 2131099965;
    public static final int mtrl_navigation_item_text_color = 2131099966;
    public static final int mtrl_navigation_item_background_color = 2131099964;
    public static final int bright_foreground_inverse_material_light = 2131099744;
    public static final int bright_foreground_disabled_material_light = 2131099742;
    public static final int bright_foreground_material_light = 2131099746;
    public static final int bright_foreground_disabled_material_dark = 2131099741;
    public static final int bright_foreground_material_dark = 2131099745;
    public static final int bright_foreground_inverse_material_dark = 2131099743;
    public static final int abc_tint_seek_thumb = 2131099715;
    public static final int mtrl_choice_chip_ripple_color = 2131099954;
    public static final int mtrl_choice_chip_background_color = 2131099953;
    public static final int abc_btn_colored_text_material = 2131099696;
    public static final int mtrl_choice_chip_text_color = 2131099955;
    public static final int abc_color_highlight_material = 2131099697;
    /**
     * These short names can clash with fields of the same name in other classes: if two wildcard
     * static imports both supply red, a bare use of red fails to compile, so qualify it as
     * ColorRes.red.
     */
    public static final int gray = 2131099839;
    public static final int abc_background_cache_hint_selector_material_light = 2131099694;
    public static final int black = 2131099733;
    public static final int blue = 2131099736;
    public static final int orange = 2131099999;
    public static final int green = 2131099841;
    public static final int red = 2131100024;
    public static final int yellow = 2131100185;
    public static final int white = 2131100179;
    /**
     * kitsBottomColorSel is 2131099848 and kitsBottomColorNor is 2131099847; they are distinct
     * ints, so a check with == against a stored value must use the matching constant.
     */
    public static final int kitsBottomColorSel = 2131099848;
    public static final int kitsBottomColorNor = 2131099847;
    public static final int kits_bottom_text = 2131099849;
    public static final int kit__home_menu_tint = 2131099846;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099693;
    public static final int abc_btn_colored_borderless_text_material = 2131099695;
    public static final int abc_hint_foreground_material_dark = 2131099700;
    public static final int abc_primary_text_disable_only_material_light = 2131099703;
    public static final int abc_primary_text_material_light = 2131099705;
    public static final int abc_search_url_text = 2131099706;
    public static final int abc_search_url_text_normal = 2131099707;
    public static final int abc_search_url_text_pressed = 2131099708;
    public static final int abc_search_url_text_selected = 2131099709;
    public static final int abc_secondary_text_material_dark = 2131099710;
    public static final int abc_secondary_text_material_light = 2131099711;
    public static final int abc_tint_btn_checkable = 2131099712;
    public static final int abc_tint_default = 2131099713;
    public static final int abc_tint_edittext = 2131099714;
    public static final int abc_tint_spinner = 2131099716;
    public static final int abc_tint_switch_track = 2131099717;
    public static final int back = 2131099724;
    public static final int background_floating_material_dark = 2131099725;
    public static final int background_floating_material_light = 2131099726;
    public static final int background_material_dark = 2131099727;
    public static final int background_material_light = 2131099728;
    public static final int checkbox_themeable_attribute_color = 2131099759;
    /**
     * design_dark_default_color_background to _surface run consecutively from 2131099780 to
     * 2131099792 in alphabetical order of their names, and design_default_color_background to
     * _surface continue straight on from 2131099793 to 2131099805.
     */
    public static final int design_dark_default_color_background = 2131099780;
    public static final int design_dark_default_color_error = 2131099781;
    public static final int design_dark_default_color_on_background = 2131099782;
    public static final int design_dark_default_color_on_error = 2131099783;
    public static final int design_dark_default_color_on_primary = 2131099784;
    public static final int design_dark_default_color_on_secondary = 2131099785;
    public static final int design_dark_default_color_on_surface = 2131099786;
    public static final int design_dark_default_color_primary = 2131099787;
    public static final int design_dark_default_color_primary_dark = 2131099788;
    public static final int design_dark_default_color_primary_variant = 2131099789;
    public static final int design_dark_default_color_secondary = 2131099790;
    public static final int design_dark_default_color_secondary_variant = 2131099791;
    public static final int design_dark_default_color_surface = 2131099792;
    public static final int design_default_color_background = 2131099793;
    public static final int design_default_color_error = 2131099794;
    public static final int design_default_color_on_background = 2131099795;
    public static final int design_default_color_on_error = 2131099796;
    public static final int design_default_color_on_primary = 2131099797;
    public static final int design_default_color_on_secondary = 2131099798;
    public static final int design_default_color_on_surface = 2131099799;
    public static final int design_default_color_primary = 2131099800;
    public static final int design_default_color_primary_dark = 2131099801;
    public static final int design_default_color_primary_variant = 2131099802;
    public static final int design_default_color_secondary = 2131099803;
    public static final int design_default_color_secondary_variant = 2131099804;
    public static final int design_default_color_surface = 2131099805;
    public static final int design_icon_tint = 2131099814;
    public static final int dim_foreground_disabled_material_dark = 2131099819;
    public static final int dim_foreground_disabled_material_light = 2131099820;
    public static final int dim_foreground_material_dark = 2131099821;
    public static final int dim_foreground_material_light = 2131099822;
    public static final int material_on_primary_disabled = 2131099904;
    public static final int mtrl_error = 2131099956;
    public static final int mtrl_filled_background_color = 2131099960;
    public static final int mtrl_filled_icon_tint = 2131099961;
    public static final int mtrl_filled_stroke_color = 2131099962;
    public static final int mtrl_outlined_icon_tint = 2131099968;
    public static final int mtrl_outlined_stroke_color = 2131099969;
    public static final int notification_material_background_media_default_color = 2131099994;
    /**
     * open_text through open_text_white (2131099995 to 2131099998) are separate entries from
     * OpenColorText and its kin, for instance OpenColorText is 2131099653, so switching a caller
     * from one spelling to the other changes the value it uses.
     */
    public static final int open_text = 2131099995;
    public static final int open_text_black = 2131099996;
    public static final int open_text_hint = 2131099997;
    public static final int open_text_white = 2131099998;
    public static final int radiobutton_themeable_attribute_color = 2131100022;
    public static final int ripple_material_dark = 2131100029;
    public static final int switch_thumb_material_light = 2131100049;
    public static final int tabColor = 2131100052;
    /**
     * Like every field here these are public, so renaming or removing any of them breaks the
     * compilation of each class that refers to it.
     */
    public static final int test_mtrl_calendar_day = 2131100057;
    public static final int test_mtrl_calendar_day_selected = 2131100058;

    static {
        // Runs once when the class is initialized, before any read of primaryColor can finish, and
        // gives it 2131100006; a blank final must be assigned exactly once, so removing this line
        // or adding a second assignment fails to compile.
        primaryColor = 2131100006;
    }
}
