/*
 * Shows a two-pane catalogue: a category list on the left and a product list on the right, both
 * built from the same fetched list so their indexes line up. onCreate binds the views, gives both
 * lists vertical layout managers, and then requests the data. When the request succeeds, both
 * adapters are created. Tapping a category scrolls the right list to that index and highlights it
 * on the left. Scrolling the right list moves the left highlight to the first visible index, using
 * currentPosition to skip repeat updates. Resume and pause report page start and end to the
 * StatService analytics.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.telvavio.yuyueba.app.model.ProductTypeData;
import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.List;

public class SmallProductAsTypeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerLeftView)
    public RecyclerView recyclerLeftView;
    @BindView(R.id.recyclerRightView)
    public RecyclerView recyclerRightView;

    public SmallProductLeftRecyclerViewAdapter leftAdapter;
    public SmallProductRightRecyclerViewAdapter rightAdapter;
    /**
     * Starts at 0, so the left highlight only changes once the first visible right-hand item moves
     * off index 0.
     */
    public int currentPosition = 0;//记录当前页面线性列表第一条item可见的位置


    /**
     * Set only after a successful request, and the same list instance is shared by both adapters.
     */
    public List<ProductTypeData> productTypes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_small_product);
        // Must run before the setup calls below, since the bound view fields are null until then.
        ButterKnife.bind(this);

        //设置布局管理器
        setupLayoutManagers();

        //拉取商品种类数据
        requestProductTypes();

        //设置返回键点击
        setupBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the page start in onResume under the same page name, so each visible period
        // is counted once.
        StatService.onPageEnd(this, "SmallProductAsTypeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onPageStart(this, "SmallProductAsTypeActivity");
    }

    /**
     * 绑定商品列表分类数据
     */
    public final void requestProductTypes() {
        // A request error shows the error text as a toast, and a response that parses to null is
        // ignored without any message.
        ApiClient apiClient = new ApiClient(this);
        apiClient.get2(null,
                ApiUrls.PRODUCT_TYPE_LIST,
                new MainThreadCallback() {
                    @Override
                    public void onError(String errorInfo) {
                        ToastUtil.showShortToast(SmallProductAsTypeActivity.this, errorInfo);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response, Result.class);
                        if (result != null) {
                            if (result.getStatus() == 200) {
                                // The data is serialized back to JSON and parsed again so Gson can
                                // read it as a typed list through the TypeToken.
                                productTypes = new Gson().fromJson(new Gson().toJson(result.getData()),
                                        new TypeToken<List<ProductTypeData>>() {
                                        }.getType());
                                //绑定左边列表分类
                                bindLeftAdapter(productTypes);
                                //绑定右边列表分类
                                bindRightAdapter(productTypes);
                            } else {
                                // A status other than 200 keeps the old lists in place and only
                                // shows the server's error message.
                                ToastUtil.showShortToast(
                                        SmallProductAsTypeActivity.this,
                                        result.getErrorMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 设置布局管理器
     */
    public final void setupLayoutManagers() {
        // 设置左侧RecyclerView的布局管理器
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this);
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLeftView.setLayoutManager(leftLayoutManager);

        // 设置右侧RecyclerView的布局管理器
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this);
        rightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerRightView.setLayoutManager(rightLayoutManager);
    }

    /**
     * 绑定左边种类列表
     *
     * @param productTypeDatas 种类列表数据
     */
    public final void bindLeftAdapter(List<ProductTypeData> productTypeDatas) {
        // Left and right indexes are assumed to match, because both adapters are built from the
        // same list.
        leftAdapter = new SmallProductLeftRecyclerViewAdapter(this, productTypeDatas, new SmallProductLeftRecyclerViewAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(int position) {
                // 在这里处理点击事件
                if (recyclerRightView != null && position != RecyclerView.NO_POSITION) {
                    // 将右边的 RecyclerView 滚动到相应的位置
                    recyclerRightView.scrollToPosition(position);

                    // 使用 scrollToPositionWithOffset() 方法，将右边的 RecyclerView 滚动到相应的位置，并设置偏移量为 0，即顶部对齐
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerRightView.getLayoutManager();
                    // With offset 0, the chosen category's item is aligned to the top of the right
                    // list instead of just being brought into view.
                    layoutManager.scrollToPositionWithOffset(position, 0);

                    // 高亮显示左边 RecyclerView 中相应的项
                    leftAdapter.setSelectedPosition(position);
                    // Full refresh so the old highlight is redrawn as well as the new one.
                    leftAdapter.notifyDataSetChanged();

                }
            }
        });
        recyclerLeftView.setAdapter(leftAdapter);
    }

    /**
     * 绑定右边商品列表
     *
     * @param productTypeDatas 商品列表数据
     */
    public final void bindRightAdapter(List<ProductTypeData> productTypeDatas) {
        // 创建右侧RecyclerView的适配器
        rightAdapter = new SmallProductRightRecyclerViewAdapter(this, productTypeDatas);
        // Called after bindLeftAdapter in the success path, so leftAdapter normally exists before
        // any scroll event arrives.
        recyclerRightView.setAdapter(rightAdapter);

        // 监听右侧RecyclerView的滚动事件
        recyclerRightView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获取布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    // 获取最后一个可见项的位置
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    // 获取第一个可见项的位置
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // 检查第一个可见项是否已更改
                    if (firstVisibleItemPosition != currentPosition && leftAdapter != null) {
                        // 同步左侧RecyclerView的选中状态
                        leftAdapter.setSelectedPosition(firstVisibleItemPosition);
                        leftAdapter.notifyDataSetChanged();
                        // Recording the synced index stops the left list from being refreshed on
                        // every pixel of scrolling within the same item.
                        currentPosition = firstVisibleItemPosition;
                    }
                }
            }
        });
    }

    /**
     * 设置返回点击事件
     */
    public final void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen only; no result is returned.
                finish();
            }
        });
    }
}
