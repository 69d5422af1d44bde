package cn.galnefen.meeting;

/**
 * Each field holds the int id of a drawable resource, the value handed to Android calls that take
 * a drawable id. Fields are static final ints set to literals, so they are compile-time constants:
 * Java copies the value into every class that reads it. A class compiled against an old value
 * keeps that old value until it is recompiled, so a changed id here never reaches it.
 */
public final class R$drawable {
    /**
     * Worked number: 2131230727 is 0x7F080007. In Android's id layout the top byte, 0x7F, marks
     * the app's own package. The next byte, 0x08, is the same on every field in this class. The
     * low 16 bits are the entry index, here 7.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes are part of the resource names and are matched by name. These two
     * fields are unrelated ints, not a range to iterate over.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    /**
     * Values rise from top to bottom as the names sort, but not always by one: 2131230814 jumps to
     * 2131230827 here. Code must not count, step or subtract between ids. Each id should only be
     * compared with the field that names it.
     */
    public static final int bg_title_base = 2131230827;
    public static final int btn_checkbox_checked_mtrl = 2131230828;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230829;
    public static final int btn_checkbox_unchecked_mtrl = 2131230830;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230831;
    public static final int btn_radio_off_mtrl = 2131230832;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230833;
    public static final int btn_radio_on_mtrl = 2131230834;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230835;
    public static final int design_bottom_navigation_item_background = 2131230847;
    public static final int design_fab_background = 2131230848;
    public static final int design_ic_visibility = 2131230849;
    public static final int design_ic_visibility_off = 2131230850;
    public static final int design_password_eye = 2131230851;
    public static final int design_snackbar_background = 2131230852;
    /**
     * From here on the names sort after the abc_, btn_, design_ and mtrl_-style entries above, and
     * each keeps its own id. Renaming a field breaks every use of it at compile time. Changing
     * only a value breaks any class compiled earlier, because that class still holds the old
     * inlined number.
     */
    public static final int ic_calendar_black_24dp = 2131230860;
    public static final int ic_clear_black_24dp = 2131230861;
    public static final int ic_edit_black_24dp = 2131230862;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131230863;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131230864;
    public static final int ic_launcher_background = 2131230865;
    public static final int ic_launcher_foreground = 2131230866;
    public static final int ic_menu_arrow_down_black_24dp = 2131230868;
    public static final int ic_menu_arrow_up_black_24dp = 2131230869;
    public static final int ic_mtrl_checked_circle = 2131230870;
    public static final int ic_mtrl_chip_checked_black = 2131230871;
    public static final int ic_mtrl_chip_checked_circle = 2131230872;
    public static final int ic_mtrl_chip_close_circle = 2131230873;
    public static final int ic_search = 2131230875;
    public static final int icon_back = 2131230880;
    public static final int icon_close = 2131230888;
    public static final int icon_sendmsg = 2131230946;
    public static final int icon_shrink_video = 2131230949;
    public static final int mtrl_dialog_background = 2131230970;
    public static final int mtrl_dropdown_arrow = 2131230971;
    public static final int mtrl_ic_arrow_drop_down = 2131230972;
    public static final int mtrl_ic_arrow_drop_up = 2131230973;
    public static final int mtrl_ic_cancel = 2131230974;
    public static final int mtrl_ic_error = 2131230975;
    public static final int mtrl_popupmenu_background = 2131230976;
    public static final int mtrl_popupmenu_background_dark = 2131230977;
    public static final int mtrl_tabs_default_indicator = 2131230978;
    public static final int navbar_ic_arrow = 2131230980;
    public static final int navigation_empty_icon = 2131230981;
    public static final int notification_action_background = 2131230982;
    public static final int notification_bg = 2131230983;
    public static final int notification_bg_low = 2131230984;
    public static final int notification_bg_low_normal = 2131230985;
    public static final int notification_bg_low_pressed = 2131230986;
    public static final int notification_bg_normal = 2131230987;
    public static final int notification_bg_normal_pressed = 2131230988;
    public static final int notification_icon_background = 2131230989;
    public static final int notification_template_icon_bg = 2131230990;
    public static final int notification_template_icon_low_bg = 2131230991;
    public static final int notification_tile_bg = 2131230992;
    public static final int notify_panel_notification_icon_bg = 2131230993;
    public static final int progressbar_anim = 2131231003;
    public static final int shape_msg_edit = 2131231039;
    public static final int shape_msg_send_bt = 2131231040;
    public static final int test_custom_background = 2131231063;
    public static final int tooltip_frame_dark = 2131231066;
    public static final int tooltip_frame_light = 2131231067;
    public static final int turn_video_btn = 2131231068;
    public static final int video_icon_silence = 2131231075;
    public static final int video_icon_voice = 2131231076;
    /**
     * The largest value in the class, 2131231077, is 0x7F080165. It still carries the 0x7F08
     * prefix, so every id here falls between 0x7F080007 and 0x7F080165.
     */
    public static final int video_picuser = 2131231077;
}
