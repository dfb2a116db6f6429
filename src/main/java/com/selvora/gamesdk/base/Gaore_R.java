/*
 * Fills resource ids at runtime so the SDK can reference its views, layouts, strings, styles,
 * drawables, animation and color without a generated R class. init walks every nested class of
 * Gaore_R. It takes each nested class's simple name as the resource type and each field name as
 * the resource name, then writes the id found in the host app's package into that static field.
 * Until init has run every field reads 0, and a name with no matching resource also stays 0, so
 * init has to run before any code that inflates or reads these ids.
 */
package com.selvora.gamesdk.base;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * gamesdk 的资源 id（与 com.selvora.mobile.base.ResContainer 同样的做法）：各类型的 id 是可改的静态 int，
 * 字段名就是资源名，init 时用 getIdentifier 按名字查出。init 之前都是 0，找不到的资源也是 0。
 */
public final class Gaore_R {

	/**
	 * 按字段名查出每个嵌套类（类名就是资源类型）里的资源 id
	 */
	public static void init(Context context) {
		// Resources are looked up in the running app's own package, so the gaore_ resources must
		// be packaged into the host app under exactly these names.
		String packName = context.getPackageName();
		// getDeclaredClasses picks up every nested class, so a new nested class named after an
		// Android resource type is filled in with no other change.
		for (Class<?> holder : Gaore_R.class.getDeclaredClasses()) {
			// Each field must be a static int whose name matches the resource name exactly, case
			// included; gaore_bindingphone_phone_Btn, for example, only resolves to a resource
			// spelled with the capital B.
			for (Field field : holder.getDeclaredFields()) {
				try {
					// getIdentifier returns 0 for a missing resource rather than throwing, so a
					// misspelled field stays 0 and only fails later, for example when a layout id
					// of 0 is inflated. The null receiver works because the fields are static.
					field.setInt(null, context.getResources().getIdentifier(field.getName(), holder.getSimpleName(), packName));
				} catch (IllegalAccessException e) {
					// Setting a static final field throws IllegalAccessException, so the fields
					// must stay non-final. The failure is rethrown unchecked, which ends init at
					// that field and leaves every later field at 0.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/**
	 * View ids, resolved under resource type "id"; the dialogs and float windows pass them to
	 * findViewById.
	 */
	public static final class id {
		public static int gaore_account_forgetpwd_log_dialog, gaore_account_is_select, gaore_account_layout, gaore_account_login_account;
		public static int gaore_account_login_log, gaore_account_login_more, gaore_account_login_password, gaore_account_login_reg;
		public static int gaore_account_register_account, gaore_account_register_account_dialog, gaore_account_register_log_dialog;
		public static int gaore_account_register_password, gaore_account_register_password_dialog, gaore_account_register_show_password;
		public static int gaore_alipayButton, gaore_bbs_game_name, gaore_bindingphone_code_btn, gaore_bindingphone_code_edit;
		public static int gaore_bindingphone_logo, gaore_bindingphone_phone_Btn, gaore_bindingphone_phone_edit, gaore_bindingphone_tips;
		public static int gaore_cbox_register_agreement, gaore_cbox_showpwd, gaore_changepwd_confirm_btn, gaore_changepwd_confirm_pwd;
		public static int gaore_changepwd_logo, gaore_changepwd_new_pwd, gaore_changepwd_old_pwd, gaore_code_forgetpwd_dialog;
		public static int gaore_contorl_center_buttomlayout, gaore_contorl_center_clauselayout, gaore_contorl_center_inputlayout;
		public static int gaore_contorl_center_promtlayout, gaore_current_account, gaore_dialog_title_bar_button_left;
		public static int gaore_dialog_title_bar_button_right, gaore_dialog_title_bar_logo, gaore_dialog_title_bar_text;
		public static int gaore_fcm_confirm_btn, gaore_fcm_logo, gaore_forget_password_layout, gaore_forgetpwd_account_dialog;
		public static int gaore_forgetpwd_phone_dialog, gaore_frame_scroll, gaore_gaore_dialog_title_bar_button_close;
		public static int gaore_gaore_dialog_title_bar_titletext, gaore_getcode_forgetpwd_dialog, gaore_gift_part_logo;
		public static int gaore_history_account, gaore_home_feedback, gaore_home_game_exchange, gaore_home_game_guide;
		public static int gaore_idCard, gaore_img_floatwindows, gaore_kefu_online_layout_dialog, gaore_kefu_phone_layout_dialog;
		public static int gaore_kefu_phone_tv_dialog, gaore_kefu_qqonline_layout_dialog, gaore_kefu_sdkversion, gaore_ll_login_progress;
		public static int gaore_login_del_account, gaore_login_del_password, gaore_login_forget_password, gaore_login_progress;
		public static int gaore_login_remote, gaore_logout_account, gaore_pay_fragment_pay_account, gaore_pay_fragment_pay_game;
		public static int gaore_pay_fragment_pay_money, gaore_pay_gamename_gaore, gaore_pay_gaore_kf_phone, gaore_pay_gaore_layout_alipay;
		public static int gaore_pay_gaore_layout_alipay_discount, gaore_pay_gaore_layout_upmp, gaore_pay_gaore_layout_wechat;
		public static int gaore_pay_gaore_layout_wechat_discount, gaore_pay_intercept_msg, gaore_pay_intercept_okButtom;
		public static int gaore_pay_paymoney_gaore, gaore_pay_rolename_gaore, gaore_pay_sdkversion, gaore_personal_center_changebindphone_layout;
		public static int gaore_personal_center_changebindphone_status, gaore_personal_center_changepwd_layout, gaore_personal_center_fcm_layout;
		public static int gaore_personal_center_fcm_status, gaore_personcenter_fragment, gaore_phone_qq, gaore_rbtn_float_gift;
		public static int gaore_rbtn_float_homepage, gaore_rbtn_float_service, gaore_realname_edit, gaore_register_button;
		public static int gaore_register_del_account_dialog, gaore_register_del_password_dialog, gaore_register_login_button;
		public static int gaore_rg_float_radiogroup, gaore_scrollview_pay_fragment, gaore_setpwd_account_dialog, gaore_setpwd_del_account_dialog;
		public static int gaore_setpwd_del_password_dialog, gaore_setpwd_log_dialog, gaore_setpwd_password_dialog, gaore_show_exchange_rate_text;
		public static int gaore_sure_button, gaore_tip_dialogfragment_cancel_btn, gaore_tip_dialogfragment_confirm_btn;
		public static int gaore_tip_dialogfragment_msg, gaore_title_bar_button_left, gaore_title_bar_title, gaore_title_left_btn_id;
		public static int gaore_title_right_btn_id, gaore_title_txt_id, gaore_tv_register_agreement, gaore_upmpButton;
		public static int gaore_weChatButton, gaore_web_recharge, gaore_web_recharge_close, gaore_web_recharge_layout;
	}

	/**
	 * Layout ids, resolved under type "layout"; the dialogs and popups inflate them, for example
	 * gaore_forgetpwd and gaore_service_floatwindow.
	 */
	public static final class layout {
		public static int gaore_account_register_quick, gaore_bindingphone, gaore_bindingphone_layout, gaore_changepwd;
		public static int gaore_changepwd_layout, gaore_fcm, gaore_fcm_layout, gaore_floatview_left_bg, gaore_floatview_right_bg;
		public static int gaore_forgetpwd, gaore_gift, gaore_homepage, gaore_kefu, gaore_login, gaore_login_history_popup;
		public static int gaore_pay_fragement_kinds, gaore_pay_fragement_money, gaore_pay_frame, gaore_pay_frame_gaore;
		public static int gaore_pay_intercept, gaore_register, gaore_service_floatwindow, gaore_setpwd, gaore_show_home_menu;
		public static int gaore_tip_dialogfragment, gaore_web_recharge;
	}

	/**
	 * String ids, resolved under type "string"; code reads them through Context.getString or
	 * passes them to the toast helper.
	 */
	public static final class string {
		public static int gaore_account_login_button_left, gaore_account_login_title, gaore_account_register_hint_account;
		public static int gaore_account_register_hint_password, gaore_alipay_fail, gaore_bbs, gaore_bbs_game_area, gaore_bindingphone_tips;
		public static int gaore_changepwd_title, gaore_error_input, gaore_error_parameters, gaore_fcm_title, gaore_gaoreAcount_check;
		public static int gaore_input_form_error, gaore_is_checking, gaore_is_loading, gaore_is_logining, gaore_is_registering;
		public static int gaore_network_error, gaore_no_login, gaore_password_null, gaore_pay_alipay, gaore_pay_upmp, gaore_pay_wechat;
		public static int gaore_personal_center_bindphone, gaore_personal_center_changepwd, gaore_personal_center_fcm;
		public static int gaore_personal_center_gift, gaore_personal_center_homepage, gaore_personal_center_link, gaore_phoneandqq;
		public static int gaore_progress_wait, gaore_register_account_prompt, gaore_register_already_exist, gaore_register_success;
		public static int gaore_register_text, gaore_remote_call_failed, gaore_show_ensure, gaore_topbar_ret, gaore_unknown_error;
	}

	/**
	 * Style ids, resolved under type "style"; they are used as dialog themes and window
	 * animations.
	 */
	public static final class style {
		public static int gaore_LoginDialog, gaore_LoginDialog_red, gaore_TipDialog, gaore_dialogWindowAnim, gaore_textview_0;
	}

	/**
	 * Drawable ids, resolved under type "drawable"; the float ball swaps between
	 * gaore_toolbar_normalbtn and gaore_toolbar_normalbtn_left.
	 */
	public static final class drawable {
		public static int gaore_inputlayoutbg, gaore_login_to_register_selector, gaore_register_auto_selector_new, gaore_title_back_bg;
		public static int gaore_title_bg, gaore_title_right, gaore_toolbar_normalbtn, gaore_toolbar_normalbtn_left;
	}

	/**
	 * Animation id, resolved under type "anim".
	 */
	public static final class anim {
		public static int gaore_login_anim;
	}

	/**
	 * Color id, resolved under type "color".
	 */
	public static final class color {
		public static int gaore_black;
	}
}
