/*
 * Lets the user enter a category name and saves it on the server. The optional YuYueCategory extra
 * decides the mode. When the extra is present, its name fills the field, its id is sent as
 * shopCategoryId and the update URL is used; without it the add URL is used. A status of 200 sets
 * RESULT_OK and closes the screen. Any other reply keeps the screen open and shows a toast.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.YuYueCategory;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.ToastUtil;

/**
 * 添加/修改预约类目: with the extra "yuYueCategory" (from YuYueCategoryActivity) it renames that
 * category, otherwise it adds a new one for the user.
 */
public class AddYuYueCategoryActivity extends BaseActivity {
    public ImageView ivBack;
    public EditText etCategoryName;
    public TextView tvSave;
    /**
     * This is null in add mode. It is set once in onCreate and read again by save to choose the
     * request.
     */
    public YuYueCategory category;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yuyue_category);
        ivBack = findViewById(R.id.ivBack);
        etCategoryName = findViewById(R.id.etCategoryName);
        tvSave = findViewById(R.id.tvSave);
        // getSerializableExtra returns null when the extra is absent, which selects add mode.
        category = (YuYueCategory) getIntent().getSerializableExtra("yuYueCategory");
        if (category != null) {
            etCategoryName.setText(category.getCategoryName());
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public final void save() {
        String name = etCategoryName.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected here and no request
        // is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入类目名称");
            return;
        }
        // A user must already be stored locally, since its id goes with every request.
        UserBean user = AppDatabase.getUser(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("categoryName", name);
        if (category != null) {
            params.put("shopCategoryId", String.valueOf(category.getCategoryId()));
        }
        // Both URLs take the same params; in update mode they differ only by the extra
        // shopCategoryId.
        new ApiClient(this).post2(params, category == null ? ApiUrls.ADD_SHOP_CATEGORY_URL : ApiUrls.UPDATE_SHOP_CATEGORY_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result mResult = new Gson().fromJson(result, Result.class);
                // When Gson returns null, as it does for an empty body, neither branch runs and
                // the screen stays as it is with no message.
                if (mResult != null && mResult.getStatus() == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else if (mResult != null) {
                    ToastUtil.showLongToast(AddYuYueCategoryActivity.this, mResult.getErrorMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showLongToast(AddYuYueCategoryActivity.this, errorMessage);
            }
        });
    }
}
