/*
 * Shows the user's collected products as a paged list with pull-to-refresh and load-more, and
 * cancels a collection after a long press and a confirm dialog. onCreateView binds the views,
 * reads the user, installs the refresh listeners and requests page 1. A successful page goes to
 * showProducts, which creates the adapter on the first non-empty page and afterwards appends or
 * replaces. The listeners set pageNum and loadingMore before each request, and showProducts or
 * finishFailedRequest reset them when the answer arrives. Answers after the view is unbound are
 * ignored because the bound fields are null by then.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mycollect;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MyCollectProduct;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectProductFragment extends Fragment {
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.rlEmptyLayout)
	public RelativeLayout rlEmptyLayout;
	@BindView(R.id.tvEmptyTip)
	public TextView tvEmptyTip;

	/**
	 * 1-based page number. A load-more that fails is rolled back, so page 2 failing leaves it at 1
	 * and the next attempt retries page 2.
	 */
	public int pageNum = 1;
	public int pageSize = 30;
	/**
	 * Set only by the load-more listener and cleared once its answer is handled, whether it
	 * succeeded or failed.
	 */
	public boolean loadingMore = false;

	public UserBean user;
	/**
	 * Null until the first non-empty page arrives; the adapter is built around this same instance.
	 */
	public List<MyCollectProduct> products;
	public MyCollectProductRecyclerAdapter adapter;

	public Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collect_product, container, false);

		unbinder = ButterKnife.bind(this, view);

		user = AppDatabase.getUser(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		initRefresh();

		requestProducts();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// ButterKnife.bind(this)之后通过Unbinder接口unbinder来解绑。
		// 重写onDestroyView方法通过解绑释放对象占用的资源
		unbinder.unbind();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this.getActivity(), "CollectProductFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this.getActivity(), "CollectProductFragment");
	}

	/**
	 * Cancels one product collection. The id is a long and is sent as its decimal string. Only on
	 * status 200 is the item with productId removed locally, looked up again when the reply arrives.
	 */
	public final void sendCancelRequest(int index, final long productId) {

		final String requestUrl = ApiUrls.CANCEL_COLLECTION;
		Map<String, String> requestParams = new HashMap<>();
		requestParams.put("userId", user.getUserId());
		requestParams.put("productId", String.valueOf(productId));

		ApiClient apiClient = new ApiClient(getActivity());

		apiClient.post2(requestParams, requestUrl, new MainThreadCallback() {
			@Override
			public void onError(String error) {
				// Network errors and non-200 replies appear as a short message, not a blocking
				// dialog.
				CommonDialogs.showMessageToast(getActivity(), error);
			}

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Result rs = gson.fromJson(result, Result.class);

				if (rs != null) {
					if (rs.getStatus() == 200) {
						//取消收藏成功
						for (int i = 0; i < products.size(); i++) {
							// Matching by id keeps the right item even if a refresh or load-more
							// changed positions while the cancel was pending; the loop stops at
							// the first match.
							if (products.get(i).getProductId() == productId) {
								products.remove(i);
								adapter.notifyItemRemoved(i);
								break;
							}
						}

						// Removing the last product shows the empty layout, unless unbind has
						// already nulled the views.
						if (products.isEmpty() && refreshLayout != null) {
							refreshLayout.setVisibility(View.GONE);
							rlEmptyLayout.setVisibility(View.VISIBLE);
						}
					} else {
						CommonDialogs.showMessageToast(getActivity(), rs.getErrorMessage());
					}
				}
			}
		});
	}

	/**
	 * GETs page pageNum. Only a non-null result with status 200 reaches showProducts; a null
	 * parse, any other status or a network error goes to finishFailedRequest, and only the network
	 * error also shows a toast.
	 */
	public final void requestProducts() {
		ApiClient apiClient = new ApiClient(getActivity());
		final String requestUrl = ApiUrls.GET_PRODUCT_COLLECTS;

		Map<String, String> requestParams = new HashMap<>();
		requestParams.put("userId", user.getUserId());
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("pageSize", String.valueOf(pageSize));

		apiClient.get2(requestParams, requestUrl, new MainThreadCallback() {
			@Override
			public void onError(String error) {
				ToastUtil.showShortToast(getActivity(), error);
				finishFailedRequest();
			}

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Result rs = gson.fromJson(result, Result.class);

				if (rs != null && rs.getStatus() == 200) {
					String jsonObj = gson.toJson(rs.getData());

					// The data is serialized and parsed again so that Gson, given this TypeToken,
					// produces MyCollectProduct elements.
					Type collectProductListType = new TypeToken<List<MyCollectProduct>>(){}.getType();
					List<MyCollectProduct> list= gson.fromJson(jsonObj, collectProductListType);

					showProducts(list);
				} else {
					finishFailedRequest();
				}
			}
		});
	}

	/**
	 * Undoes the paging state of a failed request: load-more clears its flag, steps pageNum back
	 * and ends load-more, while a refresh ends the refresh animation.
	 */
	private void finishFailedRequest() {
		if (loadingMore) {
			loadingMore = false;
			pageNum = pageNum - 1;
			if (refreshLayout != null) {
				refreshLayout.finishLoadMore();
			}
		} else if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
	}

	/**
	 * The refresh listener resets to page 1 in replace mode; the load-more listener sets append
	 * mode and moves to the next page before calling requestProducts.
	 */
	public final void initRefresh() {
		//为SmartRefreshLayout设置刷新事件
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				//下拉刷新后需要执行的代码
				pageNum = 1;
				loadingMore = false;
				requestProducts();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loadingMore = true;
				pageNum = pageNum + 1;

				requestProducts();
			}
		});
	}

	/**
	 * Does nothing once recyclerView is null, which happens after onDestroyView unbinds the views.
	 */
	public final void showProducts(List<MyCollectProduct> list) {
		if (recyclerView == null) {
			return;
		}
		// The first-load branch keeps running until a non-empty page arrives. It ends both
		// indicators because it does not check loadingMore.
		if (this.products == null && adapter == null) {
			if (list != null && !list.isEmpty()) {
				this.products = new ArrayList<>();

				this.products.addAll(list);
				adapter = new MyCollectProductRecyclerAdapter(getActivity(), products, new MyCollectProductRecyclerAdapter.MyCollectProductItemListener() {
					@Override
					public void onItemClick(int index) {
						// Only products with status 1 open the detail page; taps on products with
						// any other status are ignored.
						if (products.get(index).getProductStatus() == 1) {
							//跳转到商品详情页面
							Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
							intent.putExtra("productId", products.get(index).getProductId());
							startActivity(intent);
						}
					}

					@Override
					public void onItemLongClick(int index) {
						final int position = index;
						// The confirm callback reads the product id at the saved position when the
						// user confirms.
						CommonDialogs.showConfirmDialog(getActivity(), "确定要取消收藏吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
							@Override
							public void onConfirm() {
								//取消收藏
								sendCancelRequest(position, products.get(position).getProductId());
							}

							@Override
							public void onCancel() {

							}
						});
					}
				});
				// Must happen before setAdapter, since RecyclerView refuses this change once
				// observers are registered.
				adapter.setHasStableIds(false);

				recyclerView.setAdapter(adapter);

				rlEmptyLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				refreshLayout.setVisibility(View.GONE);
				rlEmptyLayout.setVisibility(View.VISIBLE);
			}
			loadingMore = false;
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		} else {
			// Append case: if 30 products are held and 5 arrive, the size becomes 35 and the
			// inserted range starts at 35 - 5 = 30 with 5 items.
			if (this.loadingMore) {
				//上拉加载处理
				if (list != null && !list.isEmpty()) {
					this.products.addAll(list);
					adapter.notifyItemRangeInserted(this.products.size() - list.size(), list.size());
				}

				loadingMore = false;
				refreshLayout.finishLoadMore();
			} else {
				// Replace case: the whole list is swapped for the new page, or the empty layout is
				// shown if the page is empty.
				if (list != null && !list.isEmpty()) {
					this.products.clear();
					this.products.addAll(list);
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
}
