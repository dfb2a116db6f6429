/*
 * Resolves the app's resource identifiers by name at run time and keeps them in static int fields,
 * grouped into nested classes that mirror the Android R layout, so other code can write
 * ResContainer.layout.yj_login where it would otherwise use a generated R constant. The single
 * entry point, init, reads the Resources and the package name from a Context and fills the groups
 * with Resources.getIdentifier calls. The int fields that init assigns start at 0, so init must
 * run before any of them is read, and a name the package does not declare also leaves 0. The
 * styleable group instead reads the attr group when styleable is first loaded.
 */
package com.selvora.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds no instance state: every member is static, and the nested classes serve only as
 * namespaces, so a lookup reads like the generated R class, for example
 * ResContainer.drawable.yj_login_bg. Because the values are found by name while the app runs
 * rather than compiled in as constants, code that reads these fields depends only on resource
 * names. It also depends on init having been called with a Context from the package that really
 * holds those resources, since a lookup in any other package finds nothing.
 */
public final class ResContainer {
	/**
	 * Type names passed as the second argument of getIdentifier. They must equal the Android
	 * resource type names exactly, because getIdentifier matches the type as a plain string; a
	 * typo in one of them would make every lookup of that group return 0, with no exception to
	 * show it. They are private and read only inside init, so changing one affects only the
	 * lookups made by this class.
	 */
	private static String animType = "anim";
	private static String colorType = "color";
	private static String dimenType = "dimen";
	private static String drawableType = "drawable";
	private static String layoutType = "layout";
	/**
	 * Type for view IDs, the names given with android:id in layouts or declared as id resources;
	 * the whole id group below is resolved with it. One name can exist as an id and as, for
	 * example, a layout at the same time, and each type then yields its own distinct number, which
	 * is why several names appear twice in init.
	 */
	private static String idType = "id";
	private static String styleType = "style";
	private static String stringType = "string";
	/**
	 * String arrays are looked up under the type name "array", not "string-array": the XML element
	 * is string-array, but the resource type that getIdentifier and R use is array, so
	 * array.yj_alipay_choice resolves only with this value.
	 */
	private static String stringArrayType = "array";
	/**
	 * Performs one by-name lookup per field and stores the result, so the name search inside
	 * getIdentifier, which is slower than reading a compiled constant, runs once, and every later
	 * read is a plain static field load. Call it before any field of layout, drawable, id, string,
	 * array, style, anim, color or dimen is used; until then each holds the Java default 0. A null
	 * context throws NullPointerException at the first statement. Calling it again repeats every
	 * lookup and overwrites each field, which for the same package gives the same numbers, so a
	 * second call changes nothing but costs the same work.
	 */
	public static void init(Context context){
		// The Resources object is used only for getIdentifier here, which depends on the package's
		// resource table and not on the current configuration such as locale or orientation, so an
		// Activity, Service or Application Context of the same app yields the same IDs. The IDs
		// themselves are assigned when the APK is built and can differ from one build to the next,
		// which is why they are resolved while the app runs rather than written down anywhere.
		Resources resource = context.getResources();
		// getIdentifier searches only the package named here, so every yj_, gr_ or unprefixed name
		// below must be packaged into the running app itself; a resource that sits in some other
		// package is not found and its field stays 0. Unprefixed names such as app_name or
		// msg_check share this single namespace with the host app's own resources, so whatever the
		// merged package declares under that name is what gets returned.
		String packName = context.getPackageName();
		// Worked lookup: getIdentifier("yj_topbar_ret", "string", packName) asks for the same
		// entry as the fully qualified name packName:string/yj_topbar_ret. If the package declares
		// it, the result is a non-zero ID whose high byte is the package byte, 0x7f for an
		// ordinary app; if not, the result is 0 and nothing is thrown. Each line of init therefore
		// fails on its own, and all the lines after a missing name still run and still fill their
		// fields.
		string.yj_topbar_ret = resource.getIdentifier("yj_topbar_ret", stringType, packName);
		string.yj_img_desc = resource.getIdentifier("yj_img_desc", stringType, packName);
		// yj_network_error is resolved twice in init, here as a string and further down as a
		// layout. The type argument keeps the two apart, so string.yj_network_error and
		// layout.yj_network_error hold different numbers; passing one where the other is expected
		// either fails to find a resource or loads the wrong kind.
		string.yj_network_error = resource.getIdentifier("yj_network_error", stringType, packName);
		string.yj_unknown_error = resource.getIdentifier("yj_unknown_error", stringType, packName);
		string.yj_input_form_error = resource.getIdentifier("yj_input_form_error", stringType, packName);
		string.yj_register_already_exist = resource.getIdentifier("yj_register_already_exist", stringType, packName);
		string.yj_is_logining = resource.getIdentifier("yj_is_logining", stringType, packName);
		string.yj_register_success = resource.getIdentifier("yj_register_success", stringType, packName);
		string.yj_is_registering = resource.getIdentifier("yj_is_registering", stringType, packName);
		string.yj_error_parameters = resource.getIdentifier("yj_error_parameters", stringType, packName);
		string.yj_password_null = resource.getIdentifier("yj_password_null", stringType, packName);
		// Resource lookups are case-sensitive, so the mixed-case yj_grAcount_check must match the
		// declared resource name character for character; a resource declared with any other
		// capitalisation is a different name and this field would receive 0.
		string.yj_grAcount_check = resource.getIdentifier("yj_grAcount_check", stringType, packName);
		string.yj_error_input = resource.getIdentifier("yj_error_input", stringType, packName);
		string.yj_progress_wait = resource.getIdentifier("yj_progress_wait", stringType, packName);
		string.yj_fcm_title = resource.getIdentifier("yj_fcm_title", stringType, packName);
		string.yj_changepwd_title = resource.getIdentifier("yj_changepwd_title", stringType, packName);
		string.yj_personal_center_bindphone = resource.getIdentifier("yj_personal_center_bindphone", stringType, packName);
		// yj_bindingphone_tips is also looked up under the id type further down and stored in
		// id.gr_bindingphone_tips; this string ID and that view ID are separate values and are not
		// interchangeable.
		string.yj_bindingphone_tips = resource.getIdentifier("yj_bindingphone_tips", stringType, packName);
		string.yj_phoneandqq = resource.getIdentifier("yj_phoneandqq", stringType, packName);
		string.yj_grphone = resource.getIdentifier("yj_grphone", stringType, packName);
		string.yj_show_cancel = resource.getIdentifier("yj_show_cancel", stringType, packName);
		string.yj_show_ensure = resource.getIdentifier("yj_show_ensure", stringType, packName);
		// yj_title_back exists both as a string and as a drawable; string.yj_title_back and
		// drawable.yj_title_back come from separate calls with different type arguments, so each
		// holds only the ID for its own type.
		string.yj_title_back = resource.getIdentifier("yj_title_back", stringType, packName);
		string.yj_title_help = resource.getIdentifier("yj_title_help", stringType, packName);
		string.yj_title_exit = resource.getIdentifier("yj_title_exit", stringType, packName);
		string.yj_important_update = resource.getIdentifier("yj_important_update", stringType, packName);
		// The plain and _2 names are distinct resources, each resolved by its own call, and
		// nothing in this class links one to the other. Adding another variant takes both a new
		// assignment in init and a new field in the string class; a field declared but never
		// assigned still compiles and simply reads 0.
		string.yj_version_force_normal_2 = resource.getIdentifier("yj_version_force_normal_2", stringType, packName);
		string.yj_version_force_normal = resource.getIdentifier("yj_version_force_normal", stringType, packName);
		string.yj_version_intro_normal_2 = resource.getIdentifier("yj_version_intro_normal_2", stringType, packName);
		string.yj_version_intro_normal = resource.getIdentifier("yj_version_intro_normal", stringType, packName);
		string.yj_update_tip = resource.getIdentifier("yj_update_tip", stringType, packName);
		string.yj_update_now = resource.getIdentifier("yj_update_now", stringType, packName);
		string.yj_cancel = resource.getIdentifier("yj_cancel", stringType, packName);
		// The three numbered download-progress strings are independent entries; a missing one
		// leaves only its own field at 0 while the other two still resolve.
		string.yj_app_download_progress_1 = resource.getIdentifier("yj_app_download_progress_1", stringType, packName);
		string.yj_app_download_progress_2 = resource.getIdentifier("yj_app_download_progress_2", stringType, packName);
		string.yj_app_download_progress_3 = resource.getIdentifier("yj_app_download_progress_3", stringType, packName);
		string.yj_version_update_download_percent = resource.getIdentifier("yj_version_update_download_percent", stringType, packName);
		string.yj_downapp_finish_instant = resource.getIdentifier("yj_downapp_finish_instant", stringType, packName);
		string.yj_downapp_install_confirm_title = resource.getIdentifier("yj_downapp_install_confirm_title", stringType, packName);
		string.yj_instant = resource.getIdentifier("yj_instant", stringType, packName);
		string.yj_version_update_loaded = resource.getIdentifier("yj_version_update_loaded", stringType, packName);
		string.yj_version_update_loading = resource.getIdentifier("yj_version_update_loading", stringType, packName);
		string.yj_version_download_progress = resource.getIdentifier("yj_version_download_progress", stringType, packName);
		string.yj_version_download_progress_2 = resource.getIdentifier("yj_version_download_progress_2", stringType, packName);
		string.yj_operation_frequently = resource.getIdentifier("yj_operation_frequently", stringType, packName);
		string.yj_personal_center_bindphone_no = resource.getIdentifier("yj_personal_center_bindphone_no", stringType, packName);
		// app_name carries no yj_ prefix, so it resolves to the app_name string declared in the
		// merged package, which is the host app's own one whenever the host declares it.
		string.app_name = resource.getIdentifier("app_name", stringType, packName);
		
		// The only string-array lookup in init, made with stringArrayType. The field receives the
		// array's resource ID; the strings themselves still have to be read with
		// Resources.getStringArray and this ID, which throws a not-found exception if the field is
		// 0.
		array.yj_alipay_choice = resource.getIdentifier("yj_alipay_choice", stringArrayType, packName);
		
		// Style IDs are the values that theme parameters such as a Dialog constructor's take. A
		// Dialog given theme 0 falls back to its default dialog theme instead of failing, so a
		// style missing from the package tends to show up as default-looking UI rather than as a
		// crash, which makes a misspelt style name easy to overlook.
		style.yj_AppTheme = resource.getIdentifier("yj_AppTheme", styleType, packName);
		style.yj_LoginDialog = resource.getIdentifier("yj_LoginDialog", styleType, packName);
		style.yj_LoginDialog_red = resource.getIdentifier("yj_LoginDialog_red", styleType, packName);
		style.yj_TipDialog = resource.getIdentifier("yj_TipDialog", styleType, packName);
		style.yj_PayDialog_ysdk = resource.getIdentifier("yj_PayDialog_ysdk", styleType, packName);
		style.yj_PayDialog_vivo = resource.getIdentifier("yj_PayDialog_vivo", styleType, packName);
		// yj_dialogWindowAnim and yj_popwindow_anim_style are looked up as styles, not as anims:
		// window and PopupWindow animations are given as a style resource that names the enter and
		// exit animations. anim.yj_login_anim, by contrast, is a separate anim resource resolved
		// under animType.
		style.yj_dialogWindowAnim = resource.getIdentifier("yj_dialogWindowAnim", styleType, packName);
		style.yj_login_input_area = resource.getIdentifier("yj_login_input_area", styleType, packName);
		style.yj_help_1_level_style = resource.getIdentifier("yj_help_1_level_style", styleType, packName);
		style.yj_help_2_level_style = resource.getIdentifier("yj_help_2_level_style", styleType, packName);
		style.yj_help_3_level_style = resource.getIdentifier("yj_help_3_level_style", styleType, packName);
		style.yj_pay_outer_area = resource.getIdentifier("yj_pay_outer_area", styleType, packName);
		style.yj_pay_inner_area = resource.getIdentifier("yj_pay_inner_area", styleType, packName);
		style.yj_pay_choice_view_style = resource.getIdentifier("yj_pay_choice_view_style", styleType, packName);
		style.yj_pay_help_level_1 = resource.getIdentifier("yj_pay_help_level_1", styleType, packName);
		style.yj_pay_help_level_2 = resource.getIdentifier("yj_pay_help_level_2", styleType, packName);
		style.yj_pay_help_level_3 = resource.getIdentifier("yj_pay_help_level_3", styleType, packName);
		style.yj_title_text_style = resource.getIdentifier("yj_title_text_style", styleType, packName);
		style.yj_title_btn_text_style = resource.getIdentifier("yj_title_btn_text_style", styleType, packName);
		style.yj_content_text_style = resource.getIdentifier("yj_content_text_style", styleType, packName);
		style.yj_pay_text_clause = resource.getIdentifier("yj_pay_text_clause", styleType, packName);
		style.yj_pay_text_yellow = resource.getIdentifier("yj_pay_text_yellow", styleType, packName);
		style.yj_pay_text_yellow_more = resource.getIdentifier("yj_pay_text_yellow_more", styleType, packName);
		style.yj_option_edittext_style = resource.getIdentifier("yj_option_edittext_style", styleType, packName);
		style.yj_option_textview_style = resource.getIdentifier("yj_option_textview_style", styleType, packName);
		style.yj_option_margin_style = resource.getIdentifier("yj_option_margin_style", styleType, packName);
		style.yj_option_item_margin_style = resource.getIdentifier("yj_option_item_margin_style", styleType, packName);
		style.yj_textview_0 = resource.getIdentifier("yj_textview_0", styleType, packName);
		style.yj_popwindow_anim_style = resource.getIdentifier("yj_popwindow_anim_style", styleType, packName);
		
		// The lone anim lookup; an anim ID is what AnimationUtils.loadAnimation expects. If this
		// field is 0, that load throws a not-found exception at the point of use rather than
		// skipping the animation, so the failure appears later than init.
		anim.yj_login_anim = resource.getIdentifier("yj_login_anim", animType , packName);
		
		// Color lookups return the color resource ID, not the ARGB value. color.yj_white holds an
		// ID, and the actual color int still has to come from Resources.getColor or a similar call
		// with that ID; using the ID itself as a color would paint whatever colour those bits
		// happen to encode.
		color.yj_white = resource.getIdentifier("yj_white", colorType, packName);
		color.yj_black = resource.getIdentifier("yj_black", colorType, packName);
		color.yj_blue = resource.getIdentifier("yj_blue", colorType, packName);
		
		// Dimension lookups also return IDs, not sizes. The size in pixels comes from
		// Resources.getDimensionPixelSize or getDimension with the ID, which applies the screen
		// density, so a dimen declared as 10dp yields 20 px on a screen with density 2.0 and 30 px
		// on one with density 3.0.
		dimen.yj_margin_size = resource.getIdentifier("yj_margin_size", dimenType, packName);
		dimen.yj_option_item_marginLeft = resource.getIdentifier("yj_option_item_marginLeft", dimenType, packName);
		dimen.yj_register_agreement_text_size = resource.getIdentifier("yj_register_agreement_text_size", dimenType, packName);
		dimen.yj_portrait_add_text_size = resource.getIdentifier("yj_portrait_add_text_size", dimenType, packName);
		dimen.yj_option_margin_top = resource.getIdentifier("yj_option_margin_top", dimenType, packName);
		dimen.yj_pay_tip_text_size = resource.getIdentifier("yj_pay_tip_text_size", dimenType, packName);
		dimen.yj_platform_image_size = resource.getIdentifier("yj_platform_image_size", dimenType, packName);
		// yj_20 is resolved by its literal name like any other dimen; the size it yields is
		// whatever that dimen resource declares, and the field name itself carries no value.
		dimen.yj_20  = resource.getIdentifier("yj_20", dimenType, packName);
		
		// The drawable group starts with selected and unselected image pairs per payment vendor;
		// each state is its own drawable with its own ID, so showing one state means choosing one
		// ID of its pair.
		drawable.yj_pay_select_true_vivo = resource.getIdentifier("yj_pay_select_true_vivo", drawableType, packName);
		drawable.yj_pay_select_false_vivo = resource.getIdentifier("yj_pay_select_false_vivo", drawableType, packName);
		drawable.yj_pay_select_true_oppo = resource.getIdentifier("yj_pay_select_true_oppo", drawableType, packName);
		drawable.yj_pay_select_false_oppo = resource.getIdentifier("yj_pay_select_false_oppo", drawableType, packName);
		drawable.yj_pay_select_true_huawei = resource.getIdentifier("yj_pay_select_true_huawei", drawableType, packName);
		drawable.yj_pay_select_false_huawei = resource.getIdentifier("yj_pay_select_false_huawei", drawableType, packName);
		// This vendor's pair uses select and unselected background names rather than true and
		// false, so these exact names are what the drawables in the package must carry.
		drawable.yj_xiaomi_pay_select_background = resource.getIdentifier("yj_xiaomi_pay_select_background", drawableType, packName);
		drawable.yj_xiaomi_pay_unselected_background = resource.getIdentifier("yj_xiaomi_pay_unselected_background", drawableType, packName);
		drawable.yj_download_check_small = resource.getIdentifier("yj_download_check_small", drawableType, packName);
		drawable.yj_gift_check_small = resource.getIdentifier("yj_gift_check_small", drawableType, packName);
		drawable.yj_homepage_check_small = resource.getIdentifier("yj_homepage_check_small", drawableType, packName);
		drawable.yj_msg_check_small = resource.getIdentifier("yj_msg_check_small", drawableType, packName);
		drawable.yj_toolbar_normalbtn_right = resource.getIdentifier("yj_toolbar_normalbtn_right", drawableType, packName);
		drawable.yj_toolbar_normalbtn_left = resource.getIdentifier("yj_toolbar_normalbtn_left", drawableType, packName);
		drawable.yj_toolbar_normalbtn = resource.getIdentifier("yj_toolbar_normalbtn", drawableType, packName);
		drawable.yj_popbackground_left = resource.getIdentifier("yj_popbackground_left", drawableType, packName);
		drawable.yj_popbackground_right = resource.getIdentifier("yj_popbackground_right", drawableType, packName);
		drawable.yj_homepage_check = resource.getIdentifier("yj_homepage_check", drawableType, packName);
		drawable.yj_msg_check = resource.getIdentifier("yj_msg_check", drawableType, packName);
		drawable.yj_gift_check = resource.getIdentifier("yj_gift_check", drawableType, packName);
		drawable.yj_download_check = resource.getIdentifier("yj_download_check", drawableType, packName);
		// game2324_box_left and the other unprefixed drawables in this group, such as
		// toolbar_selectbtn, menubackground_nor, floatview_msg, homepage_check and msg_check,
		// share the host app's drawable namespace. If the host also declares one of these names,
		// the merged package holds one entry under it, and that single entry is what getIdentifier
		// returns.
		drawable.game2324_box_left = resource.getIdentifier("game2324_box_left", drawableType, packName);
		drawable.game2324_box_right = resource.getIdentifier("game2324_box_right", drawableType, packName);
		drawable.toolbar_selectbtn = resource.getIdentifier("toolbar_selectbtn", drawableType, packName);
		drawable.menubackground_nor = resource.getIdentifier("menubackground_nor", drawableType, packName);
		drawable.yj_msg_notice = resource.getIdentifier("yj_msg_notice", drawableType, packName);
		drawable.yj_msg_notice_already = resource.getIdentifier("yj_msg_notice_already", drawableType, packName);
		drawable.yj_rbtn_bbs_selector = resource.getIdentifier("yj_rbtn_bbs_selector", drawableType, packName);
		// Selector drawables and plain images are separate resources with separate IDs. Giving a
		// view the selector ID lets the platform change the image with the view's state, while a
		// plain ID such as yj_floatview_msg_nor always gives one fixed image.
		drawable.yj_rbtn_homepage_selector = resource.getIdentifier("yj_rbtn_homepage_selector", drawableType, packName);
		drawable.yj_rbtn_gift_selector = resource.getIdentifier("yj_rbtn_gift_selector", drawableType, packName);
		drawable.yj_rbtn_msg_selector = resource.getIdentifier("yj_rbtn_msg_selector", drawableType, packName);
		drawable.yj_floatview_msg_nor = resource.getIdentifier("yj_floatview_msg_nor", drawableType, packName);
		drawable.yj_floatview_homepage_nor = resource.getIdentifier("yj_floatview_homepage_nor", drawableType, packName);
		drawable.yj_floatview_gift_nor = resource.getIdentifier("yj_floatview_gift_nor", drawableType, packName);
		drawable.floatview_msg = resource.getIdentifier("floatview_msg", drawableType, packName);
		drawable.yj_floatview_msg_check = resource.getIdentifier("yj_floatview_msg_check", drawableType, packName);
		drawable.yj_floatview_gift_check = resource.getIdentifier("yj_floatview_gift_check", drawableType, packName);
		drawable.homepage_check = resource.getIdentifier("homepage_check", drawableType, packName);
		drawable.msg_check = resource.getIdentifier("msg_check", drawableType, packName);
		drawable.yj_already_gotomsg = resource.getIdentifier("yj_already_gotomsg", drawableType, packName);
		drawable.yj_gotomsg = resource.getIdentifier("yj_gotomsg", drawableType, packName);
		drawable.yj_all_bg = resource.getIdentifier("yj_all_bg", drawableType, packName);
		drawable.yj_background_xml = resource.getIdentifier("yj_background_xml", drawableType, packName);
		drawable.yj_blue_bg = resource.getIdentifier("yj_blue_bg", drawableType, packName);
		drawable.yj_blue_bg_press = resource.getIdentifier("yj_blue_bg_press", drawableType, packName);
		drawable.yj_choice_item_bg = resource.getIdentifier("yj_choice_item_bg", drawableType, packName);
		drawable.yj_choice_item_bg_select = resource.getIdentifier("yj_choice_item_bg_select", drawableType, packName);
		drawable.yj_forget_know = resource.getIdentifier("yj_forget_know", drawableType, packName);
		drawable.yj_forget_know_press = resource.getIdentifier("yj_forget_know_press", drawableType, packName);
		// yj_forget_know, its _press image and its _selector are three separate IDs, each resolved
		// by its own call; the platform switches images by press state only when a view is given
		// the selector ID.
		drawable.yj_forget_know_selector = resource.getIdentifier("yj_forget_know_selector", drawableType, packName);
		drawable.yj_game_detail = resource.getIdentifier("yj_game_detail", drawableType, packName);
		drawable.yj_game_error_bg = resource.getIdentifier("yj_game_error_bg", drawableType, packName);
		drawable.yj_game_face = resource.getIdentifier("yj_game_face", drawableType, packName);
		drawable.yj_game_head = resource.getIdentifier("yj_game_head", drawableType, packName);
		drawable.yj_green_bg = resource.getIdentifier("yj_green_bg", drawableType, packName);
		drawable.yj_green_bg_press = resource.getIdentifier("yj_green_bg_press", drawableType, packName);
		drawable.yj_input_bg = resource.getIdentifier("yj_input_bg", drawableType, packName);
		drawable.yj_login_dropdown = resource.getIdentifier("yj_login_dropdown", drawableType, packName);
		drawable.yj_login_dropdown_bg = resource.getIdentifier("yj_login_dropdown_bg", drawableType, packName);
		drawable.yj_login_dropdown_icon = resource.getIdentifier("yj_login_dropdown_icon", drawableType, packName);
		drawable.yj_login_dropdown_press = resource.getIdentifier("yj_login_dropdown_press", drawableType, packName);
		drawable.yj_login_to_login = resource.getIdentifier("yj_login_to_login", drawableType, packName);
		drawable.yj_login_to_login_press = resource.getIdentifier("yj_login_to_login_press", drawableType, packName);
		drawable.yj_login_to_login_selector = resource.getIdentifier("yj_login_to_login_selector", drawableType, packName);
		drawable.yj_login_to_register = resource.getIdentifier("yj_login_to_register", drawableType, packName);
		drawable.yj_login_to_register_press = resource.getIdentifier("yj_login_to_register_press", drawableType, packName);
		drawable.yj_login_to_register_selector = resource.getIdentifier("yj_login_to_register_selector", drawableType, packName);
		drawable.yj_pass_horizontal_line = resource.getIdentifier("yj_pass_horizontal_line", drawableType, packName);
		drawable.yj_pay_alipay_bgl = resource.getIdentifier("yj_pay_alipay_bgl", drawableType, packName);
		drawable.yj_pay_ensure_btn = resource.getIdentifier("yj_pay_ensure_btn", drawableType, packName);
		drawable.yj_pay_ensure_btn_bg = resource.getIdentifier("yj_pay_ensure_btn_bg", drawableType, packName);
		drawable.yj_pay_ensure_btn_press = resource.getIdentifier("yj_pay_ensure_btn_press", drawableType, packName);
		drawable.yj_progress_large = resource.getIdentifier("yj_progress_large", drawableType, packName);
		drawable.yj_registerbox_off = resource.getIdentifier("yj_registerbox_off", drawableType, packName);
		drawable.yj_registerbox_on = resource.getIdentifier("yj_registerbox_on", drawableType, packName);
		drawable.yj_selector_blue = resource.getIdentifier("yj_selector_blue", drawableType, packName);
		drawable.yj_selector_green = resource.getIdentifier("yj_selector_green", drawableType, packName);
		drawable.yj_square_checkbox_button = resource.getIdentifier("yj_square_checkbox_button", drawableType, packName);
		drawable.yj_title_back = resource.getIdentifier("yj_title_back", drawableType, packName);
		drawable.yj_title_back_bg = resource.getIdentifier("yj_title_back_bg", drawableType, packName);
		drawable.yj_title_back_press = resource.getIdentifier("yj_title_back_press", drawableType, packName);
		drawable.yj_title_bg = resource.getIdentifier("yj_title_bg", drawableType, packName);
		drawable.yj_title_right = resource.getIdentifier("yj_title_right", drawableType, packName);
		drawable.yj_title_right_bg = resource.getIdentifier("yj_title_right_bg", drawableType, packName);
		drawable.yj_title_right_press = resource.getIdentifier("yj_title_right_press", drawableType, packName);
		drawable.yj_top_close = resource.getIdentifier("yj_top_close", drawableType, packName);
		drawable.yj_true = resource.getIdentifier("yj_true", drawableType, packName);
		drawable.yj_xline = resource.getIdentifier("yj_xline", drawableType, packName);
		drawable.yj_pay_upmp_port = resource.getIdentifier("yj_pay_upmp_port", drawableType, packName);
		drawable.yj_inputlayoutbg = resource.getIdentifier("yj_inputlayoutbg", drawableType, packName);
		drawable.yj_register_auto_selector = resource.getIdentifier("yj_register_auto_selector", drawableType, packName);
		drawable.yj_choice_button = resource.getIdentifier("yj_choice_button", drawableType, packName);
		drawable.yj_choice_card_input = resource.getIdentifier("yj_choice_card_input", drawableType, packName);
		drawable.yj_choice_checked = resource.getIdentifier("yj_choice_checked", drawableType, packName);
		drawable.yj_choice_default = resource.getIdentifier("yj_choice_default", drawableType, packName);
		drawable.yj_choice_outer_bg = resource.getIdentifier("yj_choice_outer_bg", drawableType, packName);
		drawable.yj_choice_prompt = resource.getIdentifier("yj_choice_prompt", drawableType, packName);
		drawable.yj_history_dropdown_select = resource.getIdentifier("yj_history_dropdown_select", drawableType, packName);
		drawable.yj_history_dropdown_user = resource.getIdentifier("yj_history_dropdown_user", drawableType, packName);
		drawable.yj_login_bg = resource.getIdentifier("yj_login_bg", drawableType, packName);
		drawable.yj_login_logo = resource.getIdentifier("yj_login_logo", drawableType, packName);
		// yj_login_remote is also resolved under the id type into id.gr_login_remote; this
		// drawable ID and that view ID differ.
		drawable.yj_login_remote = resource.getIdentifier("yj_login_remote", drawableType, packName);
		drawable.yj_pay_content_bg = resource.getIdentifier("yj_pay_content_bg", drawableType, packName);
		drawable.yj_platform_logo = resource.getIdentifier("yj_platform_logo", drawableType, packName);
		drawable.yj_service_tel = resource.getIdentifier("yj_service_tel", drawableType, packName);
		drawable.yj_login_default_del = resource.getIdentifier("yj_login_default_del", drawableType, packName);
		drawable.yj_progressdialog_bg = resource.getIdentifier("yj_progressdialog_bg",drawableType, packName);
		drawable.yj_progressdialog_icon = resource.getIdentifier("yj_progressdialog_icon",drawableType, packName);
		drawable.yj_flow_image = resource.getIdentifier("yj_flow_image",drawableType, packName);
		drawable.yj_bbs_menu_top = resource.getIdentifier("yj_bbs_menu_top",drawableType, packName);
		drawable.yj_bbs_menu_top_press = resource.getIdentifier("yj_bbs_menu_top_press",drawableType, packName);
		drawable.yj_bbs_menu_mid = resource.getIdentifier("yj_bbs_menu_mid",drawableType, packName);
		drawable.yj_bbs_menu_mid_press = resource.getIdentifier("yj_bbs_menu_mid_press",drawableType, packName);
		drawable.yj_bbs_menu_bottom = resource.getIdentifier("yj_bbs_menu_bottom",drawableType, packName);
		drawable.yj_bbs_menu_bottom_press = resource.getIdentifier("yj_bbs_menu_bottom_press",drawableType, packName);
		drawable.yj_bbs_menu_top_selector = resource.getIdentifier("yj_bbs_menu_top_selector",drawableType, packName);
		drawable.yj_bbs_menu_mid_selector = resource.getIdentifier("yj_bbs_menu_mid_selector",drawableType, packName);
		drawable.yj_bbs_menu_bottom_selector = resource.getIdentifier("yj_bbs_menu_bottom_selector",drawableType, packName);
		drawable.yj_bbs_logo = resource.getIdentifier("yj_bbs_logo",drawableType, packName);
		drawable.yj_webview_goforward = resource.getIdentifier("yj_webview_goforward",drawableType, packName);
		drawable.yj_webview_goback = resource.getIdentifier("yj_webview_goback",drawableType, packName);
		drawable.yj_webview_goback_selector = resource.getIdentifier("yj_webview_goback_selector",drawableType, packName);
		drawable.yj_webview_goforward_selector = resource.getIdentifier("yj_webview_goforward_selector",drawableType, packName);
		drawable.yj_bbs_icon = resource.getIdentifier("yj_bbs_icon",drawableType, packName);
		drawable.yj_password = resource.getIdentifier("yj_password",drawableType, packName);
		drawable.yj_repeat_enter = resource.getIdentifier("yj_repeat_enter",drawableType, packName);
		drawable.yj_pop_back = resource.getIdentifier("yj_pop_back",drawableType, packName);
		drawable.yj_alipay_land = resource.getIdentifier("yj_alipay_land",drawableType, packName);
		drawable.yj_alipay_port = resource.getIdentifier("yj_alipay_port",drawableType, packName);
		drawable.yj_demo_u16_original = resource.getIdentifier("yj_demo_u16_original",drawableType, packName);
		drawable.yj_wxpayfail = resource.getIdentifier("yj_wxpayfail",drawableType, packName);
		drawable.yj_wxpayfail_port = resource.getIdentifier("yj_wxpayfail_port",drawableType, packName);
		
		// The three checkbox drawables are resolved last in the drawable group; their place in the
		// sequence has no effect, since every assignment in init is independent of the others.
		drawable.yj_checkbox_true = resource.getIdentifier("yj_checkbox_true",drawableType, packName);
		drawable.yj_checkbox_false = resource.getIdentifier("yj_checkbox_false",drawableType, packName);
		drawable.yj_checkbox_autologin = resource.getIdentifier("yj_checkbox_autologin",drawableType, packName);
		
		// Layout IDs are the values that LayoutInflater.inflate and setContentView take. A layout
		// missing from the package leaves 0 here, and inflating resource 0 throws a not-found
		// exception at the point of use rather than during init, so a misnamed layout is only
		// discovered when code tries to inflate it.
		layout.yj_service_floatwindow = resource.getIdentifier("yj_service_floatwindow", layoutType , packName);
		layout.yj_floatview_right_bg = resource.getIdentifier("yj_floatview_right_bg", layoutType , packName);
		layout.yj_floatview_left_bg = resource.getIdentifier("yj_floatview_left_bg", layoutType , packName);
		layout.yj_floatview_popumenu = resource.getIdentifier("yj_floatview_popumenu", layoutType , packName);
		layout.yj_getgiftcode_pop = resource.getIdentifier("yj_getgiftcode_pop", layoutType , packName);
		layout.yj_downloadgame_sure = resource.getIdentifier("yj_downloadgame_sure", layoutType , packName);
		layout.yj_personcenter_gameintroduce = resource.getIdentifier("yj_personcenter_gameintroduce", layoutType , packName);
		layout.yj_msg_fragment_detail = resource.getIdentifier("yj_msg_fragment_detail", layoutType , packName);
		layout.yj_gift_fragment_detail = resource.getIdentifier("yj_gift_fragment_detail", layoutType , packName);
		layout.yj_listview_fragment_personcenter_gift = resource.getIdentifier("yj_listview_fragment_personcenter_gift", layoutType , packName);
		layout.yj_notificationbar = resource.getIdentifier("yj_notificationbar", layoutType , packName);
		layout.yj_listview_fragment_personcenter_download = resource.getIdentifier("yj_listview_fragment_personcenter_download", layoutType , packName);
		layout.yj_listview_fragment_personcenter_msg = resource.getIdentifier("yj_listview_fragment_personcenter_msg", layoutType , packName);
		layout.yj_personcenter_msg_fragment = resource.getIdentifier("yj_personcenter_msg_fragment", layoutType , packName);
		layout.yj_personcenter_homepage_fragment = resource.getIdentifier("yj_personcenter_homepage_fragment", layoutType , packName);
		layout.yj_personcenter_gift_fragment = resource.getIdentifier("yj_personcenter_gift_fragment", layoutType , packName);
		layout.yj_personcenter_download_fragment = resource.getIdentifier("yj_personcenter_download_fragment", layoutType , packName);
		layout.yj_pay_gridview_item = resource.getIdentifier("yj_pay_gridview_item", layoutType , packName);
		// yj_account_register_quick is also resolved under the id type into
		// id.gr_account_register_quick; the layout ID here and that view ID are different numbers.
		layout.yj_account_register_quick = resource.getIdentifier("yj_account_register_quick", layoutType , packName);
		layout.yj_account_register_phone = resource.getIdentifier("yj_account_register_phone", layoutType , packName);
		layout.yj_forget_password = resource.getIdentifier("yj_forget_password", layoutType , packName);
		layout.yj_frame = resource.getIdentifier("yj_frame", layoutType , packName);
		layout.yj_game_content = resource.getIdentifier("yj_game_content", layoutType , packName);
		// layout.yj_game_main and id.gr_game_main come from the same name under different types:
		// this one is a layout ID for inflating, the other a view ID for findViewById.
		layout.yj_game_main = resource.getIdentifier("yj_game_main", layoutType , packName);
		layout.yj_login = resource.getIdentifier("yj_login", layoutType , packName);
		layout.yj_login_history_popup = resource.getIdentifier("yj_login_history_popup", layoutType , packName);
		layout.yj_network_error = resource.getIdentifier("yj_network_error", layoutType , packName);
		layout.yj_pay_choice_money = resource.getIdentifier("yj_pay_choice_money", layoutType , packName);
		layout.yj_pay_frame = resource.getIdentifier("yj_pay_frame", layoutType , packName);
		// The pay frames are one layout per vendor variant, each resolved on its own; a variant
		// the app does not ship leaves only its own field at 0 while the others still resolve.
		layout.yj_pay_frame_gaore = resource.getIdentifier("yj_pay_frame_gaore", layoutType , packName);
		layout.yj_pay_frame_ysdk = resource.getIdentifier("yj_pay_frame_ysdk", layoutType , packName);
		layout.yj_pay_frame_vivo = resource.getIdentifier("yj_pay_frame_vivo", layoutType , packName);
		layout.yj_pay_frame_xiaomi = resource.getIdentifier("yj_pay_frame_xiaomi", layoutType , packName);
		layout.yj_pay_frame_oppo= resource.getIdentifier("yj_pay_frame_oppo", layoutType , packName);
		layout.yj_pay_frame_huawei = resource.getIdentifier("yj_pay_frame_huawei", layoutType, packName);
		layout.yj_personcenter_frame = resource.getIdentifier("yj_personcenter_frame", idType, packName);
		layout.yj_pay_help = resource.getIdentifier("yj_pay_help", layoutType , packName);
		layout.yj_pay_help_3_item = resource.getIdentifier("yj_pay_help_3_item", layoutType , packName);
		layout.yj_pay_pass = resource.getIdentifier("yj_pay_pass", layoutType , packName);
		layout.yj_pay_intercept = resource.getIdentifier("yj_pay_intercept", layoutType , packName);
		layout.yj_pay_intercept_ysdk = resource.getIdentifier("yj_pay_intercept_ysdk", layoutType , packName);
		layout.yj_progressdialog = resource.getIdentifier("yj_progressdialog", layoutType , packName);
		layout.yj_register = resource.getIdentifier("yj_register", layoutType , packName);
		layout.yj_register_title = resource.getIdentifier("yj_register_title", layoutType , packName);
		layout.yj_set_password = resource.getIdentifier("yj_set_password", layoutType , packName);
		layout.yj_show_home_menu = resource.getIdentifier("yj_show_home_menu", layoutType , packName);
		layout.yj_title_bar = resource.getIdentifier("yj_title_bar", layoutType , packName);
		layout.yj_webview_frame = resource.getIdentifier("yj_webview_frame", layoutType , packName);
		// yj_version_update is both a layout, stored here, and a view id, stored in
		// id.gr_version_update.
		layout.yj_version_update = resource.getIdentifier("yj_version_update", layoutType, packName);
		layout.yj_personal_center = resource.getIdentifier("yj_personal_center", layoutType, packName);
		layout.yj_homepage = resource.getIdentifier("yj_homepage", layoutType, packName);
		layout.yj_changepwd_layout = resource.getIdentifier("yj_changepwd_layout", layoutType, packName);
		layout.yj_bindingphone_layout = resource.getIdentifier("yj_bindingphone_layout", layoutType, packName);
		layout.yj_bindingphone = resource.getIdentifier("yj_bindingphone", layoutType, packName);
		layout.yj_forgetpwd_layout = resource.getIdentifier("yj_forgetpwd_layout", layoutType, packName);
		layout.yj_pay_fragement_center = resource.getIdentifier("yj_pay_fragement_center", layoutType, packName);
		layout.yj_pay_fragement_kinds = resource.getIdentifier("yj_pay_fragement_kinds", layoutType, packName);
		layout.yj_pay_fragement_money = resource.getIdentifier("yj_pay_fragement_money", layoutType, packName);
		layout.yj_register_agreement = resource.getIdentifier("yj_register_agreement", layoutType, packName);
		layout.yj_setpwd = resource.getIdentifier("yj_setpwd", layoutType, packName);
		layout.yj_changepwd = resource.getIdentifier("yj_changepwd", layoutType, packName);
		layout.yj_forgetpwd = resource.getIdentifier("yj_forgetpwd", layoutType, packName);
		// yj_online_service is resolved here as a layout and again under the id type into
		// id.gr_online_service; the two fields hold different numbers.
		layout.yj_online_service = resource.getIdentifier("yj_online_service", layoutType, packName);
		layout.yj_msg = resource.getIdentifier("yj_msg", layoutType, packName);
		layout.yj_gift = resource.getIdentifier("yj_gift", layoutType, packName);
		layout.yj_kefu = resource.getIdentifier("yj_kefu", layoutType, packName);
		layout.yj_fcm_layout = resource.getIdentifier("yj_fcm_layout", layoutType, packName);
		layout.yj_fcm = resource.getIdentifier("yj_fcm", layoutType, packName);
		layout.yj_float_mark = resource.getIdentifier("yj_float_mark", layoutType, packName);
		layout.yj_float_menu = resource.getIdentifier("yj_float_menu", layoutType, packName);
		layout.yj_gamenotice = resource.getIdentifier("yj_gamenotice", layoutType, packName);
		// yj_web_recharge is a layout here and a view id in id.gr_web_recharge; each type gives
		// its own ID.
		layout.yj_web_recharge = resource.getIdentifier("yj_web_recharge", layoutType, packName);
		layout.yj_exit_fragment = resource.getIdentifier("yj_exit_fragment", layoutType, packName);
		layout.yj_tip_dialogfragment = resource.getIdentifier("yj_tip_dialogfragment", layoutType, packName);
		// View IDs start here. Each is the value findViewById takes within an inflated view tree.
		// One view ID can appear in several layouts, so a non-zero value here only shows that the
		// name exists in the package, not that the view is present in the tree being searched;
		// findViewById still returns null when that tree lacks it.
		id.gr_text_item = resource.getIdentifier("gr_text_item", idType, packName);
		// The field name and the lookup key differ: the field is gr_consumer_hotline, but the
		// resource searched for is yj_consumer_hotline. Several id fields follow this pattern, so
		// when a view id is renamed in XML, the string literal here is what has to change; callers
		// keep using the gr_ field name.
		id.gr_consumer_hotline = resource.getIdentifier("yj_consumer_hotline", idType, packName);
		id.gr_qq_online_service = resource.getIdentifier("yj_qq_online_service", idType, packName);
		id.gr_online_service = resource.getIdentifier("yj_online_service", idType, packName);
		id.gr_kefu_sdkversion = resource.getIdentifier("gr_kefu_sdkversion", idType, packName);
		id.gr_kefu_phone_layout_dialog = resource.getIdentifier("gr_kefu_phone_layout_dialog", idType, packName);
		id.gr_kefu_online_layout_dialog = resource.getIdentifier("gr_kefu_online_layout_dialog", idType, packName);
		id.gr_kefu_qqonline_layout_dialog = resource.getIdentifier("gr_kefu_qqonline_layout_dialog", idType, packName);
		id.gr_kefu_phone_tv_dialog = resource.getIdentifier("gr_kefu_phone_tv_dialog", idType, packName);
		id.gr_personal_center_fcm_layout = resource.getIdentifier("gr_personal_center_fcm_layout", idType, packName);
		id.gr_personal_center_fcm_status = resource.getIdentifier("gr_personal_center_fcm_status", idType, packName);
		id.gr_realname_edit = resource.getIdentifier("gr_realname_edit", idType, packName);
		id.gr_idCard = resource.getIdentifier("gr_idCard", idType, packName);
		id.gr_fcm_confirm_btn = resource.getIdentifier("gr_fcm_confirm_btn", idType, packName);
		id.gr_account_register_account = resource.getIdentifier("gr_account_register_account", idType, packName);
		id.gr_account_register_password = resource.getIdentifier("gr_account_register_password", idType, packName);
		id.gr_account_register_is_agree = resource.getIdentifier("gr_account_register_is_agree", idType, packName);
		id.gr_account_register_show_password = resource.getIdentifier("gr_account_register_show_password",idType, packName);
		id.gr_register_button = resource.getIdentifier("gr_register_button", idType, packName);
		id.gr_register_login_button = resource.getIdentifier("gr_register_login_button",idType, packName);
		id.gr_register_phone_input_number = resource.getIdentifier("gr_register_phone_input_number",idType, packName);
		id.gr_register_phone_input_code = resource.getIdentifier("gr_register_phone_input_code",idType, packName);
		id.gr_register_phone_input_password = resource.getIdentifier("gr_register_phone_input_password",idType, packName);
		id.gr_register_phone_verification_code = resource.getIdentifier("gr_register_phone_verification_code",idType, packName);
		// The field and the lookup literal carry the same spelling, so renaming this view in the
		// layout XML means editing the literal too; a mismatch yields 0 with no error.
		id.gr_register_phone_submit_regitser = resource.getIdentifier("gr_register_phone_submit_regitser",idType, packName);
		id.gr_cbox_showpwd = resource.getIdentifier("gr_cbox_showpwd", idType, packName);
		id.gr_dialog_title_bar_button_left = resource.getIdentifier("gr_dialog_title_bar_button_left", idType, packName);
		id.gr_dialog_title_bar_button_right = resource.getIdentifier("gr_dialog_title_bar_button_right", idType, packName);
		id.gr_dialog_title_bar_button = resource.getIdentifier("gr_dialog_title_bar_button", idType, packName);
		id.gr_gaore_dialog_title_bar_titletext = resource.getIdentifier("gr_gaore_dialog_title_bar_titletext", idType, packName);
		id.gr_gaore_dialog_title_bar_button_close=resource.getIdentifier("gr_gaore_dialog_title_bar_button_close", idType, packName);
		id.gr_pay_paymoney_gaore = resource.getIdentifier("gr_pay_paymoney_gaore", idType, packName);
		id.gr_pay_gamename_gaore = resource.getIdentifier("gr_pay_gamename_gaore", idType, packName);
		id.gr_pay_rolename_gaore = resource.getIdentifier("gr_pay_rolename_gaore", idType, packName);
		id.gr_pay_gaore_layout_wechat = resource.getIdentifier("gr_pay_gaore_layout_wechat", idType, packName);
		id.gr_pay_gaore_layout_alipay = resource.getIdentifier("gr_pay_gaore_layout_alipay", idType, packName);
		id.gr_pay_gaore_kf_phone = resource.getIdentifier("gr_pay_gaore_kf_phone", idType, packName);
		id.gr_pay_gaore_layout_wechat_discount = resource.getIdentifier("gr_pay_gaore_layout_wechat_discount", idType, packName);
		id.gr_pay_gaore_layout_alipay_discount = resource.getIdentifier("gr_pay_gaore_layout_alipay_discount", idType, packName);
		id.gr_ysdk_dialog_title_bar_titletext = resource.getIdentifier("gr_ysdk_dialog_title_bar_titletext", idType, packName);
		id.gr_ysdk_dialog_title_bar_button_close=resource.getIdentifier("gr_ysdk_dialog_title_bar_button_close", idType, packName);
		id.gr_ysdk_pay_game_coin = resource.getIdentifier("gr_ysdk_pay_game_coin", idType, packName);
		id.gr_ysdk_pay_rmb_coin = resource.getIdentifier("gr_ysdk_pay_rmb_coin", idType, packName);
		// The ysdk, vivo, xiaomi, oppo and huawei groups each resolve their own title, amount and
		// payment-option view IDs; no ID is shared between vendors here, so each vendor layout
		// must declare its own names.
		id.gr_ysdk_pay_part_layout_weichat = resource.getIdentifier("gr_ysdk_pay_part_layout_weichat", idType, packName);
		id.gr_ysdk_pay_part_img_weichat = resource.getIdentifier("gr_ysdk_pay_part_img_weichat", idType, packName);
		id.gr_ysdk_pay_part_layout_alipay = resource.getIdentifier("gr_ysdk_pay_part_layout_alipay", idType, packName);
		id.gr_ysdk_pay_part_img_alipay = resource.getIdentifier("gr_ysdk_pay_part_img_alipay", idType, packName);
		id.gr_ysdk_pay_part_layout_qqwallet = resource.getIdentifier("gr_ysdk_pay_part_layout_qqwallet", idType, packName);
		id.gr_ysdk_pay_part_layout_qqcoin = resource.getIdentifier("gr_ysdk_pay_part_layout_qqcoin", idType, packName);
		id.gr_ysdk_pay_part_layout_qqcard = resource.getIdentifier("gr_ysdk_pay_part_layout_qqcard", idType, packName);
		id.gr_ysdk_pay_part_layout_phonecard = resource.getIdentifier("gr_ysdk_pay_part_layout_phonecard", idType, packName);
		id.gr_vivo_dialog_title_bar_titletext = resource.getIdentifier("gr_vivo_dialog_title_bar_titletext", idType, packName);
		id.gr_vivo_dialog_title_bar_button_close=resource.getIdentifier("gr_vivo_dialog_title_bar_button_close", idType, packName);
		id.gr_vivo_pay_game_coin = resource.getIdentifier("gr_vivo_pay_game_coin", idType, packName);
		id.gr_vivo_pay_part_layout_weichat = resource.getIdentifier("gr_vivo_pay_part_layout_weichat", idType, packName);
		id.gr_vivo_pay_part_layout_alipay = resource.getIdentifier("gr_vivo_pay_part_layout_alipay", idType, packName);
		id.gr_vivo_select_alipay = resource.getIdentifier("gr_vivo_select_alipay",idType, packName);
		id.gr_vivo_select_weichat = resource.getIdentifier("gr_vivo_select_weichat",idType, packName);
		id.gr_vivo_pay_comfirm = resource.getIdentifier("gr_vivo_pay_comfirm",idType, packName);
		id.gr_xiaomi_pay_game_coin = resource.getIdentifier("gr_xiaomi_pay_game_coin",idType, packName);
		id.gr_xiaomi_pay_game_price = resource.getIdentifier("gr_xiaomi_pay_game_price",idType, packName);
		id.gr_xiaomi_pay_part_layout_weichat = resource.getIdentifier("gr_xiaomi_pay_part_layout_weichat",idType, packName);
		id.gr_xiaomi_pay_part_layout_alipay = resource.getIdentifier("gr_xiaomi_pay_part_layout_alipay",idType, packName);
		id.gr_xiaomi_pay_select_iv_weichat = resource.getIdentifier("gr_xiaomi_pay_select_iv_weichat",idType, packName);
		id.gr_xiaomi_pay_select_iv_alipay = resource.getIdentifier("gr_xiaomi_pay_select_iv_alipay",idType, packName);
		id.gr_xiaomi_pay_comfirm = resource.getIdentifier("gr_xiaomi_pay_comfirm",idType, packName);
		id.gr_xiaomi_pay_comfirm_text = resource.getIdentifier("gr_xiaomi_pay_comfirm_text",idType, packName);
		id.gr_oppo_dialog_title_bar_button_back = resource.getIdentifier("gr_oppo_dialog_title_bar_button_back",idType, packName);
		id.gr_oppo_dialog_pay_money=resource.getIdentifier("gr_oppo_dialog_pay_money", idType, packName);
		id.gr_oppo_pay_comfirm=resource.getIdentifier("gr_oppo_pay_comfirm", idType, packName);
		id.gr_oppo_pay_part_layout_alipay=resource.getIdentifier("gr_oppo_pay_part_layout_alipay", idType, packName);
		id.gr_oppo_pay_part_layout_weichat=resource.getIdentifier("gr_oppo_pay_part_layout_weichat", idType, packName);
		id.gr_oppo_select_alipay=resource.getIdentifier("gr_oppo_select_alipay", idType, packName);
		id.gr_oppo_select_weichat=resource.getIdentifier("gr_oppo_select_weichat", idType, packName);
		id.gr_huawei_dialog_title_bar_button_back=resource.getIdentifier("gr_huawei_dialog_title_bar_button_back", idType, packName);
		id.gr_huawei_dialog_pay_money=resource.getIdentifier("gr_huawei_dialog_pay_money", idType, packName);
		id.gr_huawei_dialog_will_pay_money=resource.getIdentifier("gr_huawei_dialog_will_pay_money", idType, packName);
		id.gr_huawei_pay_comfirm=resource.getIdentifier("gr_huawei_pay_comfirm", idType, packName);
		id.gr_huawei_select_alipay=resource.getIdentifier("gr_huawei_select_alipay", idType, packName);
		id.gr_huawei_select_wechat=resource.getIdentifier("gr_huawei_select_wechat", idType, packName);
		id.gr_huawei_pay_part_layout_alipay=resource.getIdentifier("gr_huawei_pay_part_layout_alipay", idType, packName);
		id.gr_huawei_pay_part_layout_wechat=resource.getIdentifier("gr_huawei_pay_part_layout_wechat", idType, packName);
		// The ids ending in _dialog are separate names from those without the suffix, for example
		// gr_account_register_account versus gr_account_register_account_dialog; each pair is
		// resolved by two separate calls and gives two different IDs.
		id.gr_account_register_account_dialog = resource.getIdentifier("gr_account_register_account_dialog",idType, packName);
		id.gr_account_register_password_dialog = resource.getIdentifier("gr_account_register_password_dialog",idType, packName);
		id.gr_cbox_register_agreement = resource.getIdentifier("gr_cbox_register_agreement",idType, packName);
		id.gr_tv_register_agreement = resource.getIdentifier("gr_tv_register_agreement",idType, packName);
		id.gr_register_del_account_dialog = resource.getIdentifier("gr_register_del_account_dialog",idType, packName);;
		id.gr_register_del_password_dialog = resource.getIdentifier("gr_register_del_password_dialog",idType, packName);;
		id.gr_account_register_log_dialog = resource.getIdentifier("gr_account_register_log_dialog",idType,packName);
		id.gr_webview_register_agreement = resource.getIdentifier("gr_webview_register_agreement",idType, packName);;
		id.gr_setpwd_account_dialog = resource.getIdentifier("gr_setpwd_account_dialog",idType,packName);
		id.gr_setpwd_password_dialog = resource.getIdentifier("gr_setpwd_password_dialog",idType,packName);
		id.gr_setpwd_del_account_dialog = resource.getIdentifier("gr_setpwd_del_account_dialog",idType,packName);
		id.gr_setpwd_del_password_dialog = resource.getIdentifier("gr_setpwd_del_password_dialog",idType,packName);
		id.gr_setpwd_log_dialog = resource.getIdentifier("gr_setpwd_log_dialog",idType,packName);
		id.gr_webview_online_service = resource.getIdentifier("gr_webview_online_service",idType, packName);;
		// gr_online_close_btn is filled from the resource named yj_online_close_btn; the yj_
		// literal is what must match the layout.
		id.gr_online_close_btn = resource.getIdentifier("yj_online_close_btn",idType, packName);;
		id.gr_online_service_forgetpwd = resource.getIdentifier("gr_online_service_forgetpwd",idType, packName);
		id.gr_forgetpwd_account_dialog = resource.getIdentifier("gr_forgetpwd_account_dialog",idType,packName);
		id.gr_forgetpwd_phone_dialog = resource.getIdentifier("gr_forgetpwd_phone_dialog",idType,packName);
		id.gr_code_forgetpwd_dialog = resource.getIdentifier("gr_code_forgetpwd_dialog",idType,packName);
		id.gr_getcode_forgetpwd_dialog = resource.getIdentifier("gr_getcode_forgetpwd_dialog",idType,packName);
		id.gr_account_forgetpwd_log_dialog = resource.getIdentifier("gr_account_forgetpwd_log_dialog",idType,packName);
		id.gr_password_method_one = resource.getIdentifier("gr_password_method_one",idType,packName);
		id.gr_password_method_two = resource.getIdentifier("gr_password_method_two",idType,packName);
		id.gr_password_i_know = resource.getIdentifier("gr_password_i_know",idType,packName);
		id.gr_topbar = resource.getIdentifier("gr_topbar", idType, packName);
		id.gr_titlepanel = resource.getIdentifier("gr_titlepanel", idType, packName);
		id.gr_content = resource.getIdentifier("gr_content", idType,packName);
		id.gr_webview_title_bar = resource.getIdentifier("gr_webview_title_bar", idType,packName);;
		// Filled from the yj_ name under type id, so it is a view ID even though
		// layout.yj_game_main holds a layout ID under the same name.
		id.gr_game_main = resource.getIdentifier("yj_game_main", idType, packName);
		id.gr_web_load_progress = resource.getIdentifier("gr_web_load_progress", idType, packName);;
		id.gr_game_error_layout = resource.getIdentifier("gr_game_error_layout", idType, packName);;
		id.gr_account_layout = resource.getIdentifier("gr_account_layout",idType, packName);;
		id.gr_account_login_account = resource.getIdentifier("gr_account_login_account",idType, packName);;
		id.gr_account_login_password = resource.getIdentifier("gr_account_login_password",idType, packName);;
		id.gr_account_login_more = resource.getIdentifier("gr_account_login_more",idType, packName);;
		id.gr_forget_password_layout = resource.getIdentifier("gr_forget_password_layout",idType, packName);;
		id.gr_login_forget_password = resource.getIdentifier("gr_login_forget_password",idType, packName);;
		id.gr_account_login_reg_tips = resource.getIdentifier("gr_account_login_reg_tips",idType, packName);;
		id.gr_account_login_reg = resource.getIdentifier("gr_account_login_reg",idType,packName);;
		id.gr_account_login_reg_phone = resource.getIdentifier("gr_account_login_reg_phone", idType,packName);
		id.gr_account_login_log = resource.getIdentifier("gr_account_login_log",idType, packName);;
		id.gr_login_progress = resource.getIdentifier("gr_login_progress",idType, packName);;
		// gr_login_remote is filled from the view id yj_login_remote, which is also the name of a
		// drawable resolved earlier into drawable.yj_login_remote.
		id.gr_login_remote = resource.getIdentifier("yj_login_remote",idType, packName);;
		id.gr_login_del_account = resource.getIdentifier("gr_login_del_account",idType, packName);;
		id.gr_login_del_password = resource.getIdentifier("gr_login_del_password",idType, packName);;
		id.gr_history_account = resource.getIdentifier("gr_history_account",idType, packName);;
		id.gr_account_is_select = resource.getIdentifier("gr_account_is_select",idType, packName);;
		id.gr_error_image = resource.getIdentifier("gr_error_image",idType, packName);;
		id.gr_error_desc = resource.getIdentifier("gr_error_desc", idType,packName);;
		id.gr_logout_account = resource.getIdentifier("gr_logout_account",idType, packName);;
		id.gr_current_account = resource.getIdentifier("gr_current_account",idType, packName);;
		id.gr_pay_title_bar_layout = resource.getIdentifier("gr_pay_title_bar_layout",idType, packName);;
		id.gr_alipayButton = resource.getIdentifier("gr_alipayButton",idType, packName);;
		id.gr_weChatButton = resource.getIdentifier("gr_weChatButton",idType, packName);;
		id.gr_upmpButton = resource.getIdentifier("gr_upmpButton",idType, packName);;
		id.gr_web_recharge_layout = resource.getIdentifier("gr_web_recharge_layout",idType, packName);;
		id.gr_web_recharge_close = resource.getIdentifier("gr_web_recharge_close",idType, packName);;
		id.gr_show_exchange_rate_text = resource.getIdentifier("gr_show_exchange_rate_text",idType, packName);
		id.gr_money_count = resource.getIdentifier("gr_money_count",idType, packName);;
		id.gr_money_unit = resource.getIdentifier("gr_money_unit",idType, packName);;
		id.gr_sure_button = resource.getIdentifier("gr_sure_button", idType,packName);;
		id.gr_personcenter_homepage = resource.getIdentifier("gr_personcenter_homepage", idType,packName);
		id.gr_personcenter_msg = resource.getIdentifier("gr_personcenter_msg", idType,packName);
		id.gr_personcenter_gift = resource.getIdentifier("gr_personcenter_gift", idType,packName);
		id.gr_personcenter_bbs = resource.getIdentifier("gr_personcenter_bbs", idType,packName);
		id.gr_frame_scroll = resource.getIdentifier("gr_frame_scroll", idType,packName);
		id.gr_scrollview_pay_fragment = resource.getIdentifier("gr_scrollview_pay_fragment", idType,packName);
		id.gr_help_scroll = resource.getIdentifier("gr_help_scroll", idType,packName);
		id.gr_help_change = resource.getIdentifier("gr_help_change", idType,packName);
		id.gr_icon_show_2 = resource.getIdentifier("gr_icon_show_2", idType,packName);
		id.gr_text_2 = resource.getIdentifier("gr_text_2", idType,packName);
		id.gr_icon_2 = resource.getIdentifier("gr_icon_2", idType,packName);
		id.gr_pay_help_3_item_tv = resource.getIdentifier("gr_pay_help_3_item_tv",idType,packName);
		// The field name gr_pay_intercept_okButtom and the lookup key gr_pay_intercept_ok differ;
		// the key is what the layout must declare.
		id.gr_pay_intercept_okButtom = resource.getIdentifier("gr_pay_intercept_ok",idType,packName);
		id.gr_pay_intercept_msg = resource.getIdentifier("gr_pay_intercept_msg",idType,packName);
		id.gr_icon_show = resource.getIdentifier("gr_icon_show", idType,packName);
		// gr_text is filled from yj_text, while its neighbours gr_text_2 and gr_icon look up their
		// own gr_ names, so the two text fields follow different naming rules in the XML.
		id.gr_text = resource.getIdentifier("yj_text", idType,packName);
		id.gr_icon = resource.getIdentifier("gr_icon", idType,packName);
		id.gr_pay_pass_exit = resource.getIdentifier("gr_pay_pass_exit", idType,packName);
		id.gr_pay_success_tips = resource.getIdentifier("gr_pay_success_tips", idType,packName);
		id.gr_pay_pass_show_result = resource.getIdentifier("gr_pay_pass_show_result", idType,packName);
		id.gr_login_progress_dialog = resource.getIdentifier("gr_login_progress_dialog", idType,packName);
		id.gr_login_remote_dialog = resource.getIdentifier("gr_login_remote_dialog", idType,packName);
		id.gr_progressdialog_content = resource.getIdentifier("gr_progressdialog_content", idType,packName);
		// gr_account_register_quick comes from yj_account_register_quick under type id;
		// layout.yj_account_register_quick holds the layout ID for the same name.
		id.gr_account_register_quick = resource.getIdentifier("yj_account_register_quick", idType, packName);
		id.gr_set_password_old = resource.getIdentifier("gr_set_password_old", idType, packName);
		id.gr_set_password_new = resource.getIdentifier("gr_set_password_new", idType, packName);
		id.gr_set_password_confirm = resource.getIdentifier("gr_set_password_confirm", idType, packName);
		id.gr_home_game_guide = resource.getIdentifier("gr_home_game_guide", idType, packName);
		id.gr_home_game_exchange = resource.getIdentifier("gr_home_game_exchange", idType, packName);
		id.gr_home_feedback = resource.getIdentifier("gr_home_feedback", idType, packName);
		id.gr_bbs_game_icon = resource.getIdentifier("gr_bbs_game_icon", idType, packName);
		id.gr_title_bar_button_left = resource.getIdentifier("gr_title_bar_button_left", idType, packName);
		id.gr_title_bar_title = resource.getIdentifier("gr_title_bar_title",idType,packName);;
		id.gr_title_bar_progressbar = resource.getIdentifier("gr_title_bar_progressbar",idType,packName);;
		id.gr_title_left_btn_id = resource.getIdentifier("gr_title_left_btn_id",idType,packName);;
		id.gr_title_progress_bar_id = resource.getIdentifier("gr_title_progress_bar_id",idType,packName);;
		id.gr_title_right_btn_id = resource.getIdentifier("gr_title_right_btn_id",idType,packName);;
		id.gr_title_txt_id = resource.getIdentifier("gr_title_txt_id",idType,packName);;
		id.gr_webview_goForward = resource.getIdentifier("gr_webview_goForward",idType,packName);;
		id.gr_webview_goBack = resource.getIdentifier("gr_webview_goBack",idType,packName);;
		id.gr_webview_control = resource.getIdentifier("gr_webview_control",idType,packName);;
		id.gr_bbs_game_name = resource.getIdentifier("gr_bbs_game_name", idType,packName);
		id.gr_frame_service_tel = resource.getIdentifier("gr_frame_service_tel", idType,packName);
		id.gr_webview_layout = resource.getIdentifier("gr_webview_layout", idType, packName);
		id.gr_title = resource.getIdentifier("gr_title", idType, packName);
		// gr_version_update is the view id named yj_version_update, not the layout of that name.
		id.gr_version_update = resource.getIdentifier("yj_version_update", idType, packName);
		id.gr_progress_tip = resource.getIdentifier("gr_progress_tip", idType, packName);
		id.gr_time = resource.getIdentifier("gr_time", idType, packName);
		id.gr_personal_center_changebindphone_layout = resource.getIdentifier("gr_personal_center_changebindphone_layout", idType, packName);
		id.gr_personal_center_changebindemail_layout = resource.getIdentifier("gr_personal_center_changebindemail_layout", idType, packName);
		id.gr_personal_center_changebindphone_status = resource.getIdentifier("gr_personal_center_changebindphone_status", idType, packName);
		id.gr_personal_center_changebindemail_status = resource.getIdentifier("gr_personal_center_changebindemail_status", idType, packName);
		id.gr_personal_center_changepwd_layout = resource.getIdentifier("gr_personal_center_changepwd_layout", idType, packName);
		id.gr_personal_center_persondata_layout = resource.getIdentifier("gr_personal_center_persondata_layout", idType, packName);
		id.gr_changepwd_confirm_btn = resource.getIdentifier("gr_changepwd_confirm_btn", idType, packName);
		id.gr_changepwd_confirm_pwd = resource.getIdentifier("gr_changepwd_confirm_pwd", idType, packName);
		id.gr_changepwd_new_pwd = resource.getIdentifier("gr_changepwd_new_pwd", idType, packName);
		id.gr_changepwd_old_pwd = resource.getIdentifier("gr_changepwd_old_pwd", idType, packName);
		id.gr_bindingphone_code_btn = resource.getIdentifier("gr_bindingphone_code_btn", idType, packName);
		id.gr_bindingphone_code_edit = resource.getIdentifier("gr_bindingphone_code_edit", idType, packName);
		id.gr_bindingphone_phone_Btn = resource.getIdentifier("gr_bindingphone_phone_Btn", idType, packName);
		id.gr_bindingphone_phone_edit = resource.getIdentifier("gr_bindingphone_phone_edit", idType, packName);
		// gr_bindingphone_tips is the view id named yj_bindingphone_tips;
		// string.yj_bindingphone_tips holds the string ID for the same name.
		id.gr_bindingphone_tips = resource.getIdentifier("yj_bindingphone_tips", idType, packName);
		id.gr_forgetpwd_account_edit = resource.getIdentifier("gr_forgetpwd_account_edit", idType, packName);
		id.gr_forgetpwd_code_btn = resource.getIdentifier("gr_forgetpwd_code_btn", idType, packName);
		id.gr_forgetpwd_code_edit = resource.getIdentifier("gr_forgetpwd_code_edit", idType, packName);
		id.gr_forgetpwd_phone_btn = resource.getIdentifier("gr_forgetpwd_phone_btn", idType, packName);
		id.gr_forgetpwd_phone_edit = resource.getIdentifier("gr_forgetpwd_phone_edit", idType, packName);
		id.gr_pay_kinds = resource.getIdentifier("gr_pay_kinds", idType, packName);
		id.gr_pay_money = resource.getIdentifier("gr_pay_money", idType, packName);
		id.gr_pay_fragment_pay_money = resource.getIdentifier("gr_pay_fragment_pay_money", idType, packName);
		id.gr_pay_fragment_pay_game = resource.getIdentifier("gr_pay_fragment_pay_game", idType, packName);
		id.gr_pay_fragment_pay_account = resource.getIdentifier("gr_pay_fragment_pay_account", idType, packName);
		id.gr_pay_sdkversion = resource.getIdentifier("gr_pay_sdkversion", idType, packName);
		id.gr_phone_qq = resource.getIdentifier("gr_phone_qq", idType, packName);
		id.gr_floatPersoncenter = resource.getIdentifier("gr_floatPersoncenter", idType, packName);
		id.gr_floatClose = resource.getIdentifier("gr_floatClose", idType, packName);
		id.gr_img_gamenotife = resource.getIdentifier("gr_img_gamenotife", idType, packName);
		id.gr_tv_noticetitle = resource.getIdentifier("gr_tv_noticetitle", idType, packName);
		id.gr_img_closegamenotice = resource.getIdentifier("gr_img_closegamenotice", idType, packName);
		id.gr_ll_login_progress = resource.getIdentifier("gr_ll_login_progress", idType, packName);
		id.gr_personcenter_fragment = resource.getIdentifier("gr_personcenter_fragment", idType, packName);
		id.gr_msg_img = resource.getIdentifier("gr_msg_img", idType, packName);
		id.gr_tv_msg_title = resource.getIdentifier("gr_tv_msg_title", idType, packName);
		id.gr_tv_msg_date = resource.getIdentifier("gr_tv_msg_date", idType, packName);
		id.gr_msg_gotomsg = resource.getIdentifier("gr_msg_gotomsg", idType, packName);
		id.gr_tv_msg_content = resource.getIdentifier("gr_tv_msg_content", idType, packName);
		id.gr_listview_fragment_msg = resource.getIdentifier("gr_listview_fragment_msg", idType, packName);
		id.gr_listview_fragment_download = resource.getIdentifier("gr_listview_fragment_download", idType, packName);
		id.gr_img_gameicon = resource.getIdentifier("gr_img_gameicon", idType, packName);
		id.gr_tv_gamename = resource.getIdentifier("gr_tv_gamename", idType, packName);
		id.gr_tv_game_introduce = resource.getIdentifier("gr_tv_game_introduce", idType, packName);
		id.gr_btn_download = resource.getIdentifier("gr_btn_download", idType, packName);
		id.gr_msg_part_logo = resource.getIdentifier("gr_msg_part_logo", idType, packName);
		id.gr_gift_part_logo = resource.getIdentifier("gr_gift_part_logo", idType, packName);
		id.gr_tv_notify_percentum = resource.getIdentifier("gr_tv_notify_percentum", idType, packName);
		id.gr_pb_notify = resource.getIdentifier("gr_pb_notify", idType, packName);
		id.gr_tv_notify_apkname = resource.getIdentifier("gr_tv_notify_apkname", idType, packName);
		id.gr_tv_notify_apklength = resource.getIdentifier("gr_tv_notify_apklength", idType, packName);
		id.gr_tv_notify_speed = resource.getIdentifier("gr_tv_notify_speed", idType, packName);
		id.gr_img_notify_gameicon = resource.getIdentifier("gr_img_notify_gameicon", idType, packName);
		id.gr_rbtn_gift_allgift = resource.getIdentifier("gr_rbtn_gift_allgift", idType, packName);
		id.gr_rbtn_gift_alreadygift = resource.getIdentifier("gr_rbtn_gift_alreadygift", idType, packName);
		id.gr_ll_getgiftdata = resource.getIdentifier("gr_ll_getgiftdata", idType, packName);
		id.gr_listview_fragment_gift = resource.getIdentifier("gr_listview_fragment_gift", idType, packName);
		id.gr_gift_gameicon = resource.getIdentifier("gr_gift_gameicon", idType, packName);
		id.gr_tv_gift_name = resource.getIdentifier("gr_tv_gift_name", idType, packName);
		id.gr_tv_gift_surplus = resource.getIdentifier("gr_tv_gift_surplus", idType, packName);
		id.gr_tv_gift_deadline = resource.getIdentifier("gr_tv_gift_deadline", idType, packName);
		id.gr_btn_getgift = resource.getIdentifier("gr_btn_getgift", idType, packName);
		id.gr_gift_gameicon_detail = resource.getIdentifier("gr_gift_gameicon_detail", idType, packName);
		id.gr_tv_gift_name_detail = resource.getIdentifier("gr_tv_gift_name_detail", idType, packName);
		id.gr_tv_gift_surplus_detail = resource.getIdentifier("gr_tv_gift_surplus_detail", idType, packName);
		id.gr_tv_gift_deadline_detail = resource.getIdentifier("gr_tv_gift_deadline_detail", idType, packName);
		id.gr_tv_back_detail = resource.getIdentifier("gr_tv_back_detail", idType, packName);
		id.gr_tv_gift_content_detail = resource.getIdentifier("gr_tv_gift_content_detail", idType, packName);
		id.gr_btn_lookforgamecode = resource.getIdentifier("gr_btn_lookforgamecode", idType, packName);
		id.gr_tv_gift_getgift_detail = resource.getIdentifier("gr_tv_gift_getgift_detail", idType, packName);
		id.gr_btn_lookforgamecode_port = resource.getIdentifier("gr_btn_lookforgamecode_port", idType, packName);
		id.gr_tv_msg_account_detail = resource.getIdentifier("gr_tv_msg_account_detail", idType, packName);
		id.gr_tv_msg_content_detail = resource.getIdentifier("gr_tv_msg_content_detail", idType, packName);
		id.gr_tv_msg_from_detail = resource.getIdentifier("gr_tv_msg_from_detail", idType, packName);
		id.gr_tv_msg_date_detail = resource.getIdentifier("gr_tv_msg_date_detail", idType, packName);
		id.gr_tv_msg_back_detail = resource.getIdentifier("gr_tv_msg_back_detail", idType, packName);
		id.gr_img_detail_gameicon = resource.getIdentifier("gr_img_detail_gameicon", idType, packName);
		id.gr_tv_detail_gamename = resource.getIdentifier("gr_tv_detail_gamename", idType, packName);
		id.gr_tv_detail_gameintroduce = resource.getIdentifier("gr_tv_detail_gameintroduce", idType, packName);
		id.gr_img_detail_back = resource.getIdentifier("gr_img_detail_back", idType, packName);
		id.gr_img_icon_suregame = resource.getIdentifier("gr_img_icon_suregame", idType, packName);
		id.gr_tv_gamename_suregame = resource.getIdentifier("gr_tv_gamename_suregame", idType, packName);
		id.gr_download_cencal = resource.getIdentifier("gr_download_cencal", idType, packName);
		id.gr_download_sure = resource.getIdentifier("gr_download_sure", idType, packName);
		id.gr_relat_gifttitle = resource.getIdentifier("gr_relat_gifttitle", idType, packName);
		id.gr_relat_giftcode = resource.getIdentifier("gr_relat_giftcode", idType, packName);
		id.gr_relat_getgift_getting = resource.getIdentifier("gr_relat_getgift_getting", idType, packName);
		id.gr_img_icon_giftdetail = resource.getIdentifier("gr_img_icon_giftdetail", idType, packName);
		id.gr_giftname_detail = resource.getIdentifier("gr_giftname_detail", idType, packName);
		id.gr_tv_giftcode = resource.getIdentifier("gr_tv_giftcode", idType, packName);
		id.gr_getgiftcode_copy = resource.getIdentifier("gr_getgiftcode_copy", idType, packName);
		// The floating-menu ids come in a plain set and in left and right sets; each is a distinct
		// name and a distinct ID.
		id.gr_rl_float_layout = resource.getIdentifier("gr_rl_float_layout",idType,packName);
		id.gr_rg_float_radiogroup = resource.getIdentifier("gr_rg_float_radiogroup",idType,packName);
		id.gr_rbtn_float_homepage = resource.getIdentifier("gr_rbtn_float_homepage",idType,packName);
		id.gr_rbtn_float_msg = resource.getIdentifier("gr_rbtn_float_msg",idType,packName);
		id.gr_rbtn_float_gift = resource.getIdentifier("gr_rbtn_float_gift",idType,packName);
		id.gr_rbtn_float_suggest = resource.getIdentifier("gr_rbtn_float_suggest",idType,packName);
		// img_floatwindows has no prefix, so it shares the host app's id namespace; any view in
		// the package declared with that id has this same number.
		id.img_floatwindows = resource.getIdentifier("img_floatwindows",idType,packName);
		// gr_web_recharge is filled from the view id yj_web_recharge; layout.yj_web_recharge is
		// the layout of that name.
		id.gr_web_recharge = resource.getIdentifier("yj_web_recharge",idType,packName);
		id.gr_webview_alipay_hint = resource.getIdentifier("gr_webview_alipay_hint",idType,packName);
		// The right and left variants are separate ids, so code must pick the set that matches the
		// layout it inflated; an id from the other set makes findViewById return null in that
		// tree.
		id.gr_rbtn_float_homepage_right = resource.getIdentifier("gr_rbtn_float_homepage_right",idType,packName);
		id.gr_rbtn_float_msg_right = resource.getIdentifier("gr_rbtn_float_msg_right",idType,packName);
		id.gr_rbtn_float_gift_right = resource.getIdentifier("gr_rbtn_float_gift_right",idType,packName);
		id.gr_rbtn_float_suggest_right = resource.getIdentifier("gr_rbtn_float_suggest_right",idType,packName);
		id.gr_rbtn_float_homepage_left = resource.getIdentifier("gr_rbtn_float_homepage_left",idType,packName);
		id.gr_rbtn_float_msg_left = resource.getIdentifier("gr_rbtn_float_msg_left",idType,packName);
		id.gr_rbtn_float_gift_left = resource.getIdentifier("gr_rbtn_float_gift_left",idType,packName);
		id.gr_rbtn_float_suggest_left = resource.getIdentifier("gr_rbtn_float_suggest_left",idType,packName);
		id.gr_rg_float_radiogroup_right = resource.getIdentifier("gr_rg_float_radiogroup_right",idType,packName);
		id.gr_rg_float_radiogroup_left = resource.getIdentifier("gr_rg_float_radiogroup_left",idType,packName);
		id.gr_contorl_center_promtlayout = resource.getIdentifier("gr_contorl_center_promtlayout",idType,packName);
		id.gr_contorl_center_inputlayout = resource.getIdentifier("gr_contorl_center_inputlayout",idType,packName);
		id.gr_contorl_center_clauselayout = resource.getIdentifier("gr_contorl_center_clauselayout",idType,packName);
		id.gr_contorl_center_buttomlayout = resource.getIdentifier("gr_contorl_center_buttomlayout",idType,packName);
		id.gr_titlebar = resource.getIdentifier("gr_titlebar",idType,packName);
		
		// phone_binding and game_specifiedmsglayout carry no prefix and share the host app's id
		// namespace like img_floatwindows.
		id.phone_binding = resource.getIdentifier("phone_binding",idType,packName);
		id.game_specifiedmsglayout = resource.getIdentifier("game_specifiedmsglayout",idType,packName);
		// The exit and tip-dialog ids are the last lookups in init; nothing after them depends on
		// their values.
		id.gr_exit_sure = resource.getIdentifier("gr_exit_sure",idType,packName);
		id.gr_exit_cencal = resource.getIdentifier("gr_exit_cencal",idType,packName);
		id.gr_tip_dialogfragment_msg = resource.getIdentifier("gr_tip_dialogfragment_msg",idType,packName);
		id.gr_tip_dialogfragment_cancel_btn = resource.getIdentifier("gr_tip_dialogfragment_cancel_btn",idType,packName);
		id.gr_tip_dialogfragment_confirm_btn = resource.getIdentifier("gr_tip_dialogfragment_confirm_btn",idType,packName);
	}
	
