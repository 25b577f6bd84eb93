/*
 * Shows a paged list of the shop user's orders of type 2 from the order-list endpoint, with
 * pull-to-refresh and load-more. onCreateView binds the views, registers with EventBus, loads the
 * stored user and requests page 1. The refresh and load-more listeners set pageNum and loadingMore
 * and then call requestOrders again. requestOrders parses the reply and hands the list to
 * showOrders, which builds the adapter, appends a page or replaces the rows; failures undo the
 * page step through resetAfterFailedRequest. A refund event removes the matching order from the
 * orders list that the adapter shows.
 */
package com.telvavio.yuyueba.app.ui.business;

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
import com.telvavio.yuyueba.app.model.MyBusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CanUseMyBusinessOrderFragment extends Fragment {
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.rlEmptyLayout)
	public RelativeLayout rlEmptyLayout;

	public Unbinder binder;
	public UserBean user;

	/**
	 * Page index sent to the server, starting at 1; load-more raises it before requesting and a
	 * failed load-more lowers it again.
	 */
	public int pageNum = 1;
	public int pageSize = 30;
	/**
	 * True while a load-more request is pending; showOrders reads it to choose appending over
	 * replacing.
	 */
	public boolean loadingMore = false;

	/**
	 * Sent as the orderType query value; this list asks for 2.
	 */
	public int orderType = 2;

	/**
	 * Backing list passed to the adapter; orders and adapter both stay null until the first
	 * non-empty page arrives.
	 */
	public List<MyBusinessOrder> orders;
	public MyBusinessOrderRecyclerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_can_use_my_user_order, container, false);
		binder = ButterKnife.bind(this, contentView);
		// Needed so onRefundMyBusinessOrderSuccess receives events; onDestroyView unregisters, so
		// each view creation registers once.
		EventBus.getDefault().register(this);

		// requestOrders reads user.getUserId(), so the user must be loaded before the first
		// request.
		user = AppDatabase.getUser(getActivity());

		FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
		fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(fullyLinearLayoutManager);

		initRefreshListeners();

		requestOrders();

		return contentView;
	}

	/**
	 * Builds the query from the current pageNum, pageSize and orderType, so callers change those
	 * fields before calling.
	 */
	public final void requestOrders() {
		ApiClient apiClient = new ApiClient(getActivity());
		Map<String, String> params = new HashMap<>();
		params.put("shopUserId", user.getUserId());
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("orderType", String.valueOf(orderType));

		apiClient.get2(params, ApiUrls.MY_BUSINESS_ORDER_LIST, new MainThreadCallback() {
			@Override
			public void onSuccess(String resString) {
				Result result = new Gson().fromJson(resString, Result.class);
				// refreshLayout is null after the views are unbound, so a reply arriving after
				// onDestroyView goes down the failure path instead of touching views.
				if (refreshLayout != null && result != null && result.getStatus() == 200) {
					// The generic data object is written back to JSON and parsed again with a
					// TypeToken to get a typed list of MyBusinessOrder.
					List<MyBusinessOrder> myBusinessOrders = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyBusinessOrder>>(){}.getType());
					showOrders(myBusinessOrders);
				} else {
					resetAfterFailedRequest();
				}
			}

			@Override
			public void onError(String msg) {
				resetAfterFailedRequest();
			}
		});
	}

	/**
	 * Undoes the page step of a failed load-more, e.g. pageNum 3 goes back to 2 so the next
	 * load-more asks for page 3 again, then stops both spinners.
	 */
	private void resetAfterFailedRequest() {
		if (loadingMore) {
			loadingMore = false;
			pageNum--;
		}
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	public final void initRefreshListeners() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Refresh restarts at page 1 and clears the load-more flag so showOrders replaces
				// the rows.
				pageNum = 1;
				loadingMore = false;
				requestOrders();
			}
		});

		// load-more listener
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadingMore = true;
				pageNum++;
				requestOrders();
			}
		});
	}

	/**
	 * With no adapter yet it builds one from a non-empty page or shows the empty layout; with an
	 * adapter, a load-more appends and anything else replaces the rows or shows the empty layout
	 * when the page is empty.
	 */
	public final void showOrders(List<MyBusinessOrder> orderList) {
		if (orders == null && adapter == null) {
			if (orderList != null && !orderList.isEmpty()) {
				orders = new ArrayList<>();
				orders.addAll(orderList);
				adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), orders, new MyBusinessOrderRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
						// The adapter shows the same orders list, so the clicked position indexes
						// it directly.
						intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
						startActivity(intent);
					}

					@Override
					public void onDeleteClick(int position) {

					}
				});
				adapter.setHasStableIds(false);
				// The adapter is attached only while the hosting activity is still running.
				if (getActivity() != null && !ActivityUtils.isActivityFinished(getActivity())) {
					recyclerView.setAdapter(adapter);
					rlEmptyLayout.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty first page leaves orders and adapter null, so the next reply takes this
				// first-load branch again.
				refreshLayout.setVisibility(View.GONE);
				rlEmptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadingMore) {
				if (orderList != null && !orderList.isEmpty()) {
					// Example: 30 rows shown and 12 arrive, so positions 30 to 41 are announced as
					// inserted.
					int insertStart = orders.size();
					orders.addAll(orderList);
					adapter.notifyItemRangeInserted(insertStart, orderList.size());
				}
				// An empty page still clears the flag and stops the spinner, leaving pageNum on
				// that empty page.
				loadingMore = false;
				refreshLayout.finishLoadMore();
			} else {
				if (orderList != null && !orderList.isEmpty()) {
					orders.clear();
					orders.addAll(orderList);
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

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "CanUseMyBusinessOrderFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "CanUseMyBusinessOrderFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, which runs again if the view is recreated.
		EventBus.getDefault().unregister(this);
		binder.unbind();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefundMyBusinessOrderSuccess(Map<String, Object> parameter) {
		// Only map events tagged RefundMyBusinessOrderSuccess are handled; other maps posted on
		// the bus are ignored.
		if (parameter.containsKey("event") && parameter.get("event").equals("RefundMyBusinessOrderSuccess")) {
			// The posted id must be an Integer, otherwise this cast throws.
			int buyOrdersId = (int) parameter.get("buyOrdersId");
			int deleteIndex = -1;
			// If an id appears more than once, the last matching index wins.
			for (int index = 0; orders != null && index < orders.size(); index++) {
				MyBusinessOrder order = orders.get(index);
				if (order.getBuyOrdersId() == buyOrdersId) {
					deleteIndex = index;
				}
			}
			if (deleteIndex != -1 && orders != null && !orders.isEmpty() && adapter != null) {
				orders.remove(deleteIndex);
				adapter.setOrders(orders);
				// Removing the last row switches to the empty layout.
				if (orders.isEmpty()) {
					refreshLayout.setVisibility(View.GONE);
					rlEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
