/*
 * Shows a vertical list of product categories for one navigation id, and each category carries its
 * own list of products. onCreateView binds the views, reads navigationId from the arguments, sets
 * up the layout manager and then starts the request. On success the JSON is parsed into
 * ProductPromoteTypeData objects and handed to showProductTypes, which either installs an adapter
 * or shows the empty layout. The view fields are filled by ButterKnife and cleared in
 * onDestroyView, so later code must check them for null, as the callback does. onResume and
 * onPause mark the start and end of the page for StatService.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductPromoteTypeData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallActivityListFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;

    //数据
    public int navigationId;
    /**
     * The last parsed category list; it stays null until a response with status 200 arrives.
     */
    public List<ProductPromoteTypeData> productTypes;

    //适配器
    public MallActivityProductTypeRecyclerViewAdapter adapter;

    /**
     * The handle returned by ButterKnife.bind; unbinding it sets the three view fields to null.
     */
    public Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_activity_list, container, false);
        // Binding must come first because initRecyclerView and showProductTypes use the bound
        // fields directly.
        binder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which matches the field's default.
            navigationId = bundle.getInt("navigationId");
        }

        //初始化布局
        initRecyclerView();

        loadProductTypes();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, recyclerView and both layouts stay null until the next onCreateView binds
        // them again.
        binder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The same page name is passed as in onResume so that start and end can be paired.
        StatService.onPageEnd(getActivity(), "MallActivityListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onPageStart(getActivity(), "MallActivityListFragment");
    }

    /**
     * 加载产品分类信息
     */
    public final void loadProductTypes(){
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("navigationId", String.valueOf(navigationId));

        client.get2(map, ApiUrls.MALL_ACTIVITY_PRODUCT_TYPES, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                // The views are unbound once onDestroyView has run, so a late response is dropped.
                if (recyclerView == null) {
                    return;
                }
                // Result is parsed with its data left untyped; a null result or any status other
                // than 200 leaves the screen as it is.
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    // The data is written back to JSON and parsed again with a TypeToken, which
                    // turns Gson's generic maps into a typed List<ProductPromoteTypeData>.
                    if (result.getStatus() == 200) {
                        //获取结果
                        productTypes = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ProductPromoteTypeData>>() {
                        }.getType());

                        // An empty list still reaches showProductTypes, which then shows the empty
                        // layout instead of the list.
                        showProductTypes(productTypes);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 初始化recycleview
     */
    public final void initRecyclerView() {
        // Fixed size tells RecyclerView that changes to its items do not change its own bounds.
        recyclerView.setHasFixedSize(true);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the RecyclerView size itself from its children when its layout is set
        // to wrap content.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 显示产品分类信息
     */
    public final void showProductTypes(List<ProductPromoteTypeData> productTypes) {
        // A null list and an empty list both take the else branch; a non-empty list gets a new
        // adapter on each call instead of updating the old one.
        if (productTypes != null && !productTypes.isEmpty()) {
            llRecyclerLayout.setVisibility(View.VISIBLE);
            rlEmptyLayout.setVisibility(View.GONE);

            // The adapter keeps the same list reference that was passed in.
            adapter = new MallActivityProductTypeRecyclerViewAdapter(getActivity(), productTypes);
            recyclerView.setAdapter(adapter);
        } else {
            llRecyclerLayout.setVisibility(View.GONE);
            rlEmptyLayout.setVisibility(View.VISIBLE);
        }

    }
}