	/**
	 * Layout resource IDs, assigned only by init. Adding an entry takes two edits, a field here
	 * and an assignment in init; a field without an assignment still compiles and stays 0 until it
	 * is inflated and fails. Declaration order here need not match the order of the lookups.
	 */
	public final static class layout {
		public static	int  yj_account_register_quick;
		public static	int  yj_account_register_phone;
		public static	int  yj_forget_password;
		public static	int  yj_frame;
		public static	int  yj_game_content;
		public static	int  yj_game_main;
		public static	int  yj_login;
		public static	int  yj_login_history_popup;
		public static	int  yj_network_error;
		public static	int  yj_pay_choice_money;
		public static	int  yj_pay_frame;
		public static	int  yj_pay_frame_ysdk;
		public static	int  yj_pay_frame_gaore;
		public static	int  yj_pay_frame_vivo;
		public static	int  yj_pay_frame_xiaomi;
		public static	int  yj_pay_frame_oppo;
		public static	int  yj_pay_frame_huawei;
		public static	int  yj_personcenter_frame;
		public static   int yj_pay_help;
		public static 	int yj_pay_help_3_item;
		public static   int yj_pay_pass;
		public static 	int yj_pay_intercept;
		public static   int yj_pay_intercept_ysdk;
		public static  	int yj_progressdialog;
		public static   int yj_register;
		public static	int yj_register_title;
		public static   int yj_set_password;
		public static   int yj_show_home_menu;
		public static   int yj_title_bar;
		public static   int yj_webview_frame;
		public static   int yj_version_update;
		public static   int yj_personal_center;
		public static   int yj_homepage;
		public static   int yj_changepwd_layout;
		public static	int yj_bindingphone_layout;
		public static   int yj_bindingphone;
		public static  int yj_forgetpwd_layout;
		public static int yj_pay_fragement_center;
		public static int yj_pay_fragement_kinds;
		public static int yj_pay_fragement_money;
		public static int yj_register_agreement;
		public static int yj_setpwd;
		public static int yj_changepwd;
		public static int yj_forgetpwd;
		public static int yj_online_service;
		public static int yj_pay_gridview_item;
		public static int yj_msg;
		public static int yj_gift;
		public static int yj_kefu;
		public static int yj_fcm_layout;
		public static int yj_fcm;
		public static int yj_float_mark;
		public static int yj_float_menu;
		public static int yj_gamenotice;
		public static int yj_web_recharge;
		public static int yj_exit_fragment;
		public static int yj_tip_dialogfragment;

