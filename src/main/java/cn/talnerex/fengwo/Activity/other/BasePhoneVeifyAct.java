/*
 * Base for the phone number entry screen. It inflates the register layout, binds its views and
 * listeners, and enables submit only while the entered number, prefixed with the current country
 * code, converts to a non-empty international number and the agreement box is checked. The code
 * starts as +86, may be changed from the device locale, and is replaced by the country picker's
 * result. It registers message id 2032 and turns on keyboard hiding on touch.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.utils.CountryCodeHelper;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页，包括第三方注册
 */
public abstract class BasePhoneVeifyAct extends BaseAct {

    protected ItemViews headerViews;
    protected LinearLayout sinaAccountLayout;
    protected LinearLayout tencentAccountLayout;
    protected RelativeLayout thirdLoginLayout;
    protected EditText phoneInput;//手机号码
    protected CheckBox agreementCheckBox;//协议选择
    protected Button submitButton;//提交按钮
    protected RelativeLayout agreementLayout;
    protected RelativeLayout countryCodeLayout;
    protected TextView phoneTipsText;//手机提示
    protected ImageView clearButton;//清除按钮
    protected TextView countryCodeText;//国家名称
    protected TextView registerCountryCodeText;//国家区号
    protected TextView agreementText;//协议选择

    protected String phone;
    protected String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_register);
        registerMessageIds(2032);
        initViews();
        initDefaultCountry();
        setHideSoftInputOnTouch(true);
    }

    private void initViews() {
        headerViews = getHeader();
        sinaAccountLayout = (LinearLayout) findViewById(ViewIds.sina_account);
        tencentAccountLayout = (LinearLayout) findViewById(ViewIds.tencent_account);
        thirdLoginLayout = (RelativeLayout) findViewById(ViewIds.third_login_layout);
        phoneInput = (EditText) findViewById(ViewIds.phone_number);
        agreementCheckBox = (CheckBox) findViewById(ViewIds.agreement_checkbox);
        submitButton = (Button) findViewById(ViewIds.submit);
        // Set before initPhoneWatcher attaches the watcher, so every later updateSubmitState sees
        // a code; initDefaultCountry may still change it.
        countryCode = "+86";
        // getHeader returns null when binding fails, and the close listener is then not attached.
        if (headerViews != null) {
            headerViews.leftIcon.setOnClickListener(new CloseClickListener(this));
        }
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        submitButton.setOnClickListener(new PhoneRegisterClickListener(this).withAlert(ExtendOnClickListener.EAlertType.TOAST, this.getContext(), 1));
        agreementLayout = (RelativeLayout) findViewById(ViewIds.agreement_layout);
        phoneTipsText = (TextView) findViewById(ViewIds.register_phone_tips);
        agreementText = (TextView) findViewById(ViewIds.agreement_text_view);
        clearButton = (ImageView) findViewById(ViewIds.nickname_delete);
        countryCodeLayout = (RelativeLayout) findViewById(ViewIds.country_code_layout);
        countryCodeText = (TextView) findViewById(ViewIds.country_code);
        registerCountryCodeText = (TextView) findViewById(ViewIds.register_country_code);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        agreementText.setOnClickListener(new AgreementClickListener2(this));
        initPhoneWatcher();
    }

    private void initPhoneWatcher() {
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }


    /**
     * Input is trimmed and appended to the code, so "+86" and " 12345 " become "+8612345". Submit
     * is enabled only if CountryCodeHelper returns a non-empty string and the box is checked.
     */
    final void updateSubmitState() {
        String phoneNumber = phoneInput.getText().toString().trim();
        if ((CountryCodeHelper.toInternationalNumber(countryCode + phoneNumber)).length() > 0 && agreementCheckBox.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


    public void toSelectContryCode(View view) {
        ContryCodeAct.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only result code OK with data for request 23001. The raw selection text is
        // stored first, and parseCountryCode then replaces it with the plus-prefixed digits.
        if (23001 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            countryCode = data.getStringExtra("select_country");
            if (countryCode != null) {
                parseCountryCode(countryCode);// 提取的国家区号
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Keeps the last run of digits found, so a text such as "Name (+44)" yields "+44". The full
     * text becomes the country name and the plus form fills the code field.
     */
    private void parseCountryCode(String text) {
        String regEx = "\\d+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        String result = null;
        while (m.find()) {
            result = m.group();
        }
        countryCode = "+" + result.trim();
        registerCountryCodeText.setText(countryCode);
        countryCodeText.setText(text);
    }

    /**
     * Only a zh-TW device language or an English locale changes the default. Every other locale
     * keeps +86 and the layout's own texts.
     */
    private void initDefaultCountry() {
        String deviceLanguage = getDeviceLanguageCode();
        String language = Locale.getDefault().getLanguage();
        if (deviceLanguage != null && deviceLanguage.trim().equals("zh-TW")) {
            countryCode = "+886";
            countryCodeText.setText(StringResourceIds.tai_wan);
            registerCountryCodeText.setText("+886");
        } else if ("en".equals(language)) {
            countryCode = "+1"; // Default +1
            countryCodeText.setText(StringResourceIds.mei_guo);
            registerCountryCodeText.setText("+1");
        }
    }

    // 获取当前设备语言
    private static String getDeviceLanguageCode() {
        // For Chinese, country cn or tw gives zh-CN or zh-TW. Any other case returns the bare
        // language code, such as en or zh.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        }
        return language;
    }


}
