/*
 * Lets the user pick a top-level category and then one of its child categories from two
 * side-by-side lists, and returns the choice to the calling screen. The category tree comes from
 * the intent when the caller already has it, and otherwise from the category list request; either
 * way setUpAdapters builds both lists. Picking a child ends the screen with selectType true, every
 * selected id and name, and the loaded lists. Leaving by the back key or the back button ends it
 * with selectType false and only the category list, so the caller can pass the list in next time
 * and skip the request.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.ClassifyChild;
import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.selector.ClassifyAdapter;
import app.ui.selector.ClassifyChildAdapter;

import java.io.Serializable;
import java.util.List;

public class SelectClassificationActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.lvLargeClassification)
    public ListView lvLargeClassification;

    @BindView(R.id.lvSmallClassification)
    public ListView lvSmallClassification;

    /**
     * Zero means no category is chosen yet; setUpAdapters then falls back to the first category's
     * id.
     */
    public int selectClassifyId = 0;
    public String largeClassifyName = "";
    public String smallClassifyName = "";
    /**
     * Stays zero until a child is tapped, unless the caller passed an id in.
     */
    public int selectClassifyChildId = 0;
    public List<ClassifyChild> classifyChildren;
    public List<Classify> classifies;
    public ClassifyAdapter largeAdapter;
    public ClassifyChildAdapter smallAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_select_type);
        ButterKnife.bind(this);
        initBackButton();
        initFromIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "SelectClassificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SelectClassificationActivity");
    }

    /**
     * Restores the earlier selection from the extras: missing int extras read as 0 and missing
     * strings as null. Only a non-empty category list skips the network request.
     */
    public final void initFromIntent() {
        selectClassifyId = getIntent().getIntExtra("selectClassifyId", 0);
        selectClassifyChildId = getIntent().getIntExtra("selectClassifyChildId", 0);
        classifies = (List<Classify>) getIntent().getSerializableExtra("classifies");
        largeClassifyName = getIntent().getStringExtra("largeClassifyName");
        smallClassifyName = getIntent().getStringExtra("smallClassifyName");
        // The key is spelled classifyChildrens here and in the result intent, so the caller must
        // use that exact key on both sides.
        classifyChildren = (List<ClassifyChild>) getIntent().getSerializableExtra("classifyChildrens");
        if (classifies != null && !classifies.isEmpty()) {
            setUpAdapters();
        } else {
            loadClassifies();
        }
    }

    public final void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("selectType", false);
                // Matches onBackPressed, so both ways out report that nothing was picked.
                it.putExtra("classifies", (Serializable) classifies);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    public final void loadClassifies() {
        ApiClient apiClient = new ApiClient(SelectClassificationActivity.this);
        // A failure only shows a toast and leaves both lists without adapters.
        apiClient.get2(null, ApiUrls.CLASSIFY_LIST, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(SelectClassificationActivity.this, error);
            }

            @Override
            public void onSuccess(String responseInfo) {
                Result result = new Gson().fromJson(responseInfo, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // The data field is parsed generically, so it is turned back into JSON and
                    // parsed again with a TypeToken to get typed Classify objects.
                    classifies = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<Classify>>() {
                    }.getType());
                    setUpAdapters();
                } else {
                    // A null result shows the message with an empty status.
                    ToastUtil.showShortToast(SelectClassificationActivity.this, "获取发布信息分类失败:" + (result == null ? "" : result.getStatus()));
                }
            }
        });
    }

    /**
     * Needs classifies to hold at least one entry, since each fallback reads index 0. An id, name
     * or child list that came from the intent wins over these fallbacks; the child list falls back
     * to the first category's children only when the intent had none.
     */
    public final void setUpAdapters() {
        if (selectClassifyId == 0) {
            selectClassifyId = classifies.get(0).getClassifyId();
        }
        // TextUtils.isEmpty also treats null as empty, which is what a missing extra gives.
        if (TextUtils.isEmpty(largeClassifyName)) {
            largeClassifyName = classifies.get(0).getClassifyName();
        }
        if (classifyChildren == null || classifyChildren.isEmpty()) {
            classifyChildren = classifies.get(0).getChildrenClassifies();
        }
        largeAdapter = new ClassifyAdapter(classifies, selectClassifyId, selectClassifyChildId, SelectClassificationActivity.this);
        lvLargeClassification.setAdapter(largeAdapter);
        // This handler uses smallAdapter, which is assigned just below; no tap can arrive before
        // setUpAdapters returns, so it is always set by then.
        lvLargeClassification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching the parent only reloads the child list and keeps the screen open until
                // a child is tapped; the child id chosen earlier is not cleared here.
                classifyChildren = classifies.get(position).getChildrenClassifies();
                selectClassifyId = classifies.get(position).getClassifyId();
                largeClassifyName = classifies.get(position).getClassifyName();
                largeAdapter.setSelectedId(selectClassifyId);
                largeAdapter.notifyDataSetChanged();
                smallAdapter.setItems(classifyChildren);
                smallAdapter.notifyDataSetChanged();
            }
        });
        smallAdapter = new ClassifyChildAdapter(classifyChildren, selectClassifyId, selectClassifyChildId, SelectClassificationActivity.this);
        lvSmallClassification.setAdapter(smallAdapter);
        lvSmallClassification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child's id and name are read before the result is built, so the intent
                // carries the row just tapped along with the current parent.
                selectClassifyChildId = classifyChildren.get(position).getClassifyId();
                smallClassifyName = classifyChildren.get(position).getClassifyName();
                smallAdapter.setSelectedId(selectClassifyChildId);
                smallAdapter.notifyDataSetChanged();

                Intent it = new Intent();
                it.putExtra("selectType", true);
                it.putExtra("selectClassifyId", selectClassifyId);
                it.putExtra("selectClassifyChildId", selectClassifyChildId);
                it.putExtra("largeClassifyName", largeClassifyName);
                it.putExtra("smallClassifyName", smallClassifyName);
                it.putExtra("classifies", (Serializable) classifies);
                it.putExtra("classifyChildrens", (Serializable) classifyChildren);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    /**
     * Sends RESULT_OK even though nothing was picked; callers tell the two cases apart by
     * selectType.
     */
    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        it.putExtra("selectType", false);
        it.putExtra("classifies", (Serializable) classifies);
        setResult(RESULT_OK, it);
        finish();
    }
}