		public static int yj_service_floatwindow;
		public static int yj_floatview_right_bg;
		public static int yj_floatview_left_bg;
		public static int yj_floatview_popumenu;
		public static int yj_downloadgame_sure;
		public static int yj_getgiftcode_pop;
		public static int yj_msg_fragment_detail;
		public static int yj_personcenter_gameintroduce;
		public static int yj_gift_fragment_detail;
		public static int yj_listview_fragment_personcenter_gift;
		public static int yj_notificationbar;
		public static int yj_listview_fragment_personcenter_download;
		public static int yj_listview_fragment_personcenter_msg;
		public static int yj_personcenter_msg_fragment;
		public static int yj_personcenter_homepage_fragment;
		public static int yj_personcenter_gift_fragment;
		public static int yj_personcenter_download_fragment;
	}
	/**
	 * Drawable resource IDs filled by init; each field is an ID to pass to a setter such as
	 * setImageResource or setBackgroundResource, not a Drawable object.
	 */
	public final static class drawable {
		public static	int  yj_pay_select_true_vivo;
		public static	int  yj_pay_select_false_vivo;
		public static	int  yj_pay_select_true_oppo;
		public static	int  yj_pay_select_false_oppo;
		public static	int  yj_pay_select_true_huawei;
		public static	int  yj_pay_select_false_huawei;
		public static	int  yj_xiaomi_pay_select_background;
		public static	int  yj_xiaomi_pay_unselected_background;
		public static  int yj_download_check_small;
		public static  int yj_gift_check_small;
		public static  int yj_homepage_check_small;
		public static  int yj_msg_check_small;
		public static  int yj_toolbar_normalbtn_right;
		public static  int yj_toolbar_normalbtn_left;
		public static  int yj_toolbar_normalbtn;
		public static  int yj_popbackground_left;
		public static  int yj_popbackground_right;
		public static int toolbar_selectbtn;
		public static int yj_homepage_check;
		public static int yj_msg_check;
		public static int yj_gift_check;
		public static int yj_download_check;
		
