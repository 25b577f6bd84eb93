/*
 * Lists the shop user's orders of type 1 in pages, with pull-to-refresh, load-more and deletion.
 * onCreateView binds the views, registers with EventBus and requests page 1; the refresh and
 * load-more listeners adjust pageNum and loadingMore before requesting again. showOrders builds
 * the adapter, appends or replaces rows, and resetAfterFailedRequest undoes the page step on
 * failure. Deleting asks for confirmation, posts the id to the delete endpoint and on success
 * broadcasts a DeleteMyBusinessOrderSuccess event, which onDeleteMyBusinessOrderSuccess in this
 * fragment uses to drop the row from the orders list the adapter shows.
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
import app.util.CommonDialogs;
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

public class FinishMyBusinessOrderFragment extends Fragment {
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.rlEmptyLayout)
	public RelativeLayout rlEmptyLayout;

	public Unbinder binder;
	public UserBean user;

	/**
	 * Page index sent to the server, starting at 1; a failed load-more lowers it back by one.
	 */
	public int pageNum = 1;
	public int pageSize = 30;
	/**
	 * Set by the load-more listener; showOrders and resetAfterFailedRequest clear it once the
	 * request ends.
	 */
	public boolean loadingMore = false;

	/**
	 * Sent as the orderType query value; this list asks for 1.
	 */
	public int orderType = 1;

	/**
	 * Stays null with adapter until the first non-empty page; after that the same list object is
	 * cleared and refilled.
	 */
	public List<MyBusinessOrder> orders;
	public MyBusinessOrderRecyclerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_finish_my_user_order, container, false);
		binder = ButterKnife.bind(this, contentView);
		// Required for onDeleteMyBusinessOrderSuccess to receive the event this fragment posts
		// after a delete.
		EventBus.getDefault().register(this);

		// requestOrders and its query depend on this user being loaded first.
		user = AppDatabase.getUser(getActivity());

		FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
		fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(fullyLinearLayoutManager);
		// The fragment's fields outlive its view, so a recreated RecyclerView gets the existing
		// adapter back here; a first creation has none.
		if (adapter != null) {
			recyclerView.setAdapter(adapter);
		}

		initRefreshListeners();

		requestOrders();

		return contentView;
	}

	/**
	 * Reads pageNum, pageSize and orderType at call time, so the listeners update them before
	 * calling.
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
				// Checked before parsing: a reply that lands after onDestroyView only rolls back
				// the page state and never reaches showOrders.
				if (refreshLayout == null) {
					resetAfterFailedRequest();
					return;
				}
				Result result = new Gson().fromJson(resString, Result.class);
				if (result != null && result.getStatus() == 200) {
					// The generic data object is serialized and parsed again with a TypeToken to
					// get a typed MyBusinessOrder list.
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
	 * Example: a load-more that moved pageNum from 2 to 3 and failed sets it back to 2, so the
	 * next load-more asks for page 3 again.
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
				// Restarting at page 1 with the flag cleared makes showOrders replace the rows
				// rather than append.
				pageNum = 1;
				loadingMore = false;
				requestOrders();
			}
		});

		// load-more listener
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The flag is set before the request so showOrders appends the reply.
				loadingMore = true;
				pageNum++;
				requestOrders();
			}
		});
	}

	/**
	 * Chooses between building the adapter on first data, appending a load-more page and replacing
	 * the rows on refresh; an empty refresh shows the empty layout.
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
						// The adapter shows the same orders list, so the position indexes it
						// directly.
						intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
						startActivity(intent);
					}

					@Override
					public void onDeleteClick(int position) {
						// The order is looked up by position only when the user confirms, from the
						// current orders list.
						CommonDialogs.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
							@Override
							public void onConfirm() {
								deleteOrderById(orders.get(position).getBuyOrdersId());
							}

							@Override
							public void onCancel() {

							}
						});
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
				refreshLayout.setVisibility(View.GONE);
				rlEmptyLayout.setVisibility(View.VISIBLE);
			}
			// The first-load path also clears loadingMore and stops both spinners, so an empty
			// first page does not leave the refresh indicator running.
			loadingMore = false;
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		} else {
			if (loadingMore) {
				if (orderList != null && !orderList.isEmpty()) {
					// Example: 30 rows shown and 30 more arrive, so positions 30 to 59 are
					// announced as inserted.
					int start = orders.size();
					orders.addAll(orderList);
					adapter.notifyItemRangeInserted(start, orderList.size());
				}
				// An empty page still ends the load-more, leaving pageNum on that empty page.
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
				// Only the refresh spinner is stopped here, since this branch is reached by
				// refresh rather than load-more.
				refreshLayout.finishRefresh();
			}
		}
	}

	/**
	 * On success the list is not edited here; the posted event carries the id and the subscriber
	 * below removes the row.
	 */
	public final void deleteOrderById(int buyOrdersId) {
		ApiClient apiClient = new ApiClient(getActivity());
		Map<String, String> params = new HashMap<>();
		params.put("buyOrdersId", String.valueOf(buyOrdersId));
		apiClient.post2(params, ApiUrls.DELETE_MY_BUSINESS_ORDER, new MainThreadCallback() {
			@Override
			public void onSuccess(String resString) {
				Result result = new Gson().fromJson(resString, Result.class);
				if (result.getStatus() == 200) {
					Map<String, Object> parameter = new HashMap<>();
					parameter.put("event", "DeleteMyBusinessOrderSuccess");
					// The id is boxed to an Integer, which the subscriber's int cast expects.
					parameter.put("buyOrdersId", buyOrdersId);
					EventBus.getDefault().post(parameter);

					// The confirm callback does nothing; the dialog only tells the user the delete
					// went through.
					CommonDialogs.showTipWithCallback(getActivity(), "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {
						@Override
						public void onConfirm() {

						}
					});
				} else {
					// A non-200 status shows the server's error message in a tip dialog.
					CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
				}
			}

			@Override
			public void onError(String msg) {
				CommonDialogs.showTipDialog(getActivity(), "提示", msg, "确定");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "FinishMyBusinessOrderFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "FinishMyBusinessOrderFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, which runs again if the view is recreated.
		EventBus.getDefault().unregister(this);
		binder.unbind();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeleteMyBusinessOrderSuccess(Map<String, Object> parameter) {
		// Only map events tagged DeleteMyBusinessOrderSuccess are handled; other maps on the bus
		// are ignored.
		if (parameter.containsKey("event") && parameter.get("event").equals("DeleteMyBusinessOrderSuccess")) {
			int buyOrdersId = (int) parameter.get("buyOrdersId");
			int deleteIndex = -1;
			// If an id appears more than once, the last matching index is the one removed.
			for (int index = 0; orders != null && index < orders.size(); index++) {
				MyBusinessOrder order = orders.get(index);
				if (order.getBuyOrdersId() == buyOrdersId) {
					deleteIndex = index;
				}
			}
			if (deleteIndex != -1 && orders != null && !orders.isEmpty() && adapter != null) {
				orders.remove(deleteIndex);
				adapter.setOrders(orders);
				// Deleting the last row switches to the empty layout.
				if (orders.isEmpty()) {
					refreshLayout.setVisibility(View.GONE);
					rlEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
