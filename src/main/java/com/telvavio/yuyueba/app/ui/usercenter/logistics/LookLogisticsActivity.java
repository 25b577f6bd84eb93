/*
 * Lets the user look up shipment tracking by delivery number and shows the returned events in a
 * list. onCreate binds the views, sets up the list and listeners, fills the number field from the
 * launching intent's orderNumber extra, and queries at once. The search icon repeats the query for
 * whatever has been typed. queryLogistics sends the trimmed number as deliveryNumber; a successful
 * reply with events installs a fresh adapter and shows the content layout, and any other reply
 * shows the empty layout. A text watcher keeps the clear button's visibility in step with the
 * field's text.
 */
package com.telvavio.yuyueba.app.ui.usercenter.logistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.LogisticsData;
import com.telvavio.yuyueba.app.model.Result;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.ToastUtil;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LookLogisticsActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llClearLayout)
    public LinearLayout llClearLayout;
    @BindView(R.id.etOrderNumber)
    public EditText etOrderNumber;
    @BindView(R.id.ivSearch)
    public ImageView ivSearch;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llContentLayout)
    public LinearLayout llContentLayout;
    /**
     * Replaced by a new instance on each query that returns events; it stays null until the first
     * one does.
     */
    public LookLogisticsRecyclerAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_logistics);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        initRecyclerView();
        // Listeners are attached before the field is filled. Setting the intent's number therefore
        // also runs the text watcher, which shows the clear button when that number is non-empty.
        initListeners();
        String orderNumber = getIntent().getStringExtra("orderNumber");
        etOrderNumber.setText(orderNumber);
        // Unlike the search icon, this first query has no blank check; it runs even when the extra
        // is missing or blank.
        queryLogistics();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end call here and the page-start call in onResume use the same name, so the
        // stats service can pair them.
        StatService.onPageEnd(this , "LookLogisticsActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this , "LookLogisticsActivity");
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etOrderNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces counts as empty and hides
                // the clear button.
                if (TextUtils.isEmpty(etOrderNumber.getText().toString().trim())) {
                    llClearLayout.setVisibility(View.GONE);
                } else {
                    llClearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        llClearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which then hides this clear button.
                etOrderNumber.setText("");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a prompt toast; no request is sent.
                if (TextUtils.isEmpty(etOrderNumber.getText().toString().trim())) {
                    ToastUtil.showShortToast(LookLogisticsActivity.this, "请输入快递单号查询");
                } else {
                    queryLogistics();
                }
            }
        });
    }

    public final void initRecyclerView() {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public final void queryLogistics() {
        ApiClient apiClient = new ApiClient(LookLogisticsActivity.this);
        Map<String, String> parPrams = new HashMap<>();
        // Whitespace around the typed number is stripped before it is sent.
        parPrams.put("deliveryNumber", etOrderNumber.getText().toString().trim());
        apiClient.get2(parPrams, ApiUrls.LOOK_LOGISTICS_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMssage) {
                ToastUtil.showShortToast(LookLogisticsActivity.this, errorMssage);
            }

            @Override
            public void onSuccess(String content) {
                // If Gson yields null, for example for empty content, nothing on screen changes.
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData() is serialized back to JSON and parsed again, so its untyped
                        // form becomes a typed LogisticsData.
                        LogisticsData logisticsData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<LogisticsData>() {
                        }.getType());
                        // A missing object, a missing list and an empty list all count as no
                        // results and show the empty layout.
                        if (logisticsData != null && logisticsData.getData() != null && !logisticsData.getData().isEmpty()) {
                            adapter = new LookLogisticsRecyclerAdapter(LookLogisticsActivity.this, logisticsData.getData());
                            recyclerView.setAdapter(adapter);
                            llContentLayout.setVisibility(View.VISIBLE);
                            rlEmptyLayout.setVisibility(View.GONE);
                        } else {
                            llContentLayout.setVisibility(View.GONE);
                            rlEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any status other than 200 shows the server's message and the empty
                        // layout. The previous adapter stays attached but hidden.
                        ToastUtil.showShortToast(LookLogisticsActivity.this, result.getErrorMessage());
                        llContentLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


}