		public static int game2324_box_left;
		public static int game2324_box_right;
		public static int menubackground_nor;
		public static int yj_msg_notice;
		public static int yj_msg_notice_already;
		
		public static int yj_floatview_msg_nor;
		public static int yj_floatview_homepage_nor;
		public static int yj_floatview_gift_nor;
		public static int yj_rbtn_msg_selector;
		public static int yj_rbtn_gift_selector;
		public static int yj_rbtn_homepage_selector;
		public static int yj_rbtn_bbs_selector;
		public static int yj_floatview_msg_check;
		public static int yj_floatview_gift_check;
        public static int homepage_check;
        public static int msg_check;
        public static int floatview_msg;
		public static int yj_already_gotomsg;
		public static int yj_gotomsg;
		
		
		public static int yj_all_bg;
		public static int yj_background_xml;
		public static int yj_blue_bg;
		public static int yj_blue_bg_press;
		public static int yj_choice_item_bg;
		public static int yj_choice_item_bg_select;
		public static int yj_forget_know;
		public static int yj_forget_know_press;
		public static int yj_forget_know_selector;
		public static int yj_game_detail;
		public static int yj_game_error_bg;
		public static int yj_game_face;
		public static int yj_game_head;
		public static int yj_green_bg;
		public static int yj_green_bg_press;
		public static int yj_input_bg;
		public static int yj_login_dropdown;
		public static int yj_login_dropdown_bg;
		public static int yj_login_dropdown_icon;
		public static int yj_login_dropdown_press;
		public static int yj_login_to_login;
		public static int yj_login_to_login_press;
		public static int yj_login_to_login_selector;
		public static int yj_login_to_register;
		public static int yj_login_to_register_press;
		public static int yj_login_to_register_selector;
		public static int yj_pass_horizontal_line;
		public static int yj_pay_alipay_bgl;
		public static int yj_pay_ensure_btn;
		public static int yj_pay_ensure_btn_bg;
		public static int yj_pay_ensure_btn_press;
		public static int yj_progress_large;
		public static int yj_registerbox_off;
		public static int yj_registerbox_on;
		public static int yj_selector_blue;
		public static int yj_selector_green;
		public static int yj_square_checkbox_button;
		public static int yj_title_back;
		public static int yj_title_back_bg;
		public static int yj_title_back_press;
		public static int yj_title_bg;
		public static int yj_title_right;
		public static int yj_title_right_bg;
		public static int yj_title_right_press;
		public static int yj_top_close;
		public static int yj_true;
		public static int yj_xline;
		public static int yj_pay_upmp_port;
		public static int yj_inputlayoutbg;
		public static int yj_register_auto_selector;
		public static int yj_choice_button;
		public static int yj_choice_card_input;
		public static int yj_choice_checked;
		public static int yj_choice_default;
		public static int yj_choice_outer_bg;
		public static int yj_choice_prompt;
		public static int yj_history_dropdown_select;
		public static int yj_history_dropdown_user;
		public static int yj_login_bg;
		public static int yj_login_logo;
		public static int yj_login_remote;
		public static int yj_pay_content_bg;
		public static int yj_platform_logo;
        public static int yj_service_tel;
        public static int yj_login_default_del;
        public static int yj_progressdialog_bg;
        public static int yj_progressdialog_icon;
        public static int yj_flow_image;
        public static int yj_bbs_menu_top;//首页菜单上
        public static int yj_bbs_menu_top_press;//点击后的菜单上
        public static int yj_bbs_menu_mid;//首页菜单中
        public static int yj_bbs_menu_mid_press;//点击后的菜单中
        public static int yj_bbs_menu_bottom;//首页菜单下
        public static int yj_bbs_menu_bottom_press;//点击后的菜单下
        public static int yj_bbs_menu_top_selector;//首页菜单上实体模式
        public static int yj_bbs_menu_mid_selector;//首页菜单中实体
        public static int yj_bbs_menu_bottom_selector;//首页菜单下实体
        public static int yj_bbs_logo;
        public static int yj_webview_goforward;
        public static int yj_webview_goback;
        public static int yj_webview_goback_selector;
        public static int yj_webview_goforward_selector;
        public static int yj_bbs_icon;
        public static int yj_password;
        public static int yj_repeat_enter;
        public static int yj_pop_back;
        public static int yj_alipay_land;
        public static int yj_alipay_port;
        public static int yj_demo_u16_original;
        public static int yj_wxpayfail;
        public static int yj_wxpayfail_port;
        
