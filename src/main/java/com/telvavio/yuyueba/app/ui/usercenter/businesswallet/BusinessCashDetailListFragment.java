/*
 * Shows a user's cash records of recordType 1 page by page, with pull-to-refresh and load-more.
 * loadDetails posts userId, recordType, pageNum and pageSize, without a signature, and hands a
 * status-200 reply to showDetails; any other status, or a transport error, goes to endFailedLoad.
 * Unlike a fixed delay, the refresh and load-more indicators are closed only once a reply or
 * failure is handled. showDetails builds the adapter from the first non-empty page, then appends
 * for load-more or replaces for refresh.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessCashDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCashDetailListFragment extends Fragment {


    public Unbinder unbinder;

    public UserBean userBean;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Passed to the adapter when it is created.
     */
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    /**
     * Null until the first non-empty page; shared with the adapter, so it is changed in place and
     * then notified.
     */
    public List<BusinessCashDetail> cashDetails;
    public BusinessCashDetailListRecyclerAdapter adapter;
    public int pageNum = 1;
    public int pageSize = 30;
    public boolean loadingMore = false;
    /**
     * Sent unchanged with every request.
     */
    public int recordType = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_business_cash_detail_list,container,false);
        unbinder = ButterKnife.bind(this,view);
        userBean = AppDatabase.getUser(getActivity());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        initRefreshLayout();
        loadDetails();

        return view;
    }

    public final void loadDetails(){
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String,String> params = new HashMap<>();
        params.put("userId",userBean.getUserId());
        params.put("recordType",String.valueOf(recordType));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));

        apiClient.post2(params, ApiUrls.BUSINESS_CASH_DETAIL_LIST, new MainThreadCallback(){

            @Override
            public void onSuccess(String result) {
                // Returns when the view is gone, so no unbound view is touched.
                if(getView()==null){
                    return;
                }
                Gson gson = new Gson();
                Result res = gson.fromJson(result,Result.class);
                if(res!=null){
                    if(res.getStatus()==200){
                        String cashDetailStr = gson.toJson(res.getData());
                        List<BusinessCashDetail> cashDetailList = gson.fromJson(cashDetailStr, new TypeToken<List<BusinessCashDetail>>(){}.getType());
                        showDetails(cashDetailList);
                    }else{
                        // The toast shows the numeric status, and the failure path then rolls back
                        // any load-more.
                        ToastUtil.showShortToast(getActivity(),"获取提现明细失败:"+res.getStatus());
                        endFailedLoad();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Also guarded here, because endFailedLoad uses the bound refreshLayout.
                if(getView()==null){
                    return;
                }
                ToastUtil.showShortToast(getActivity(), msg);
                endFailedLoad();
            }
        });

    }

    /**
     * A failed load-more undoes its increment, e.g. pageNum 3 goes back to 2, so the next pull
     * asks for page 3 again; a failed refresh only closes the header, since pageNum is already 1.
     */
    private void endFailedLoad(){
        if(loadingMore){
            loadingMore = false;
            pageNum -= 1;
            refreshLayout.finishLoadMore();
        }else{
            refreshLayout.finishRefresh();
        }
    }

    public final void initRefreshLayout(){

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Back to the first page. loadingMore is cleared, so the response replaces the
                // list.
                pageNum = 1;
                loadingMore = false;
                loadDetails();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The flag is set before the request so the reply and endFailedLoad both know this
                // is a load-more.
                loadingMore = true;
                pageNum += 1;
                loadDetails();
            }
        });
    }

    public final void showDetails(List<BusinessCashDetail> details){
        // First fill: an empty reply leaves cashDetails and adapter null, so the next reply enters
        // here again.
        if(cashDetails ==null && adapter==null){
            if(details!=null && !details.isEmpty()){
                cashDetails = new ArrayList<>();
                cashDetails.addAll(details);

                adapter = new BusinessCashDetailListRecyclerAdapter(getActivity(), cashDetails,flBaseLayout);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                // Visibility is toggled on refreshLayout, so the whole pull container is hidden
                // while the empty layout shows.
                refreshLayout.setVisibility(View.VISIBLE);
            }else{
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            loadingMore = false;
            // Both indicators are closed, since either gesture can lead to this first fill.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }else{
            if(loadingMore){
                // An empty page appends nothing and leaves pageNum advanced; only the load-more
                // indicator is closed.
                if(details!=null && !details.isEmpty()){
                    int start = cashDetails.size();
                    cashDetails.addAll(details);
                    adapter.notifyItemRangeInserted(start,details.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }else{
                // Replace: a non-empty reply swaps the list, an empty one shows the empty layout,
                // and the refresh header closes either way.
                if(details!=null && !details.isEmpty()){
                    cashDetails.clear();
                    cashDetails.addAll(details);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view binding is released; this fragment does not register with EventBus.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started under the same name.
        StatService.onPageEnd(getActivity(),"BusinessCashDetailListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"BusinessCashDetailListFragment");
    }
}
