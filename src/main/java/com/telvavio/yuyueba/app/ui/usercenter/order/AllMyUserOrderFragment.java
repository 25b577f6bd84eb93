/*
 * Shows the signed-in user's purchase orders in a paged list with pull-to-refresh and load-more.
 * loadOrders requests one page using pageNum, pageSize and orderType, then parses the response
 * into MyUserOrder items and hands them to showOrders. showOrders builds the adapter on the first
 * non-empty page and, after that, appends or replaces items depending on loadingMore. Item actions
 * open other screens or, after a confirm dialog, send delete or refund requests. On success those
 * requests post Map events on EventBus, and this fragment's own subscribers receive them and
 * update the shared orders list in place. EventBus registration lasts from onCreateView to
 * onDestroyView.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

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
import com.telvavio.yuyueba.app.model.MyUserOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.homepage.BuyOnLineOrderPayActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class AllMyUserOrderFragment extends Fragment {

	/**
	 * Created in onCreateView and unbound in onDestroyView, which nulls the three view fields.
	 * Responses that arrive later therefore meet null views, which is why onLoadFailed and
	 * showOrders check for them.
	 */
	public Unbinder binding;

	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.rlEmptyLayout)
	public RelativeLayout rlEmptyLayout;

	/**
	 * Read from AppDatabase in every onCreateView; loadOrders needs its userId, so it must be set
	 * before the first load.
	 */
	public UserBean user;

	/**
	 * Page numbers start at 1. Load-more increments the page before the request, and onLoadFailed
	 * decrements it again, so a retry asks for the same page.
	 */
	public int pageNum = 1;
	public int pageSize = 30;
	/**
	 * Tells showOrders and onLoadFailed whether a response belongs to load-more (append,
	 * finishLoadMore) or to a refresh (replace, finishRefresh).
	 */
	public boolean loadingMore = false;
	public int orderType = 0;
	/**
	 * Null until the first non-empty page arrives. The adapter is given this same list instance,
	 * so changes made here followed by notify calls update the view.
	 */
	public List<MyUserOrder> orders;
	public MyUserOrderRecyclerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_my_user_order, container, false);
		// Views must be bound before setupRefreshListeners and the first load touch them.
		binding = ButterKnife.bind(this, view);
		// Registered before the first load so that delete and refund events posted by this
		// fragment are received.
		EventBus.getDefault().register(this);
		user = AppDatabase.getUser(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		setupRefreshListeners();
		// The first request uses pageNum 1 with loadingMore false, so its result is treated as a
		// refresh.
		loadOrders();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here stops events from reaching the subscribers, which use refreshLayout,
		// after the views are cleared.
		EventBus.getDefault().unregister(this);
		binding.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired: it starts in onResume and ends in onPause under the same page
		// name.
		StatService.onPageStart(getActivity(), "AllMyUserOrderFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "AllMyUserOrderFragment");
	}


	/**
	 * 初始化刷新
	 */
	public final void setupRefreshListeners() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Refresh always restarts at page 1. loadingMore is cleared, so showOrders
				// replaces the list.
				pageNum = 1;
				loadingMore = false;
				loadOrders();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Example: after page 1 has loaded, load-more requests page 2; if that fails,
				// onLoadFailed returns pageNum to 1.
				loadingMore = true;
				pageNum++;
				loadOrders();
			}
		});
	}

	/**
	 * 加载网络订单列表
	 */
	public final void loadOrders() {
		ApiClient apiClient = new ApiClient(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("orderType", String.valueOf(orderType));
		// The callback runs on the main thread, so showOrders and onLoadFailed can touch views
		// directly.
		apiClient.get2(params, ApiUrls.QUERY_ALL_BUY_ORDER_URL, new MainThreadCallback() {
			@Override
			public void onSuccess(String result) {
				Result bean = new Gson().fromJson(result, Result.class);
				if (bean != null) {
					// Only status 200 counts as success; any other status shows that status in a
					// toast and is handled like a network error.
					if (bean.getStatus() == 200) {
						// bean.getData() is serialized back to JSON and parsed again with a
						// TypeToken to get a typed List<MyUserOrder>.
						String json = new Gson().toJson(bean.getData());
						List<MyUserOrder> orderList = new Gson()
								.fromJson(json, new TypeToken<List<MyUserOrder>>() {
								}.getType());
						showOrders(orderList);
					} else {
						ToastUtil.showShortToast(getActivity(), "获取订单列表失败:"
								+ bean.getStatus());
						onLoadFailed();
					}
				}
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showShortToast(getActivity(), msg);
				onLoadFailed();
			}
		});
	}

	/**
	 * Rolls back the page increment of a failed load-more and stops whichever indicator is
	 * running; the null checks cover a response that arrives after onDestroyView.
	 */
	private void onLoadFailed() {
		if (loadingMore) {
			loadingMore = false;
			pageNum--;
			if (refreshLayout != null) {
				refreshLayout.finishLoadMore();
			}
		} else if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
	}

	/**
	 * 刷新显示订单列表界面
	 */
	public final void showOrders(List<MyUserOrder> orderList) {
		if (recyclerView == null) {
			return;
		}
		// Both are null only before any non-empty page has been shown. An empty first page leaves
		// them null, so the next refresh comes through this branch again.
		if (orders == null && adapter == null) {
			if (loadingMore) {
				loadingMore = false;
				refreshLayout.finishLoadMore();
			} else {
				refreshLayout.finishRefresh();
			}
			if (orderList != null && !orderList.isEmpty()) {
				orders = new ArrayList<>();
				orders.addAll(orderList);
				adapter = new MyUserOrderRecyclerAdapter(getActivity(), orders,
						new MyUserOrderRecyclerAdapter.OnOrderActionListener() {
							@Override
							public void onItemClick(int position) {
								Intent intent = new Intent(getActivity(), MyUserOrderDetailActivity.class);
								// Each handler reads orders at the clicked position, so positions
								// refer to the list as it stands after any appends or removals.
								intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
								startActivity(intent);
							}

							@Override
							public void onDeleteClick(int position) {
								CommonDialogs.showConfirmDialog(getActivity(),
										"确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
											@Override
											public void onConfirm() {
												deleteOrder(orders.get(position).getBuyOrdersId());
											}

											@Override
											public void onCancel() {

											}
										});
							}

							@Override
							public void onRefundClick(int position) {
								CommonDialogs.showConfirmDialog(getActivity(),
										"退款将退还您实际支付的金额，先先贝抵扣优惠概不退还，确定要申请退款吗？",
										"取消", "确定", new CommonDialogs.ConfirmCancelListener() {
											@Override
											public void onConfirm() {
												refundOrder(orders.get(position).getBuyOrdersId());
											}

											@Override
											public void onCancel() {

											}
										});
							}

							@Override
							public void onReorderClick(int position) {
								Intent intent = new Intent(getActivity(), BuyOnLineOrderPayActivity.class);
								intent.putExtra("imageUrl", orders.get(position).getImageUrl());
								intent.putExtra("publishName", orders.get(position).getGoodsName());
								intent.putExtra("publishPrice", orders.get(position).getGoodsMoney());
								intent.putExtra("publishId", orders.get(position).getGoodsId());
								startActivity(intent);
							}

							@Override
							public void onVerifyClick(int position) {
								Intent intent = new Intent(getActivity(), MyUserOrderCodeActivity.class);
								intent.putExtra("orderNumber", orders.get(position).getPayOrderNumber());
								intent.putExtra("shopName", orders.get(position).getShopName());
								intent.putExtra("publishName", orders.get(position).getGoodsName());
								intent.putExtra("publishImageUrl", orders.get(position).getImageUrl());
								intent.putExtra("goodsNum", orders.get(position).getGoodsNum());
								intent.putExtra("goodsMoney", orders.get(position).getGoodsMoney());
								startActivity(intent);
							}
						});
				adapter.setHasStableIds(false);
				// If the host activity is gone, the adapter is built but the views are left
				// untouched.
				if (getActivity() == null || NetworkUtils.isActivityDestroyed(getActivity())) {
					return;
				}
				recyclerView.setAdapter(adapter);
				rlEmptyLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				refreshLayout.setVisibility(View.GONE);
				rlEmptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Later pages: load-more appends to the list, and a refresh replaces it.
			if (loadingMore) {
				if (orderList != null && !orderList.isEmpty()) {
					orders.addAll(orderList);
					// The start index is the old size. Example: 30 items plus a page of 30 gives a
					// size of 60, so 30 items are inserted starting at 30.
					adapter.notifyItemRangeInserted(orders.size() - orderList.size(), orderList.size());
				}
				// An empty load-more page adds nothing but keeps the incremented pageNum.
				loadingMore = false;
				refreshLayout.finishLoadMore();
			} else {
				if (orderList != null && !orderList.isEmpty()) {
					// clear and addAll keep the list instance the adapter holds, so
					// notifyDataSetChanged is enough to show the new contents.
					orders.clear();
					orders.addAll(orderList);
					adapter.notifyDataSetChanged();
					rlEmptyLayout.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
				} else {
					// An empty refresh only swaps in the empty view; orders keeps its previous
					// contents.
					refreshLayout.setVisibility(View.GONE);
					rlEmptyLayout.setVisibility(View.VISIBLE);
				}
				refreshLayout.finishRefresh();
			}
		}
	}

	/**
	 * 删除订单
	 */
	public final void deleteOrder(final int buyOrdersId) {
		ApiClient apiClient = new ApiClient(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("buyOrdersId", String.valueOf(buyOrdersId));
		apiClient.post2(params, ApiUrls.USER_DEL_BUY_ORDER_URL, new MainThreadCallback() {
			@Override
			public void onSuccess(String result) {
				Result bean = new Gson().fromJson(result, Result.class);
				// On success, a Map event carrying the order id is posted;
				// onDeleteMyUserOrderSuccess below removes that row.
				if (bean.getStatus() == 200) {
					Map<String, Object> event = new HashMap<>();
					event.put("event", "DeleteMyUserOrderSuccess");
					event.put("buyOrdersId", buyOrdersId);
					EventBus.getDefault().post(event);
					CommonDialogs.showTipWithCallback(getActivity(), "提示", "删除成功",
							"确定", new CommonDialogs.ConfirmListener() {
								@Override
								public void onConfirm() {

								}
							});
				} else {
					CommonDialogs.showTipDialog(getActivity(), "提示", bean.getErrorMessage(), "确定");
				}
			}

			@Override
			public void onError(String msg) {
				CommonDialogs.showTipDialog(getActivity(), "提示", msg, "确定");
			}
		});
	}

	/**
	 * 删除订单成功后通知刷新列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeleteMyUserOrderSuccess(Map<String, Object> event) {
		// Both subscriber methods take a Map, so each receives every Map posted; the event key
		// tells them apart.
		if (event.containsKey("event") && event.get("event").equals("DeleteMyUserOrderSuccess")) {
			int buyOrdersId = (int) event.get("buyOrdersId");
			int index = -1;
			// The loop runs to the end, so if ids repeat, the last match is removed.
			for (int i = 0; i < orders.size(); i++) {
				if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
					index = i;
				}
			}
			if (index != -1 && orders != null && !orders.isEmpty() && adapter != null) {
				orders.remove(index);
				adapter.setOrders(orders);
				// Removing the last order switches the screen to the empty view.
				if (orders.isEmpty()) {
					refreshLayout.setVisibility(View.GONE);
					rlEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 申请退款
	 */
	public final void refundOrder(final int buyOrdersId) {
		// The timestamp is in seconds, and the nonce is 16 random characters.
		String time = System.currentTimeMillis() / 1000 + "";
		String nonce = RandomUtils.randomString(16);
		// The TreeMap keeps its keys sorted for signing. The same three values go into params2,
		// which alone also carries the resulting sign.
		SortedMap<Object, Object> params = new TreeMap<Object, Object>();
		params.put("buyOrdersId", buyOrdersId + "");
		params.put("nonceStr", nonce);
		params.put("timestamp", time);
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("buyOrdersId", buyOrdersId + "");
		params2.put("nonceStr", nonce);
		params2.put("timestamp", time);
		String sign = SignUtils.sign("UTF-8", params);
		params2.put("sign", sign);
		ApiClient apiClient = new ApiClient(getActivity());
		apiClient.post2(params2, ApiUrls.REFUND_URL, new MainThreadCallback() {
			@Override
			public void onSuccess(String result) {
				Result bean = new Gson().fromJson(result, Result.class);
				// On success, a Map event is posted that onRefundMyUserOrderSuccess uses to update
				// the row in place.
				if (bean.getStatus() == 200) {
					Map<String, Object> event = new HashMap<>();
					event.put("event", "RefundMyUserOrderSuccess");
					event.put("buyOrdersId", buyOrdersId);
					EventBus.getDefault().post(event);
					CommonDialogs.showTipWithCallback(getActivity(), "提示", "退款成功",
							"确定", new CommonDialogs.ConfirmListener() {
								@Override
								public void onConfirm() {

								}
							});
				} else {
					CommonDialogs.showTipDialog(getActivity(), "提示", bean.getErrorMessage(), "确定");
				}
			}

			@Override
			public void onError(String msg) {
				CommonDialogs.showTipDialog(getActivity(), "提示", msg, "确定");
			}
		});
	}

	/**
	 * 申请退款后通知刷新列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefundMyUserOrderSuccess(Map<String, Object> event) {
		if (event.containsKey("event") && event.get("event").equals("RefundMyUserOrderSuccess")) {
			int buyOrdersId = (int) event.get("buyOrdersId");
			int index = -1;
			for (int i = 0; i < orders.size(); i++) {
				if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
					index = i;
				}
			}
			if (index != -1 && orders != null && !orders.isEmpty() && adapter != null) {
				MyUserOrder order = orders.get(index);
				// Instead of reloading, the matching order is updated locally by setting orderType
				// to 3.
				order.setOrderType(3);
				orders.set(index, order);
				adapter.setOrders(orders);
			}
		}
	}
}
