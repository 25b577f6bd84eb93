/*
 * Lets the user pick a delivery company from a list fetched from the server and returns the choice
 * to the calling screen. onCreate sets up a vertical list, then loadDeliveryCompanies fetches the
 * list and, on success, builds an adapter whose row click sets RESULT_OK with the chosen company
 * in the "deliveryCompany" extra and finishes. The back button finishes without setting a result,
 * so the caller receives RESULT_CANCELED.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.DeliveryCompany;
import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class AllDeliveryCompanyActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Null until the first successful response; the list stays empty before then and after a
     * failed request.
     */
    public DeliveryCompanyRecyclerAdapter deliveryCompanyAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_delivery_company);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        loadDeliveryCompanies();
        initBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AllDeliveryCompanyActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AllDeliveryCompanyActivity");
    }

    public final void loadDeliveryCompanies() {
        ApiClient apiClient = new ApiClient(this);
        // Passes null as the parameter map, so the request carries no parameters of its own.
        apiClient.get2(null, ApiUrls.DELIVERY_COMPANY_LIST, new MainThreadCallback() {

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(AllDeliveryCompanyActivity.this, message);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                // A null parse result is ignored, which leaves the list empty and shows no
                // message.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        String json = new Gson().toJson(result.getData());
                        List<DeliveryCompany> companies = new Gson().fromJson(json, new TypeToken<List<DeliveryCompany>>() {}.getType());

                        deliveryCompanyAdapter = new DeliveryCompanyRecyclerAdapter(AllDeliveryCompanyActivity.this, companies, new DeliveryCompanyRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                Intent intent = new Intent();
                                // Reads from the same companies list the adapter displays, so the
                                // tapped index maps to the tapped row. The cast selects the
                                // Serializable overload of putExtra.
                                intent.putExtra("deliveryCompany", (Serializable) companies.get(index));

                                // The result must be set before finish() for the caller to receive
                                // it.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        recyclerView.setAdapter(deliveryCompanyAdapter);

                    } else {
                        ToastUtil.showShortToast(AllDeliveryCompanyActivity.this, result.getErrorMessage());
                    }
                }
            }

        });
    }

    public final void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
