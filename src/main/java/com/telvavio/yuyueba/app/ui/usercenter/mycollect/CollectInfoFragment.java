/*
 * Shows the signed-in user's collected info posts as a paged list with pull-to-refresh and
 * load-more, and cancels a collection after a long press and a confirm dialog. onCreateView binds
 * the views, reads the user, installs the refresh listeners and asks for page 1. Each status-200
 * page goes to showCollects, which builds the adapter on the first non-empty page and afterwards
 * either appends or replaces. pageNum and loadingMore are shared state: the listeners set them
 * before a request, and showCollects or finishFailedRequest reset them when the answer comes.
 * Answers that land after the view is unbound are dropped because the bound fields are null by
 * then.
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
import com.telvavio.yuyueba.app.model.MyCollect;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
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

public class CollectInfoFragment extends Fragment {
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.rlEmptyLayout)
	public RelativeLayout rlEmptyLayout;
	@BindView(R.id.tvEmptyTip)
	public TextView tvEmptyTip;

	/**
	 * 1-based page sent to the server. Load-more raises it before requesting and
	 * finishFailedRequest lowers it again, so after a failed page 3 it is back to 2 and the next
	 * load-more asks for page 3 again.
	 */
	public int pageNum = 1;
	public int pageSize = 30;
	/**
	 * True only while a load-more request is pending. It tells showCollects and
	 * finishFailedRequest whether to append and end the load-more animation, or to replace and end
	 * the refresh animation.
	 */
	public boolean loadingMore = false;

	public UserBean user;
	/**
	 * Backing list handed to the adapter. It stays null until the first non-empty page, so
	 * showCollects keeps taking its first-load branch while the user has no collections.
	 */
	public List<MyCollect> collects;
	public MyCollectInfoRecyclerAdapter adapter;

	public Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collect_info, container, false);

		unbinder = ButterKnife.bind(this, view);

		// Read once per view; every request below sends this user's id.
		user = AppDatabase.getUser(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		initRefresh();

		// Only the first page is requested here; the listeners installed just above drive every
		// later request.
		requestCollects();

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
		StatService.onPageEnd(this.getActivity(), "CollectInfoFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name is used in onPageStart and onPageEnd so the statistics service can
		// pair them around each visible period.
		StatService.onPageStart(this.getActivity(), "CollectInfoFragment");
	}

	/**
	 * Cancels one collection on the server. Only on status 200 is the item with publishId dropped
	 * locally. The item is looked up again by publishId when the response arrives.
	 */
	public final void sendCancelRequest(int index, final int publishId) {

		ApiClient apiClient = new ApiClient(getActivity());

		final String requestUrl = ApiUrls.CANCEL_INFO_COLLECT;
		Map<String, String> requestParams = new HashMap<>();
		requestParams.put("userId", user.getUserId());
		requestParams.put("publishId", String.valueOf(publishId));

		apiClient.post2(requestParams, requestUrl, new MainThreadCallback() {
			@Override
			public void onError(String error) {
				CommonDialogs.showTipDialog(getActivity(), "提示", error, "确定");
			}

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Result rs = gson.fromJson(result, Result.class);

				if (rs != null) {
					if (rs.getStatus() == 200) {
						//取消收藏成功
						for (int i = 0; i < collects.size(); i++) {
							// Matching by id rather than by position removes the right item even
							// if a refresh or load-more changed the list while the request was
							// pending; only the first match is removed.
							if (collects.get(i).getPublishId() == publishId) {
								collects.remove(i);
								adapter.notifyItemRemoved(i);
								break;
							}
						}

						// Cancelling the last item swaps in the empty layout. The null check skips
						// this when the reply arrives after unbind has cleared the views.
						if (collects.isEmpty() && refreshLayout != null) {
							refreshLayout.setVisibility(View.GONE);
							rlEmptyLayout.setVisibility(View.VISIBLE);
						}
					} else {
						CommonDialogs.showTipDialog(getActivity(), "提示", rs.getErrorMessage(), "确定");
					}
				}
			}
		});
	}

	/**
	 * GETs page pageNum. Status 200 hands the data to showCollects, while a network error or any
	 * other status shows a toast and calls finishFailedRequest. A reply that parses to null
	 * changes nothing.
	 */
	public final void requestCollects() {
		ApiClient apiClient = new ApiClient(getActivity());
		final String requestUrl = ApiUrls.GET_INFO_COLLECTS;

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

				if (rs != null) {
					if (rs.getStatus() == 200) {
						// The data field is turned back into JSON and parsed again with a
						// TypeToken so Gson binds it as a List of MyCollect.
						String jsonObj = gson.toJson(rs.getData());

						Type collectInfoListType = new TypeToken<List<MyCollect>>(){}.getType();
						List<MyCollect> list= gson.fromJson(jsonObj, collectInfoListType);

						showCollects(list);
					} else {
						ToastUtil.showShortToast(getActivity(), "获取收藏列表失败:" + rs.getStatus());
						finishFailedRequest();
					}
				}
			}
		});
	}

	/**
	 * Ends whichever indicator the failed request started. For load-more it also rolls pageNum
	 * back by one, for example from 4 to 3, so the next load-more requests the same page again.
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
	 * Pull-to-refresh restarts at page 1 in replace mode. Load-more sets loadingMore and advances
	 * pageNum before requesting, and these two values decide how showCollects and
	 * finishFailedRequest handle the answer.
	 */
	public final void initRefresh() {
		//为SmartRefreshLayout设置刷新事件
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				//下拉刷新后需要执行的代码
				pageNum = 1;
				loadingMore = false;
				requestCollects();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loadingMore = true;
				pageNum = pageNum + 1;

				requestCollects();
			}
		});
	}

	/**
	 * Applies one page to the list. The early return covers an answer after onDestroyView, when
	 * unbind has nulled recyclerView.
	 */
	public final void showCollects(List<MyCollect> list) {
		if (recyclerView == null) {
			return;
		}
		// First-load branch: taken while no adapter exists, which includes every answer after an
		// empty first page. It clears loadingMore and ends both indicators without checking which
		// kind of request produced the page.
		if (this.collects == null && adapter == null) {
			if (list != null && !list.isEmpty()) {
				this.collects = new ArrayList<>();

				this.collects.addAll(list);
				// The adapter gets this same list instance, so each later add, clear or remove on
				// collects is followed by the matching notify call.
				adapter = new MyCollectInfoRecyclerAdapter(getActivity(), collects, new MyCollectInfoRecyclerAdapter.MyCollectInfoItemListener() {
					@Override
					public void onItemClick(int index) {
						// Only items with status 1 open the detail screen; a tap on an item with
						// any other status does nothing.
						if (collects.get(index).getStatus() == 1) {
							//跳转到信息详情页面
							Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
							intent.putExtra("publishId", collects.get(index).getPublishId());
							startActivity(intent);
						}
					}

					@Override
					public void onItemLongClick(int index) {
						final int position = index;
						// The publishId is read at confirm time from whatever item sits at that
						// position then, not when the long press happened.
						CommonDialogs.showConfirmDialog(getActivity(), "确定要取消收藏吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
							@Override
							public void onConfirm() {
								//取消收藏
								sendCancelRequest(position, collects.get(position).getPublishId());
							}

							@Override
							public void onCancel() {

							}
						});
					}
				});
				// This is set before setAdapter because RecyclerView rejects the change once the
				// adapter has observers.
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
			// Load-more branch: new items go after the existing ones. For example, with 30 held
			// and 12 returned the size becomes 42, so the inserted range starts at 42 - 12 = 30
			// and has 12 items.
			if (this.loadingMore) {
				//上拉加载处理
				if (list != null && !list.isEmpty()) {
					this.collects.addAll(list);
					adapter.notifyItemRangeInserted(this.collects.size() - list.size(), list.size());
				}

				loadingMore = false;
				refreshLayout.finishLoadMore();
			} else {
				// Refresh branch: a non-empty page replaces the whole list, and an empty page
				// shows the empty layout in place of the list.
				if (list != null && !list.isEmpty()) {
					this.collects.clear();
					this.collects.addAll(list);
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
