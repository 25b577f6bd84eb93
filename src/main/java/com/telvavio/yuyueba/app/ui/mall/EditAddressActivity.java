/*
 * Lets the user edit or delete an existing shipping address that arrives in the launching intent.
 * onCreate binds the views, loads the signed-in user, creates a CityPicker, fills the form through
 * loadAddress and then attaches the click handlers in setListeners. The region picked in the
 * CityPicker is kept in the province, city and county fields, which the submit handler checks and
 * editAddress sends. Save and delete each post a form map through ApiClient and parse the reply as
 * a Result with Gson. The screen closes only when the reply's status is 200.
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
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CityPicker;
import app.util.CommonDialogs;
import app.util.KeyboardUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditAddressActivity extends BaseActivity
{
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
    
    @BindView(R.id.tvDelete)
    public TextView tvDelete;
    
    // Mobile phone number format: 11 digits with known carrier prefixes
    public String phonePattern = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$";
    /**
     * Created in onCreate before setListeners runs, because setListeners registers the selection
     * listener on it.
     */
    public CityPicker citySelector;
    /**
     * Region parts kept apart from the tvCity label. loadAddress seeds them, each picker selection
     * replaces them, the submit handler checks them for emptiness and editAddress sends them as
     * three form fields.
     */
    public String province = "";
    public String city = "";
    public String county = "";
    /**
     * The address being edited. Both editAddress and deleteAddress send its id.
     */
    public GoodAddress address;
    /**
     * Signed-in user, read from AppDatabase in onCreate. editAddress reads its user id for the
     * request.
     */
    public UserBean user;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Binding must come before loadAddress, which writes into the bound views. The picker must
        // exist before setListeners attaches its listener.
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        citySelector = new CityPicker(this);
        loadAddress();
        setListeners();
    }
    
    public final void loadAddress()
    {
        // The launching intent must carry a GoodAddress under the key goodAddress, because every
        // following line reads from it.
        address = (GoodAddress) getIntent().getSerializableExtra("goodAddress");
        etName.setText(address.getConsigneeName());
        etPhoneNumber.setText(address.getConsigneePhoneNumber());
        // Seeding the region fields lets an unchanged address pass the region check on submit
        // without the picker being opened again.
        province = address.getAddressProvince();
        city = address.getAddressCity();
        county = address.getAddressCounty();
        // The three parts are joined with no separator, so province A, city B and county C show as
        // ABC.
        tvCity.setText(province + city + county);
        tvCity.setTextColor(Color.parseColor("#333333"));
        etAddress.setText(address.getAddressDetail());
        // Only the value 1 turns the switch on. 0 or any other value leaves it off.
        int isDefault = address.getIsDefault();
        if (isDefault == 1)
        {
            switchButton.setChecked(true);
        }
        else
        {
            switchButton.setChecked(false);
        }
    }
    
    public final void setListeners()
    {
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides any soft keyboard held by a focused field before the screen closes.
                hideKeyboardIfFocused();
                finish();
            }
        });
        
        tvCity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboardIfFocused();
                citySelector.showPicker();
            }
        });
        
        citySelector.setOnCitySelectListener(new CityPicker.OnCitySelectListener()
        {
            @Override
            public void onCitySelected(String provinceT, String cityT, String countyT)
            {
                province = provinceT;
                city = cityT;
                county = countyT;
                tvCity.setText(province + city + county);
                tvCity.setTextColor(Color.parseColor("#333333"));
            }
        });
        
        btnAddAddress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in a fixed order and stop at the first failure with a toast: name,
                // phone present, phone length, phone pattern, region, then detail address.
                // editAddress is called only when all of them pass.
                if (TextUtils.isEmpty(etName.getText().toString().trim()))
                {
                    CommonDialogs.showMessageToast(EditAddressActivity.this, "请检查信息是否填写完整");
                    return;
                }
                else
                {
                    if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()))
                    {
                        CommonDialogs.showMessageToast(EditAddressActivity.this, "请检查信息是否填写完整");
                        return;
                    }
                    else
                    {
                        // The length is measured after trimming, so a 10-digit entry such as
                        // 1381234567 is rejected here before the pattern is tried.
                        if (etPhoneNumber.getText().toString().trim().length() != 11)
                        {
                            CommonDialogs.showMessageToast(EditAddressActivity.this, "请输入正确的手机号码");
                            return;
                        }
                        else
                        {
                            // The pattern is compiled again on each click. 12012345678 passes the
                            // length check but fails here because no branch accepts 12 after the
                            // leading 1, while 13812345678 matches.
                            Pattern p = Pattern.compile(phonePattern);
                            Matcher m = p.matcher(etPhoneNumber.getText().toString().trim());
                            boolean b = m.matches();
                            if (!b)
                            {
                                CommonDialogs.showMessageToast(EditAddressActivity.this, "请输入正确的手机号码");
                                return;
                            }
                            // The region is checked from the fields, not from the label text, so
                            // any blank part blocks the save.
                            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county))
                            {
                                CommonDialogs.showMessageToast(EditAddressActivity.this, "请检查信息是否填写完整");
                                return;
                            }
                            else
                            {
                                if (TextUtils.isEmpty(etAddress.getText().toString().trim()))
                                {
                                    CommonDialogs.showMessageToast(EditAddressActivity.this, "请检查信息是否填写完整");
                                    return;
                                }
                                else
                                {
                                    editAddress();
                                }
                            }
                        }
                    }
                }
            }
        });
        
        tvDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletion happens only from onConfirm. Cancelling closes the dialog and does
                // nothing else.
                CommonDialogs.showConfirmDialog(EditAddressActivity.this, "是否删除该地址？", "取消", "确定", new CommonDialogs.ConfirmCancelListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        deleteAddress();
                    }
    
                    @Override
                    public void onCancel()
                    {
                    
                    }
                });
                
            }
        });
    }
    
    public final void deleteAddress()
    {
        // The delete request carries the address id as its only form field.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(address.getAddressId()));
        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(map, ApiUrls.DELETE_ADDRESS, new MainThreadCallback()
        {
            @Override
            public void onError(String errorMsg)
            {
                CommonDialogs.showMessageToast(EditAddressActivity.this, errorMsg);
            }
    
            @Override
            public void onSuccess(String data)
            {
                Gson gson = new Gson();
                // If Gson yields null, as it does for empty input, neither branch runs and the
                // screen stays open with no message.
                Result result = gson.fromJson(data, Result.class);
                if (result != null)
                {
                    // Only status 200 counts as success, and the screen then closes. Any other
                    // status shows the server's error message and leaves the screen open so the
                    // user can try again.
                    if (result.getStatus() == 200)
                    {
                        ToastUtil.showShortToast(EditAddressActivity.this, "删除成功");
                        hideKeyboardIfFocused();
                        finish();
                    }
                    else
                    {
                        CommonDialogs.showMessageToast(EditAddressActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }
    
    public final void editAddress()
    {
        // Apart from the user and address ids, every value comes from the current form or the
        // region fields, with the text inputs trimmed.
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("addressId", String.valueOf(address.getAddressId()));
        map.put("consigneeName", etName.getText().toString().trim());
        map.put("consigneePhoneNumber", etPhoneNumber.getText().toString().trim());
        map.put("addressProvince", province);
        map.put("addressCity", city);
        map.put("addressCounty", county);
        map.put("addressDetail", etAddress.getText().toString().trim());
        // The switch maps to the string 1 when checked and 0 otherwise, which mirrors how
        // loadAddress reads getIsDefault.
        String isDefault = "0";
        if (switchButton.isChecked())
        {
            isDefault = "1";
        }
        map.put("isDefault", isDefault);
        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(map, ApiUrls.EDIT_ADDRESS, new MainThreadCallback()
        {
            @Override
            public void onError(String errorMsg)
            {
                CommonDialogs.showMessageToast(EditAddressActivity.this, errorMsg);
            }
    
            @Override
            public void onSuccess(String data)
            {
                Gson gson = new Gson();
                // Handles the reply the same way as deleteAddress. A null result is ignored,
                // status 200 shows a success toast and closes the screen, and any other status
                // shows the returned error message.
                Result result = gson.fromJson(data, Result.class);
                if (result != null)
                {
                    if (result.getStatus() == 200)
                    {
                        ToastUtil.showShortToast(EditAddressActivity.this, "编辑成功");
                        hideKeyboardIfFocused();
                        finish();
                    }
                    else
                    {
                        CommonDialogs.showMessageToast(EditAddressActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }
    
    
    public final void hideKeyboardIfFocused()
    {
        // Each of the four edit fields is checked on its own, and the keyboard is hidden through
        // whichever one currently holds focus.
        if (etName.isFocused())
        {
            KeyboardUtils.hideKeyboard(etName, this);
        }
        
        if (etPhoneNumber.isFocused())
        {
            KeyboardUtils.hideKeyboard(etPhoneNumber, this);
        }
        
        if (etTag.isFocused())
        {
            KeyboardUtils.hideKeyboard(etTag, this);
        }
        
        if (etAddress.isFocused())
        {
            KeyboardUtils.hideKeyboard(etAddress, this);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The page name given here must match the one in onPause so the analytics service can pair
        // the start and end of this screen.
        StatService.onPageStart(this, "EditAddressActivity");
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPageEnd(this, "EditAddressActivity");
    }
}
