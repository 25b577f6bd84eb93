/*
 * Edits up to four contact numbers, typed 1 to 4, and posts them for the stored user. `onCreate`
 * loads the user from the local database and reads the "contact" extra; `initView` then prefills
 * the fields and the per-type lists. On submit, `initData` appends one entry for each non-empty
 * field. If `totalContactList` then has anything, `returnResultContacts` posts all four fields in
 * a fixed order and finishes with RESULT_OK when the server answers status "200". The lists decide
 * only whether a post happens; the posted body is always built straight from the four fields.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.ContactsBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSetContactActivity extends AppCompatActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.et_weixin)
    EditText et_weixin;
    @BindView(R.id.et_telephone)
    EditText et_telephone;
    private boolean TitleIsEmpiy = false;

    /**
     * One list per contact type; each call of `initView` or `addContactDialog` appends to them and
     * nothing here removes entries.
     */
    private List<ContactsBean> qqBeanList = new ArrayList<>();
    private List<ContactsBean> wxBeanList = new ArrayList<>();
    private List<ContactsBean> phoneBeanList = new ArrayList<>();
    private List<ContactsBean> lineBeanList = new ArrayList<>();
    /**
     * Rebuilt after every change as qq, weixin, type 3, then type 4 entries. `keepData` only
     * checks that it is not empty.
     */
    private List<ContactsBean> totalContactList = new ArrayList<>();

    /**
     * `telephone` holds the type 3 number from `et_phone`, and `phone` holds the type 4 number
     * from `et_telephone`, despite the names.
     */
    private String telephone = "";
    private String qq = "";
    private String wx = "";
    private String phone = "";
    /**
     * JSON array string from the "contact" extra; null or empty skips the prefill.
     */
    private String contact;
    private UserDetailBean userBean = new UserDetailBean();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PublishSetContactActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "PublishSetContactActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcontacts);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        // Replaces the blank default bean; its user id goes into every posted entry.
        userBean = DBUtils.queryUserDetail(this);
        contact = getIntent().getStringExtra("contact");
        initView();
    }

    /**
     * Prefills the fields from a JSON array of ContactsBean. Type 1 goes to et_qq, 2 to et_weixin,
     * 3 to et_phone and 4 to et_telephone, as they are posted; any other number is skipped. With
     * several entries of one type, the last one's number is shown.
     */
    public void initView() {
        if (contact != null && contact.length() > 0) {
            Gson gson = new Gson();
            ContactsBean[] contactsBean = gson.fromJson(contact, ContactsBean[].class);
            if (contactsBean != null && contactsBean.length > 0) {
                for (ContactsBean contactsBean1 : contactsBean) {
                    // A non-numeric `contact_type` makes `parseInt` throw NumberFormatException
                    // and stops `onCreate`.
                    switch (Integer.parseInt(contactsBean1.getContact_type())) {
                        case 3:
                            phoneBeanList.add(contactsBean1);
                            et_phone.setText(contactsBean1.getContact_num());
                            telephone = contactsBean1.getContact_num();
                            break;
                        case 1:
                            qqBeanList.add(contactsBean1);
                            et_qq.setText(contactsBean1.getContact_num());
                            qq = contactsBean1.getContact_num();

                            break;
                        case 2:
                            wxBeanList.add(contactsBean1);
                            et_weixin.setText(contactsBean1.getContact_num());
                            wx = contactsBean1.getContact_num();

                            break;
                        case 4:
                            lineBeanList.add(contactsBean1);
                            et_telephone.setText(contactsBean1.getContact_num());
                            phone = contactsBean1.getContact_num();

                            break;
                    }
                }
                totalContactList.clear();
                totalContactList.addAll(qqBeanList);
                totalContactList.addAll(wxBeanList);
                totalContactList.addAll(phoneBeanList);
                totalContactList.addAll(lineBeanList);
            }

        }
    }

    /**
     * Checks the trimmed fields in type order 3, 1, 2, 4 and adds one entry per non-empty field.
     * Because the lists only grow, a prefilled number that is still in its field is counted twice,
     * and each submit tap adds another copy.
     */
    public void initData() {
        if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            addContactDialog(et_phone.getText().toString().trim(), 3);
        }
        if (!TextUtils.isEmpty(et_qq.getText().toString().trim())) {
            addContactDialog(et_qq.getText().toString().trim(), 1);
        }
        if (!TextUtils.isEmpty(et_weixin.getText().toString().trim())) {
            addContactDialog(et_weixin.getText().toString().trim(), 2);
        }
        if (!TextUtils.isEmpty(et_telephone.getText().toString().trim())) {
            addContactDialog(et_telephone.getText().toString().trim(), 4);
        }
    }

    /**
     * Builds a bean from the trimmed text and type, appends it to the matching list and updates
     * the matching string. A type outside 1 to 4 lands in no list, but the total is still rebuilt.
     */
    private void addContactDialog(String string, int contactType) {
        ContactsBean contactsBean = new ContactsBean();
        contactsBean.setContact_num(string);
        contactsBean.setContact_type(String.valueOf(contactType));
        switch (contactType) {
            case 3:
                phoneBeanList.add(contactsBean);
                telephone = contactsBean.getContact_num();

                break;
            case 1:
                qqBeanList.add(contactsBean);
                qq = contactsBean.getContact_num();

                break;
            case 2:
                wxBeanList.add(contactsBean);
                wx = contactsBean.getContact_num();

                break;
            case 4:
                lineBeanList.add(contactsBean);
                phone = contactsBean.getContact_num();

                break;
        }
        totalContactList.clear();
        totalContactList.addAll(qqBeanList);
        totalContactList.addAll(wxBeanList);
        totalContactList.addAll(phoneBeanList);
        totalContactList.addAll(lineBeanList);
    }

    /**
     * Example: with no "contact" extra and all fields blank, the total stays at size 0 and the
     * toast shows. If the screen was prefilled and the user then cleared every field, the entries
     * from `initView` remain, so the post still goes out with placeholders for all four fields.
     */
    @OnClick(R.id.my_order_edit)
    void keepData() {
        initData();
        if (totalContactList.size() > 0) {
            returnResultContacts();
        } else {
            Toast.makeText(this, "请添加联系方式后再提交！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Posts four indexed `contactLibraries` entries as a form to ADD_MANY_CONTACT.
     */
    private void returnResultContacts() {
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        // Back can cancel the dialog but a touch outside cannot; canceling only hides it, and the
        // call keeps running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        OkHttpClient mOkHttpClient = new OkHttpClient();
//创建一个Request
        FormBody.Builder requestBuilder = new FormBody.Builder();
        // Index 0 sends type 1 from `et_qq`, 1 sends type 2 from `et_weixin`, 2 sends type 3 from
        // `et_phone` and 3 sends type 4 from `et_telephone`. An empty field sends the fixed
        // placeholder text instead of being left out.
        for (int i = 0; i < 4; i++) {
            requestBuilder.add("contactLibraries[" + i + "].userId", userBean.getUserId());
            if (i == 0) {
                requestBuilder.add("contactLibraries[" + i + "].contactType", "1");
                requestBuilder.add("contactLibraries[" + i + "].contactNumber", !TextUtils.isEmpty(et_qq.getText().toString().trim()) ? et_qq.getText().toString().trim() : "暂无添加");
            }
            if (i == 1) {
                requestBuilder.add("contactLibraries[" + i + "].contactType", "2");
                requestBuilder.add("contactLibraries[" + i + "].contactNumber", !TextUtils.isEmpty(et_weixin.getText().toString().trim()) ? et_weixin.getText().toString().trim() : "暂无添加");
            }
            if (i == 2) {
                requestBuilder.add("contactLibraries[" + i + "].contactType", "3");
                requestBuilder.add("contactLibraries[" + i + "].contactNumber", !TextUtils.isEmpty(et_phone.getText().toString().trim()) ? et_phone.getText().toString().trim() : "暂无添加");
            }
            if (i == 3) {
                requestBuilder.add("contactLibraries[" + i + "].contactType", "4");
                requestBuilder.add("contactLibraries[" + i + "].contactNumber", !TextUtils.isEmpty(et_telephone.getText().toString().trim()) ? et_telephone.getText().toString().trim() : "暂无添加");
            }

        }
        FormBody formBody = requestBuilder.build();
        final Request request = new Request.Builder()
                .url(UrlPath.ADD_MANY_CONTACT)
                .post(formBody)
                .build();

        // OkHttp runs these callbacks on a background thread, so the dialog and toasts are touched
        // only inside `runOnUiThread`.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败的处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "添加联系方式" + response.toString());
                try {
                    //解析服务器返回的结果
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    //检查是否有状态码
                    if (jsonObject.has("status")) {

                        // The status is compared as the string "200", so a JSON number 200 also
                        // matches because `getString` converts it.
                        final String code = jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(PublishSetContactActivity.this, "添加成功");
                                    Intent intent = new Intent();
                                    // The result intent carries no extras; the caller only learns
                                    // that the save succeeded.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(PublishSetContactActivity.this, "添加失败");
                                }
                            }

                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(PublishSetContactActivity.this, "添加失败");
                        }
                    });
                }

            }
        });
    }

    @OnClick(R.id.ll_back)
    void back() {
        // Finishing without `setResult` gives the caller RESULT_CANCELED.
        finish();
    }
}
