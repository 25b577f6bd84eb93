/*
 * Shows a form for adding a delivery address and sends it to the server. onCreate binds views,
 * loads the stored user and creates the city picker before bindListeners attaches handlers, and
 * the picker's selection fills province, city and county. The add button checks the fields in a
 * fixed order, stops at the first failure with a toast, and only then calls submitAddress.
 * submitAddress posts the form and closes the screen when the response status is 200. onResume and
 * onPause mark page start and end with StatService.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CityPicker;
import app.util.CommonDialogs;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnAddAddress)
    public Button btnAddAddress;
    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.tvCity)
    public TextView tvCity;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.etTag)
    public EditText etTag;
    @BindView(R.id.switchButton)
    public Switch switchButton;
    @BindView(R.id.tvAreaTextLeft)
    public TextView tvAreaTextLeft;
    @BindView(R.id.ivAreaIconRight)
    public ImageView ivAreaIconRight;

    public CityPicker cityPicker;
    /**
     * Accepts exactly 11 digits: one of the listed three-digit prefixes followed by eight digits.
     * "13912345678" matches, while "12012345678" fails on its prefix.
     */
    public String phoneRegex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])" + "|(18[0-9])|(19[89]))\\d{8}$"; // 验证手机号

    /**
     * These stay empty until the picker reports a selection, and the submit check rejects the form
     * while any of them is empty.
     */
    public String province = "";
    public String city = "";
    public String county = "";

    public UserBean userBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        // The user's id is read from this in submitAddress.
        userBean = AppDatabase.getUser(this);

        // The picker has to exist before bindListeners runs, because that method registers the
        // selection listener on it.
        cityPicker = new CityPicker(this);

        bindListeners();
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears field focus before finishing so the soft keyboard is not left open.
                hideKeyboard();
                finish();
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                cityPicker.showPicker();
            }
        });

        cityPicker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelected(String provinceM, String cityM, String countyM) {
                province = provinceM;
                city = cityM;
                county = countyM;
                // The three parts are joined with no separator for display. The separate fields
                // are what is sent.
                tvCity.setText(province + city + county);
                tvCity.setTextColor(Color.parseColor("#333333"));
            }
        });

        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check trims the input, so whitespace-only text counts as empty.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    CommonDialogs.showMessageToast(AddAddressActivity.this, "请检查信息是否填写完整");
                    return;
                }

                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    CommonDialogs.showMessageToast(AddAddressActivity.this, "请检查信息是否填写完整");
                    return;
                }

                // The length check comes before the pattern check, and both show the same message.
                // A wrong-length number such as "1391234567" is rejected here.
                if (etPhoneNumber.getText().toString().trim().length() != 11) {
                    CommonDialogs.showMessageToast(AddAddressActivity.this, "请输入正确的手机号码");
                    return;
                }

                if (!Pattern.compile(phoneRegex).matcher(etPhoneNumber.getText().toString().trim()).matches()) {
                    CommonDialogs.showMessageToast(AddAddressActivity.this, "请输入正确的手机号码");
                    return;
                }

                // All three picker values are required, so a form where the city was never chosen
                // is rejected.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
                    CommonDialogs.showMessageToast(AddAddressActivity.this, "请检查信息是否填写完整");
                    return;
                }

                if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    CommonDialogs.showMessageToast(AddAddressActivity.this, "请检查信息是否填写完整");
                    return;
                }

                submitAddress();
            }
        });
    }

    public final void submitAddress() {
        Map<String, String> params = new HashMap<>();
        // The keys are the form fields the add-address endpoint receives.
        params.put("userId", userBean.getUserId());
        params.put("consigneeName", etName.getText().toString().trim());
        params.put("consigneePhoneNumber", etPhoneNumber.getText().toString().trim());
        params.put("addressProvince", province);
        params.put("addressCity", city);
        params.put("addressCounty", county);
        params.put("addressDetail", etAddress.getText().toString().trim());
        // The switch is sent as "1" when checked and "0" otherwise.
        params.put("isDefault", switchButton.isChecked() ? "1" : "0");
        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(params, ApiUrls.ADD_ADDRESS_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(AddAddressActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                // The response body is parsed into a Result. If parsing yields null, nothing is
                // shown and the screen stays open.
                Result result = new Gson().fromJson(data, Result.class);

                if (result != null) {
                    // Only status 200 counts as success. Any other status shows the server's error
                    // message and keeps the form open for correction.
                    if (result.getStatus() == 200) {
                        ToastUtil.showShortToast(AddAddressActivity.this, "添加成功");
                        hideKeyboard();
                        finish();
                    } else {
                        CommonDialogs.showMessageToast(AddAddressActivity.this, result.getErrorMessage());
                    }

                }
            }
        });
    }

    /**
     * Each of the four text fields is checked separately, and only the field holding focus has it
     * cleared.
     */
    public final void hideKeyboard() {
        if (etName.isFocused()) {
            KeyboardUtils.clearTextFieldFocus(etName, AddAddressActivity.this);
        }

        if (etPhoneNumber.isFocused()) {
            KeyboardUtils.clearTextFieldFocus(etPhoneNumber, AddAddressActivity.this);
        }

        if (etTag.isFocused()) {
            KeyboardUtils.clearTextFieldFocus(etTag, AddAddressActivity.this);
        }

        if (etAddress.isFocused()) {
            KeyboardUtils.clearTextFieldFocus(etAddress, AddAddressActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session started in onResume, using the same page label so the two calls
        // pair up.
        StatService.onPageEnd(this, "AddAddressActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddAddressActivity");
    }
}
