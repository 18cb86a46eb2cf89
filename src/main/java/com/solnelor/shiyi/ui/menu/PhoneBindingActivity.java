package com.solnelor.shiyi.ui.menu;

/**
 * The phone binding screen under the name UIHelper.pushActPhoneBinding opens; it is
 * BindingPhoneActivity.
 */
public class PhoneBindingActivity extends BindingPhoneActivity {
}