        public static int yj_checkbox_true;
        public static int yj_checkbox_false;
        public static int yj_checkbox_autologin;
	}
	/**
	 * View IDs filled by init. Field names use gr_ even where the XML name uses yj_ or has no
	 * prefix; the literal passed to getIdentifier in init, not the field name, is what must match
	 * the layouts.
	 */
	public final static class id 
    { 
		public static int gr_text_item;
		public static int gr_consumer_hotline;
		public static int gr_qq_online_service;
		public static int gr_online_service;
		public static int gr_kefu_sdkversion;
		public static int gr_kefu_phone_layout_dialog;
		public static int gr_kefu_online_layout_dialog;
		public static int gr_kefu_qqonline_layout_dialog;
		public static int gr_kefu_phone_tv_dialog;
		public static int gr_personal_center_fcm_layout;
		public static int gr_personal_center_fcm_status;
		public static int gr_realname_edit;
		public static int gr_idCard;
		public static int gr_fcm_confirm_btn;
		public static int gr_account_register_account;
		public static int gr_account_register_password;
		public static int gr_account_register_is_agree;
		public static int gr_account_register_show_password;
		public static int gr_register_button;
		public static int gr_register_login_button;
		public static int gr_register_phone_input_number;
		public static int gr_register_phone_input_code;
		public static int gr_register_phone_input_password;
		public static int gr_register_phone_verification_code;
		public static int gr_register_phone_submit_regitser;
		public static int gr_cbox_showpwd;
		public static int gr_dialog_title_bar_button_left;
		public static int gr_dialog_title_bar_button_right;
		public static int gr_dialog_title_bar_button;
		public static int gr_gaore_dialog_title_bar_titletext;
		public static int gr_gaore_dialog_title_bar_button_close;
		public static int gr_pay_paymoney_gaore;
		public static int gr_pay_gamename_gaore;
		public static int gr_pay_rolename_gaore;
		public static int gr_pay_gaore_layout_wechat;
		public static int gr_pay_gaore_layout_alipay;
		public static int gr_pay_gaore_kf_phone;
		public static int gr_pay_gaore_layout_wechat_discount;
		public static int gr_pay_gaore_layout_alipay_discount;
		public static int gr_ysdk_dialog_title_bar_titletext;
		public static int gr_ysdk_dialog_title_bar_button_close;
		public static int gr_ysdk_pay_game_coin;
		public static int gr_ysdk_pay_rmb_coin;
		public static int gr_ysdk_pay_part_layout_weichat;
		public static int gr_ysdk_pay_part_img_weichat;
		public static int gr_ysdk_pay_part_layout_alipay;
		public static int gr_ysdk_pay_part_img_alipay;
		public static int gr_ysdk_pay_part_layout_qqwallet;
		public static int gr_ysdk_pay_part_layout_qqcoin;
		public static int gr_ysdk_pay_part_layout_qqcard;
		public static int gr_ysdk_pay_part_layout_phonecard;
		public static int gr_vivo_dialog_title_bar_titletext;
		public static int gr_vivo_dialog_title_bar_button_close;
		public static int gr_vivo_pay_game_coin;
		public static int gr_vivo_pay_part_layout_weichat;
		public static int gr_vivo_pay_part_layout_alipay;
		public static int gr_vivo_select_alipay;
		public static int gr_vivo_select_weichat;
		public static int gr_vivo_pay_comfirm;
		public static int gr_xiaomi_pay_game_coin;
		public static int gr_xiaomi_pay_game_price;
		public static int gr_xiaomi_pay_part_layout_weichat;
		public static int gr_xiaomi_pay_part_layout_alipay;
		public static int gr_xiaomi_pay_select_iv_weichat;
		public static int gr_xiaomi_pay_select_iv_alipay;
		public static int gr_xiaomi_pay_comfirm;
		public static int gr_xiaomi_pay_comfirm_text;
		public static int gr_oppo_dialog_title_bar_button_back;
		public static int gr_oppo_dialog_pay_money;
		public static int gr_oppo_pay_comfirm;
		public static int gr_oppo_pay_part_layout_alipay;
		public static int gr_oppo_pay_part_layout_weichat;
		public static int gr_oppo_select_alipay;
		public static int gr_oppo_select_weichat;
		public static int gr_huawei_dialog_title_bar_button_back;
		public static int gr_huawei_dialog_pay_money;
		public static int gr_huawei_dialog_will_pay_money;
		public static int gr_huawei_pay_comfirm;
		public static int gr_huawei_select_alipay;
		public static int gr_huawei_select_wechat;
		public static int gr_huawei_pay_part_layout_alipay;
		public static int gr_huawei_pay_part_layout_wechat;
		public static int gr_account_register_account_dialog;
		public static int gr_account_register_password_dialog;
		public static int gr_cbox_register_agreement;
		public static int gr_tv_register_agreement;
		public static int gr_register_del_account_dialog;
		public static int gr_register_del_password_dialog;
		public static int gr_account_register_log_dialog;
		public static int gr_webview_register_agreement;
		public static int gr_setpwd_account_dialog;
		public static int gr_setpwd_password_dialog;
		public static int gr_setpwd_del_account_dialog;
		public static int gr_setpwd_del_password_dialog;
		public static int gr_setpwd_log_dialog;
		public static int gr_webview_online_service;
		public static int gr_online_close_btn;
		public static int gr_online_service_forgetpwd;
		public static int gr_forgetpwd_account_dialog;
		public static int gr_forgetpwd_phone_dialog;
		public static int gr_code_forgetpwd_dialog;
		public static int gr_getcode_forgetpwd_dialog;
		public static int gr_account_forgetpwd_log_dialog;
		public static int gr_password_method_one;
		public static int gr_password_method_two;
		public static int gr_password_i_know;
		public static int gr_topbar;
		public static int gr_titlepanel;
		public static int gr_content;
		public static int gr_webview_title_bar;
		public static int gr_game_main;
		public static int gr_web_load_progress;
		public static int gr_game_error_layout;
		public static int gr_account_layout;
		public static int gr_account_login_account;
		public static int gr_account_login_password;
		public static int gr_account_login_more;
		public static int gr_forget_password_layout;
		public static int gr_login_forget_password;
		public static int gr_account_login_reg_tips;
		public static int gr_account_login_reg;
		public static int gr_account_login_reg_phone;
		public static int gr_account_login_log;
		public static int gr_login_progress;
		public static int gr_login_remote;
		public static int gr_login_del_account;
		public static int gr_login_del_password;
		public static int gr_history_account;
		public static int gr_account_is_select;
		public static int gr_error_image;
		public static int gr_error_desc;
		public static int gr_logout_account;
		public static int gr_current_account;
		public static int gr_pay_title_bar_layout;
		public static int gr_alipayButton;
		public static int gr_weChatButton;
		public static int gr_upmpButton;
		public static int gr_web_recharge_layout;
		public static int gr_web_recharge_close;
		public static int gr_show_exchange_rate_text;
		public static int gr_money_count;
		public static int gr_money_unit;
		public static int gr_sure_button;
		public static int gr_personcenter_homepage;
		public static int gr_personcenter_msg;
		public static int gr_personcenter_gift;
		public static int gr_personcenter_bbs;
		public static int gr_frame_scroll;
		public static int gr_scrollview_pay_fragment;
		public static int gr_help_scroll;
		public static int gr_help_change;
		public static int gr_icon_show_2;
		public static int gr_text_2;
		public static int gr_icon_2;
		public static int gr_pay_help_3_item_tv;
		public static int gr_pay_intercept_okButtom;
		public static int gr_pay_intercept_msg;
		public static int gr_icon_show;
		public static int gr_text;
		public static int gr_icon;
		public static int gr_pay_pass_exit;
		public static int gr_pay_success_tips;
		public static int gr_pay_pass_show_result;
		public static int gr_login_progress_dialog;
		public static int gr_login_remote_dialog;
		public static int gr_progressdialog_content;
		public static int gr_account_register_quick;
		public static int gr_set_password_old;
		public static int gr_set_password_new;
		public static int gr_set_password_confirm;
		public static int gr_home_game_guide;
		public static int gr_home_game_exchange;
		public static int gr_home_feedback;
		public static int gr_bbs_game_icon;
		public static int gr_title_bar_button_left;
		public static int gr_title_bar_title;
		public static int gr_title_bar_progressbar;
		public static int gr_title_left_btn_id;
		public static int gr_title_progress_bar_id;
		public static int gr_title_right_btn_id;
		public static int gr_title_txt_id;
		public static int gr_webview_goForward;
		public static int gr_webview_goBack;
		public static int gr_webview_control;
		public static int gr_bbs_game_name;
		/**
		 * Declared among the gr_ fields though its lookup sits near the end of init; where a field
		 * is declared has no effect on how it is resolved.
		 */
		public static int game_specifiedmsglayout;
		public static int gr_frame_service_tel;
		public static int gr_webview_layout;
		public static int gr_title;
		public static int gr_version_update;
		public static int gr_progress_tip;
		public static int gr_time;
		public static int gr_personal_center_changebindphone_layout;
		public static int gr_personal_center_changebindemail_layout;
		public static int gr_personal_center_changebindphone_status;
		public static int gr_personal_center_changebindemail_status;
		public static int gr_personal_center_changepwd_layout;
		public static int gr_personal_center_persondata_layout;
		public static int gr_changepwd_confirm_btn;
		public static int gr_changepwd_confirm_pwd;
		public static int gr_changepwd_new_pwd;
		public static int gr_changepwd_old_pwd;
		public static int gr_bindingphone_code_btn;
		public static int gr_bindingphone_code_edit;
		public static int gr_bindingphone_phone_Btn;
		public static int gr_bindingphone_phone_edit;
		public static int gr_bindingphone_tips;
		public static int gr_forgetpwd_account_edit;
		public static int gr_forgetpwd_code_btn;
		public static int gr_forgetpwd_code_edit;
		public static int gr_forgetpwd_phone_btn;
		public static int gr_forgetpwd_phone_edit;
		public static int gr_pay_kinds;
		public static int gr_pay_money;
		/**
		 * Resolved under its own unprefixed name, like game_specifiedmsglayout above.
		 */
		public static int phone_binding;
		public static int gr_pay_fragment_pay_money;
		public static int gr_pay_fragment_pay_game;
		public static int gr_pay_fragment_pay_account;
		public static int gr_pay_sdkversion;
		public static int gr_phone_qq;
		public static int gr_floatPersoncenter;
		public static int gr_floatClose;
		public static int gr_img_gamenotife;
		public static int gr_tv_noticetitle;
		public static int gr_img_closegamenotice;
		public static int gr_ll_login_progress;
		public static int gr_personcenter_fragment;
		public static int gr_msg_img;
		public static int gr_tv_msg_title;
		public static int gr_tv_msg_date;
		public static int gr_msg_gotomsg;
		public static int gr_tv_msg_content;
		public static int gr_listview_fragment_msg;
		public static int gr_listview_fragment_download;
		public static int gr_img_gameicon;
		public static int gr_tv_gamename;
		public static int gr_tv_game_introduce;
		public static int gr_btn_download;
		public static int gr_msg_part_logo;
		public static int gr_gift_part_logo;
		public static int gr_tv_notify_percentum;
		public static int gr_pb_notify;
		public static int gr_tv_notify_apkname;
		public static int gr_tv_notify_apklength;
		public static int gr_tv_notify_speed;
		public static int gr_img_notify_gameicon;
		public static int gr_rbtn_gift_allgift;
		public static int gr_rbtn_gift_alreadygift;
		public static int gr_ll_getgiftdata;
		public static int gr_listview_fragment_gift;
		public static int gr_gift_gameicon;
		public static int gr_tv_gift_name;
		public static int gr_tv_gift_surplus;
		public static int gr_tv_gift_deadline;
		public static int gr_btn_getgift;
		public static int gr_gift_gameicon_detail;
		public static int gr_tv_gift_name_detail;
		public static int gr_tv_gift_surplus_detail;
		public static int gr_tv_gift_deadline_detail;
		public static int gr_tv_back_detail;
		public static int gr_tv_gift_content_detail;
		public static int gr_btn_lookforgamecode;
		public static int gr_tv_gift_getgift_detail;
		public static int gr_btn_lookforgamecode_port;
		public static int gr_tv_msg_account_detail;
		public static int gr_tv_msg_content_detail;
		public static int gr_tv_msg_from_detail;
		public static int gr_tv_msg_date_detail;
		public static int gr_tv_msg_back_detail;
		public static int gr_img_detail_gameicon;
		public static int gr_tv_detail_gamename;
		public static int gr_tv_detail_gameintroduce;
		public static int gr_img_detail_back;
		public static int gr_img_icon_suregame;
		public static int gr_tv_gamename_suregame;
		public static int gr_download_cencal;
		public static int gr_download_sure;
		public static int gr_relat_gifttitle;
		public static int gr_relat_giftcode;
		public static int gr_relat_getgift_getting;
		public static int gr_img_icon_giftdetail;
		public static int gr_giftname_detail;
		public static int gr_tv_giftcode;
		public static int gr_getgiftcode_copy;
		public static int gr_rl_float_layout;
		public static int gr_rg_float_radiogroup;
		public static int gr_rbtn_float_homepage;
		public static int gr_rbtn_float_msg;
		public static int gr_rbtn_float_gift;
		public static int gr_rbtn_float_suggest;
		public static int img_floatwindows;
		public static int gr_web_recharge;
		public static int gr_webview_alipay_hint;
		public static int gr_rbtn_float_homepage_right;
		public static int gr_rbtn_float_msg_right;
		public static int gr_rbtn_float_gift_right;
		public static int gr_rbtn_float_suggest_right;
		public static int gr_rbtn_float_homepage_left;
		public static int gr_rbtn_float_msg_left;
		public static int gr_rbtn_float_gift_left;
		public static int gr_rbtn_float_suggest_left;
		public static int gr_rg_float_radiogroup_right;
		public static int gr_rg_float_radiogroup_left;
		public static int gr_contorl_center_promtlayout;
		public static int gr_contorl_center_inputlayout;
		public static int gr_contorl_center_clauselayout;
		public static int gr_contorl_center_buttomlayout;
		public static int gr_titlebar;
		public static int gr_exit_sure;
		public static int gr_exit_cencal;
		public static int gr_tip_dialogfragment_msg;
		public static int gr_tip_dialogfragment_cancel_btn;
	    public static int gr_tip_dialogfragment_confirm_btn;
    }
	/**
	 * String resource IDs. The text itself comes from Context.getString or Resources.getString
	 * with the ID, which applies the current locale, so one ID can yield different text per
	 * language; getString with 0 throws a not-found exception.
	 */
	public final static class string {
		public static int yj_topbar_ret;
		public static int yj_img_desc;
		public static int yj_network_error;
		public static int yj_unknown_error;
		public static int yj_input_form_error;
		public static int yj_register_already_exist;
		public static int yj_is_logining;
		public static int yj_register_success;
		public static int yj_is_registering;
		public static int yj_error_parameters;
		public static int yj_password_null;
		public static int yj_grAcount_check;
		public static int yj_error_input;
		public static int yj_progress_wait;
		public static int yj_fcm_title;
		public static int yj_changepwd_title;
		public static int yj_personal_center_bindphone;
		public static int yj_bindingphone_tips;
		public static int yj_phoneandqq;
		public static int yj_grphone;
		public static int yj_show_cancel;
		public static int yj_show_ensure;
		public static int yj_title_back;
		public static int yj_title_help;
		public static int yj_title_exit;
		public static int yj_important_update;
		public static int yj_version_force_normal_2;
		public static int yj_version_force_normal;
		public static int yj_version_intro_normal_2;
		public static int yj_version_intro_normal;
		public static int yj_update_tip;
		public static int yj_update_now;
		public static int yj_cancel;
		public static int yj_app_download_progress_1;
		public static int yj_app_download_progress_2;
		public static int yj_app_download_progress_3;
		public static int yj_version_update_download_percent;
		public static int yj_downapp_finish_instant;
		public static int yj_downapp_install_confirm_title;
		public static int yj_instant;
		public static int yj_version_update_loaded;
		public static int yj_version_update_loading;
		public static int yj_version_download_progress;
		public static int yj_version_download_progress_2;
		public static int yj_operation_frequently;
		public static int yj_personal_center_bindphone_no;
		/**
		 * Filled from the host-level app_name entry rather than a yj_ name.
		 */
		public static int app_name;
	}
	/**
	 * String-array IDs, resolved with the "array" type.
	 */
	public final static class array {
		public static int yj_alipay_choice;
	}
	/**
	 * Style IDs filled by init, for theme and animation-style parameters.
	 */
	public final static class style {
		public static  int yj_AppTheme;
		public static  int yj_LoginDialog;
		public static  int yj_LoginDialog_red;
		public static  int yj_TipDialog;
		public static  int yj_PayDialog_ysdk;
		public static  int yj_PayDialog_vivo;
		public static  int yj_dialogWindowAnim;
		public static  int yj_login_input_area;
		public static  int yj_help_1_level_style;
		public static  int yj_help_2_level_style;
		public static  int yj_help_3_level_style;
		public static  int yj_pay_outer_area;
		public static  int yj_pay_inner_area;
		public static  int yj_pay_choice_view_style;
		public static  int yj_pay_help_level_1;
		public static  int yj_pay_help_level_2;
		public static  int yj_pay_help_level_3;
		public static  int yj_title_text_style;
		public static  int yj_title_btn_text_style;
		public static  int yj_content_text_style;
		public static  int yj_pay_text_clause;
		public static  int yj_pay_text_yellow;
		public static  int yj_pay_text_yellow_more;
		public static  int yj_option_edittext_style;
		public static  int yj_option_textview_style;
		public static  int yj_option_margin_style;
		public static  int yj_option_item_margin_style;
		public static  int yj_textview_0;
		public static  int yj_popwindow_anim_style;
	}
	/**
	 * Anim resource IDs filled by init.
	 */
	public final static class anim {
		public static int yj_login_anim;
	}
	/**
	 * Color resource IDs filled by init; resolve each to an ARGB value before drawing.
	 */
	public final static class color {
		public static int yj_white;
		public static int yj_black;
		public static int yj_blue;
	}
	/**
	 * Dimension resource IDs filled by init; resolve each to pixels with the Resources dimension
	 * getters.
	 */
	public final static class dimen {
		public static int yj_margin_size;
		public static int yj_option_item_marginLeft;
		public static int yj_register_agreement_text_size;
		public static int yj_portrait_add_text_size;
		public static int yj_option_margin_top;
		public static int yj_pay_tip_text_size;
		public static int yj_platform_image_size;
		public static int yj_20;
	}
	/**
	 * Unlike the other groups, its members are final and set by field initialisers, not by init,
	 * so calling init does not change them.
	 */
	public final static class styleable {
		/**
		 * The array is built when the styleable class is first initialised and copies the int
		 * values attr holds at that moment; anything assigned to attr afterwards is not seen by
		 * this array.
		 */
		public static final int[] GrRoundBGRelativeLayout = new int[] { attr.yj_corner_radius, attr.yj_custom_background };
		public static final int GrRoundBGRelativeLayout_gr_corner_radius = 1;
		public static final int GrRoundBGRelativeLayout_gr_custom_background = 0;
	}
	/**
	 * Public and non-final with the default value 0 until some code assigns them; they must hold
	 * their attribute IDs before styleable is first touched for the array above to carry those
	 * IDs.
	 */
	public final static class attr {
		public static int yj_corner_radius;
		public static int yj_custom_background;
	}
}
