/*
 * Shows the current user's booking categories in a vertical list, lets the user reorder them by
 * drag and drop, delete them after a confirm dialog, and open an edit or add screen.
 * loadCategories fetches the list for the user's id and builds a new adapter over the shared
 * categoryList. Drag callbacks reorder that same list in place, and when the drag ends
 * saveCategoryOrder posts the full order. A failed save, or a successful return from the edit
 * screen, reloads the list from the server. deleteCategory removes an item locally only after the
 * server accepts the delete.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.YuYueCategory;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelper;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelperCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约类目
 */
public class YuYueCategoryActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llAddLayout)
    public LinearLayout llAddLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    /**
     * Read once in onCreate; its user id is the key for every category fetch.
     */
    public UserBean user;
    /**
     * Shared with the adapter: drag moves, deletes and reloads all work on this list, and its
     * index order is the order saveCategoryOrder sends.
     */
    public List<YuYueCategory> categoryList=new ArrayList<>();
    /**
     * Replaced with a new instance on every successful, non-empty load.
     */
    public YuYueCategoryRecyclerAdapter adapter;

    public CustomItemTouchHelper itemTouchHelper;
    /**
     * Source and target adapter positions of the most recent move step, kept between move
     * callbacks.
     */
    public int dragFrom;
    public int dragTo;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_category);
        ButterKnife.bind(this);
        // The user must be loaded before loadCategories runs, because the request reads its id.
        user= AppDatabase.getUser(this);
        // The layout manager and touch helper are attached here, before any adapter exists; the
        // adapter is set later, when the asynchronous load returns.
        setupDragAndDrop();
        loadCategories();
        setupClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same page name, so the analytics library can pair them.
        StatService.onPageStart(this, "YuYueCategoryActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "YuYueCategoryActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 128 is the request code used when onEdit or the add button opens the edit screen, so the
        // list reloads only after that screen reports success.
        if(requestCode==128&&resultCode==RESULT_OK){
            loadCategories();
        }
    }

    /**
     * 设置拖拽
     */
    public final void setupDragAndDrop() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        itemTouchHelper = new CustomItemTouchHelper(new CustomItemTouchHelperCallback.ItemTouchListener() {
            @Override
            public boolean onMove2(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
                if (categoryList==null){
                    return false;
                }
                // A move is accepted only onto a target inside the list. Adjacent swaps shift
                // every item between the two positions by one; for example, moving 0 to 2 in
                // [A,B,C,D] swaps 0 with 1 and then 1 with 2, giving [B,C,A,D].
                if (targetViewHolder.getAdapterPosition()< categoryList.size()){
                    dragFrom = srcViewHolder.getAdapterPosition();
                    dragTo = targetViewHolder.getAdapterPosition();
                    if (dragFrom < dragTo) {
                        for (int i = dragFrom; i < dragTo; i++) {
                            Collections.swap(categoryList,i, i + 1);
                        }
                    } else {
                        for (int i = dragFrom; i > dragTo; i--) {
                            Collections.swap(categoryList,i, i - 1);
                        }
                    }
                    // Only the moved row is animated here; the full refresh waits until the drag
                    // ends.
                    adapter.notifyItemMoved(dragFrom, dragTo);
                    return true;
                }
                return false;
            }

            @Override
            public void onSwipe(RecyclerView.ViewHolder viewHolder, int direction) {
                if (categoryList==null){
                    return;
                }
            }

            @Override
            public void onSelected(RecyclerView.ViewHolder viewHolder, int actionState) {

            }

            @Override
            public void onClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag is released: the adapter is refreshed from the reordered list
                // and the whole order is sent to the server once, not once per move step.
                adapter.updateCategories(categoryList);
                saveCategoryOrder();
            }

        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Fetches the categories for the user. On status 200 the data is serialized back to JSON and
     * parsed with a TypeToken to get a typed List<YuYueCategory>, which replaces categoryList. A
     * non-200 status shows the server's error message, and a transport error shows its own
     * message.
     */
    public final void loadCategories() {
        ApiClient mApiClient=new ApiClient(this);
        Map<String,String> params=new HashMap<>();
        params.put("userId",user.getUserId());
        mApiClient.get2(params, ApiUrls.SHOP_CATEGORY_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showLongToast(YuYueCategoryActivity.this,errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                Result mResult=new Gson().fromJson(result,Result.class);
                if (mResult.getStatus()==200){
                    Type type=new TypeToken<List<YuYueCategory>>(){}.getType();
                    List<YuYueCategory> categories=new Gson().fromJson(new Gson().toJson(mResult.getData()),type);
                    categoryList=categories;
                    // A null or empty result returns before any adapter is built or set.
                    if (categoryList==null||categoryList.isEmpty()){
                        return;
                    }
                    adapter=new YuYueCategoryRecyclerAdapter(YuYueCategoryActivity.this,categoryList);
                    // Delete asks for confirmation and deletes only on confirm; edit opens the
                    // edit screen with the chosen category as an extra.
                    adapter.setListener(new YuYueCategoryRecyclerAdapter.OnItemActionListener() {
                        @Override
                        public void onDelete(final int position) {
                            CommonDialogs.showConfirmDialog(YuYueCategoryActivity.this, "确定要删除当前预约类目吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    deleteCategory(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                        @Override
                        public void onEdit(int position) {
                            Intent intent=new Intent(YuYueCategoryActivity.this,AddYuYueCategoryActivity.class);
                            intent.putExtra("yuYueCategory",categoryList.get(position));
                            startActivityForResult(intent,128);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }else {
                    ToastUtil.showLongToast(YuYueCategoryActivity.this,mResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * 删除预约类目
     * @param position
     */
    public final void deleteCategory(final int position) {
        Map<String,String> params=new HashMap<>();
        params.put("shopCategoryId",String.valueOf(categoryList.get(position).getCategoryId()));
        ApiClient mApiClient=new ApiClient(this);
        mApiClient.post2(params, ApiUrls.DELETE_SHOP_CATEGORY, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(YuYueCategoryActivity.this,errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                Result mResult=new Gson().fromJson(result,Result.class);
                if (mResult!=null){
                    if (mResult.getStatus()==200){
                        categoryList.remove(position);
                        adapter.updateCategories(categoryList);
                    }else {
                        CommonDialogs.showMessageToast(YuYueCategoryActivity.this,mResult.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Back closes the screen without saving anything further.
     */
    public final void setupClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the add screen with request code 128, so a successful return triggers the reload
        // in onActivityResult.
        llAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(YuYueCategoryActivity.this,AddYuYueCategoryActivity.class);
                startActivityForResult(intent,128);
            }
        });
    }

    /**
     * Sends the full order as indexed form fields, so a list with ids [7, 3] becomes
     * shopCategoryList[0].categoryId=7 and shopCategoryList[1].categoryId=3. Success is silent. A
     * non-200 status or a transport error shows the message and reloads, so the screen returns to
     * the server's order.
     */
    public final void saveCategoryOrder() {
        Map<String,String> params=new HashMap<>();
        for (int i=0;i<categoryList.size();i++){
            params.put("shopCategoryList["+i+"].categoryId",String.valueOf(categoryList.get(i).getCategoryId()));
        }
        ApiClient mApiClient=new ApiClient(this);
        mApiClient.post2(params, ApiUrls.SORT_SHOP_CATEGORY, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result mResult=new Gson().fromJson(result,Result.class);
                if (mResult!=null){
                    if (mResult.getStatus()!=200){
                        CommonDialogs.showMessageToast(YuYueCategoryActivity.this,mResult.getErrorMessage());
                        loadCategories();
                    }
                }

            }

            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(YuYueCategoryActivity.this,errorMessage);
                loadCategories();
            }
        });
    }
}
