/*
 * Shows a shop's orders with status 2, page by page, fetched by a signed POST, and drops an order
 * from the list once its shipment is reported over EventBus. onCreateView binds the views,
 * registers for events, reads the stored user, wires pull-to-refresh and load-more, and starts the
 * first loadOrders. Each response goes to showOrders, which builds the adapter from the first
 * non-empty page, appends when loadingMore is set, and replaces the list otherwise. The
 * confirm-send action stores its row in selectedOrder and opens BusinessSureSendActivity; the
 * SendGoodsSuccess and SendGoodsFailed map events later clear that selection, and success also
 * removes the row.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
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
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitSendBusinessOrderFragment extends Fragment {

    /**
     * Released in onDestroyView, after the EventBus unregister.
     */
    public Unbinder unbinder;

    public UserBean userBean;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Null until the first non-empty page arrives; the adapter holds this same list, so it is
     * changed in place and each change is followed by a notify call.
     */
    public List<BusinessOrder> orders;
    public BusinessOrderRecyclerAdapter adapter;
    /**
     * One-based page index; refresh resets it to 1 and load-more adds 1.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Tells showOrders whether a response is appended (true) or replaces the list (false).
     */
    public boolean loadingMore = false;
    public int orderStatus = 2;//待发货订单状态
    /**
     * The row passed to BusinessSureSendActivity; it stays set until one of the two event
     * listeners clears it.
     */
    public BusinessOrder selectedOrder = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wait_send_business_order,container,false);
        unbinder = ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        userBean = AppDatabase.getUser(getActivity());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // When the view is rebuilt while the fragment still holds its adapter, the adapter is
        // attached again here, because later responses take showOrders' update branch, which only
        // notifies and never calls setAdapter.
        if(adapter!=null){
            recyclerView.setAdapter(adapter);
        }

        initRefreshLayout();
        loadOrders();
        return view;
    }

    public final void loadOrders(){
        ApiClient apiClient = new ApiClient(getActivity());

        // Seconds since the epoch, from integer division of milliseconds, e.g. 1234567890 ms gives
        // "1234567".
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        // The TreeMap keeps the keys sorted for SignUtils.sign; it holds four of the six request
        // fields, so pageNum and pageSize are sent but are not part of the signed map.
        SortedMap<String, String> paramsTree = new TreeMap<>();
        paramsTree.put("shopUserId",userBean.getUserId());
        paramsTree.put("orderStatus",String.valueOf(orderStatus));
        paramsTree.put("nonceStr",nonceStr);
        paramsTree.put("timestamp",timestamp);

        Map<String,String> params = new HashMap<>();
        params.put("shopUserId",userBean.getUserId());
        params.put("orderStatus",String.valueOf(orderStatus));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("nonceStr",nonceStr);
        params.put("timestamp",timestamp);
        // The signature is computed from paramsTree with the same nonce and timestamp placed in
        // params, so both maps agree on those two values.
        params.put("sign", SignUtils.sign("UTF-8",paramsTree));

        apiClient.post2(params, ApiUrls.BUSINESS_ORDER_LIST, new MainThreadCallback(){

            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the view is destroyed; returning then keeps the
                // unbound views from being touched.
                if(getView()==null){
                    return;
                }
                Gson gson = new Gson();
                Result res = gson.fromJson(result,Result.class);
                // A null parse, as Gson returns for an empty body, is ignored without a toast.
                if(res!=null){
                    if(res.getStatus()==200){
                        // getData() is serialised back to JSON and parsed again with a TypeToken
                        // so the loosely typed data becomes a List<BusinessOrder>.
                        String orderStr = gson.toJson(res.getData());
                        List<BusinessOrder> customerOrders = gson.fromJson(orderStr, new TypeToken<List<BusinessOrder>>(){}.getType());
                        showOrders(customerOrders);
                    }else{
                        ToastUtil.showShortToast(getActivity(), res.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
            }
        });

    }

    public final void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                // Back to the first page. loadingMore is cleared, so the response replaces the
                // list.
                loadingMore = false;
                pageNum = 1;
                loadOrders();
                // The header closes after a fixed 1000 ms delay, not when the reply arrives.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // E.g. on page 1 this sets pageNum to 2, and showOrders appends that page's rows.
                loadingMore = true;
                pageNum+=1;
                loadOrders();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Picks one of three paths: first fill (no list and no adapter yet), append for load-more, or
     * replace for refresh.
     */
    public final void showOrders(List<BusinessOrder> customerOrders){
        // An empty first reply leaves orders and adapter null, so the next reply enters this
        // branch again; loadingMore is cleared whatever the reply holds.
        if(orders ==null && adapter==null){
            loadingMore = false;
            if(customerOrders!=null && !customerOrders.isEmpty()){
                orders = new ArrayList<>();
                orders.addAll(customerOrders);

                adapter = new BusinessOrderRecyclerAdapter(getActivity(), orders, new BusinessOrderRecyclerAdapter.OrderActionListener() {
                    @Override
                    public void onConfirmSend(int position) {
                        // The position indexes orders, the same list the adapter shows.
                        selectedOrder = orders.get(position);
                        Intent intent = new Intent(getActivity(),BusinessSureSendActivity.class);
                        intent.putExtra("businessOrder",selectedOrder);
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteOrder(int position) {

                    }

                    @Override
                    public void onViewLogistics(int position) {

                    }
                });
                adapter.setHasStableIds(false);

                // The adapter is only attached while the activity is alive; the list and adapter
                // are kept either way, so later replies take the update branch.
                if(getActivity()!=null && !ActivityUtils.isDestroyed(getActivity())){
                    recyclerView.setAdapter(adapter);

                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }else{
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // Append: with 30 rows shown and 12 new ones, this notifies the range starting at 30
            // with count 12; an empty page adds nothing but still clears the flag and leaves
            // pageNum advanced.
            if(loadingMore){
                if(customerOrders!=null && !customerOrders.isEmpty()){
                    int insertStart = orders.size();
                    orders.addAll(customerOrders);
                    adapter.notifyItemRangeInserted(insertStart,customerOrders.size());
                }
                loadingMore = false;
            }else{
                // Replace: a non-empty reply swaps the whole list and redraws it, while an empty
                // one hides the list behind the empty layout.
                if(customerOrders!=null && !customerOrders.isEmpty()){
                    orders.clear();
                    orders.addAll(customerOrders);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started under the same name.
        StatService.onPageEnd(getActivity(),"WaitSendBusinessOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onPageStart(getActivity(),"WaitSendBusinessOrderFragment");
    }

    /**
     * 发货成功事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGoodsSuccessListener(Map<String,String> event){
        // Only map events whose "event" value is "SendGoodsSuccess" are handled here; the failure
        // event reaches this method too and is skipped by the check.
        if(event.containsKey("event") && event.get("event").equals("SendGoodsSuccess")){
            String delCode = event.get("deliveryCode");
            String delName = event.get("deliveryCompany");
            String delNum = event.get("deliveryNumber");
            // Acts only when a row was chosen through onConfirmSend.
            if(selectedOrder!=null){
                int removePos = 0;
                // Matches by orderId over the whole list; if several rows match, the last index
                // wins.
                for (int i=0;i<orders.size();i++){
                    if(orders.get(i).getOrderId()==selectedOrder.getOrderId()){
                        removePos = i;
                    }
                }
                // Removal goes through the list shared with the adapter, then notifyItemRemoved
                // animates just that row out.
                orders.remove(removePos);
                if(adapter!=null){
                    adapter.notifyItemRemoved(removePos);
                }
                selectedOrder = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGoodsFailedListener(Map<String,String> event){
        // A failed shipment only forgets the selection, so the row stays listed.
        if(event.containsKey("event") && event.get("event").equals("SendGoodsFailed")){
            if(selectedOrder!=null){
                selectedOrder = null;
            }
        }
    }
}
