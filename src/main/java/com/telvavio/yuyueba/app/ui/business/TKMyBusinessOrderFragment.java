/*
 * Lists the current user's shop orders of type 3 in a paged RecyclerView with pull-to-refresh and
 * load-more, and lets the user delete an order after confirming. onCreateView binds the views,
 * registers with EventBus, wires the refresh listeners and requests page 1. loadOrders passes the
 * parsed list to renderOrders. The shared page and loading fields tell renderOrders whether to
 * append to the list or replace it. A successful delete is broadcast as an EventBus map, and this
 * fragment's own subscriber then removes the matching row.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.telvavio.yuyueba.app.model.MyBusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的商家订单列表
 */
public class TKMyBusinessOrderFragment extends Fragment {
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.rlEmptyLayout)
  public RelativeLayout rlEmptyLayout;


  public Unbinder unbinder;

  /**
   * Both this adapter and orders stay null until the first non-empty page arrives; renderOrders
   * uses that pair to decide whether to build the list or update it.
   */
  public MyBusinessOrderRecyclerAdapter adapter;

  public List<MyBusinessOrder> orders;

  /**
   * Page number starts at 1; it is raised before a load-more request and lowered again if that
   * request fails.
   */
  public int page = 1;
  public int pageSize = 30;
  /**
   * True while a load-more request is in flight, false for a refresh.
   */
  public boolean loading = false;

  public UserBean user;


  // 请求的订单类型
  public int orderType = 3;


  public TKMyBusinessOrderFragment() {

  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tk_my_user_order, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly one
    // registration.
    EventBus.getDefault().register(this);

    user = AppDatabase.getUser(getActivity());

    FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
    manager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(manager);

    initRefresh();
    // Initial load with page 1 and loading false, so renderOrders takes its first-build path.
    loadOrders();

    return view;
  }


  /**
   * Handles maps posted with event "DeleteMyBusinessOrderSuccess"; other maps are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteMyBusinessOrderSuccess(Map<String, Object> params) {
    if (params.containsKey("event")) {
      Object event = params.get("event");
      if (event.equals("DeleteMyBusinessOrderSuccess")) {

        // deleteOrder puts the id as an autoboxed int, which this cast unboxes.
        int buyOrdersId = (int) params.get("buyOrdersId");

        int currentOrderPos = -1;

        // The scan does not stop at the first hit, so if an id appears twice the later row is the
        // one removed.
        for (int i = 0; orders != null && i < orders.size(); i++) {
          MyBusinessOrder currentOrder = orders.get(i);
          if (currentOrder.getBuyOrdersId() == buyOrdersId) {
            currentOrderPos = i;
          }
        }

        if (currentOrderPos != -1) {
          if (orders != null && !orders.isEmpty() && adapter != null) {
            orders.remove(currentOrderPos);
            adapter.setOrders(orders);
            // Once the last order is deleted, the list is hidden and the empty layout is shown.
            if (orders.isEmpty()) {
              refreshLayout.setVisibility(View.GONE);
              rlEmptyLayout.setVisibility(View.VISIBLE);
            }
          }
        }

      }
    }
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();

    EventBus.getDefault().unregister(this);
    // Nulls the bound view fields; the network callbacks in onError check refreshLayout for null
    // for this reason.
    unbinder.unbind();

  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPageEnd(getActivity(), "TKMyBusinessOrderFragment");
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onPageStart(getActivity(), "TKMyBusinessOrderFragment");
  }


  /**
   * 删除订单
   */
  public final void deleteOrder(final int buyOrdersId) {
    // Posts the order id to the server; errors and non-200 statuses are shown in a tip dialog, and
    // the list itself is updated only through the success event.
    ApiClient apiClient = new ApiClient(getActivity());

    Map<String, String> params = new HashMap<>();
    params.put("buyOrdersId", String.valueOf(buyOrdersId));

    apiClient.post2(params, ApiUrls.DELETE_MY_BUSINESS_ORDER, new MainThreadCallback() {
      @Override
      public void onError(String errorMsg) {
        CommonDialogs.showTipDialog(getActivity(), "提示", errorMsg, "确定");
      }

      @Override
      public void onSuccess(String response) {

        Result result = new Gson().fromJson(response, Result.class);
        if (result.getStatus() == 200) {

          // Keys must match those read by onDeleteMyBusinessOrderSuccess; every registered
          // subscriber receives this map.
          Map<String, Object> params = new HashMap<>();
          params.put("event", "DeleteMyBusinessOrderSuccess");
          params.put("buyOrdersId", buyOrdersId);
          EventBus.getDefault().post(params);


          CommonDialogs.showTipWithCallback(getActivity(), "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
          });

        } else {
          CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
        }
      }
    });

  }


  /**
   * Requests one page for the current shop user, using page, pageSize (30) and orderType.
   */
  public final void loadOrders() {
    ApiClient apiClient = new ApiClient(getActivity());
    Map<String, String> params = new HashMap<>();
    params.put("shopUserId", user.getUserId());
    params.put("pageNum", String.valueOf(page));
    params.put("pageSize", String.valueOf(pageSize));
    params.put("orderType", String.valueOf(orderType));

    apiClient.get2(params, ApiUrls.MY_BUSINESS_ORDER_LIST, new MainThreadCallback() {
      @Override
      public void onError(String errorMsg) {
        // Undoes the increment from load-more, so the next attempt asks for the same page again;
        // for example, page 2 goes to 3 on load-more and back to 2 on failure.
        if (loading) {
          loading = false;
          page--;
          if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
          }
        } else if (refreshLayout != null) {
          refreshLayout.finishRefresh();
        }
      }

      @Override
      public void onSuccess(String response) {

        Result result = new Gson().fromJson(response, Result.class);
        // On a null result or a non-200 status, renderOrders is skipped, so neither finishRefresh
        // nor finishLoadMore runs and loading keeps its value.
        if (result != null) {
          if (result.getStatus() == 200) {

            List<MyBusinessOrder> listInfo;

            // The data is round-tripped through JSON so it can be parsed as a typed List of
            // MyBusinessOrder.
            String orderListData = new Gson().toJson(result.getData());
            listInfo = new Gson().fromJson(orderListData, new TypeToken<List<MyBusinessOrder>>() {
            }.getType());


            renderOrders(listInfo);
          }

        }


      }
    });
  }


  /**
   * On first use it builds orders and the adapter; after that it appends the page if loading is
   * true, or replaces the contents otherwise.
   */
  public final void renderOrders(List<MyBusinessOrder> listInfo) {
    if (orders == null && adapter == null) {
      if (loading) {
        loading = false;
        refreshLayout.finishLoadMore();
      } else {
        refreshLayout.finishRefresh();
      }
      // An empty first page shows the empty layout and leaves adapter null, so the next response
      // goes through this branch again.
      if (listInfo != null && !listInfo.isEmpty()) {
        orders = new ArrayList<>();
        orders.addAll(listInfo);

        adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), orders, new MyBusinessOrderRecyclerAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(int position) {
            Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
            // The position indexes into orders, the same list the adapter is built from.
            intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
            startActivity(intent);
          }

          @Override
          public void onDeleteClick(final int position) {

            CommonDialogs.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
              @Override
              public void onConfirm() {
                deleteOrder(orders.get(position).getBuyOrdersId());
              }

              @Override
              public void onCancel() {

              }
            });

          }
        });
        adapter.setHasStableIds(false);
        // If the activity is gone, this returns before touching any views, but orders and adapter
        // are already set, so later responses take the update branch.
        if (getActivity() == null || ActivityUtils.isActivityDestroyed(getActivity())) {
          return;
        }

        recyclerView.setAdapter(adapter);

        rlEmptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

      } else {
        if (getActivity() == null || ActivityUtils.isActivityDestroyed(getActivity())) {
          return;
        }
        refreshLayout.setVisibility(View.GONE);
        rlEmptyLayout.setVisibility(View.VISIBLE);
      }

    } else {

      if (loading) {
        if (listInfo != null && !listInfo.isEmpty()) {
          // The count is taken before appending; for example, with 30 rows and 12 new ones, rows
          // 30 to 41 are reported as inserted.
          int positionStart = adapter.getItemCount();
          orders.addAll(listInfo);
          adapter.notifyItemRangeInserted(positionStart, listInfo.size());
        }
        // Cleared even when the page is empty, so a load-more past the last page still ends
        // cleanly.
        loading = false;
        refreshLayout.finishLoadMore();
      } else {
        // A refresh replaces the whole list; an empty result hides the list but keeps the old rows
        // in orders.
        if (listInfo != null && !listInfo.isEmpty()) {
          orders.clear();
          orders.addAll(listInfo);
          adapter.notifyDataSetChanged();

          rlEmptyLayout.setVisibility(View.GONE);
          refreshLayout.setVisibility(View.VISIBLE);
        } else {
          refreshLayout.setVisibility(View.GONE);
          rlEmptyLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
      }

    }

  }


  public final void initRefresh() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 with loading false makes renderOrders replace the rows rather than
        // append them.
        page = 1;
        loading = false;
        loadOrders();
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag is set before the request so its callbacks treat the response as an append.
        loading = true;
        page++;
        loadOrders();
      }
    });
  }


}
