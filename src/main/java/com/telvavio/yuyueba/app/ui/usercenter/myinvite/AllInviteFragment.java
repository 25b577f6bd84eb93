/*
 * Lists the user's invite coupons for one couponStatus in a pull-to-refresh, paged RecyclerView.
 * onCreateView binds the views, loads the stored user and fires the first request. Pull-to-refresh
 * and load-more adjust pageNum and isLoadingMore and then call requestInvites. The server reply
 * flows through onSuccess into showInvites, which uses the shared invites, adapter and
 * isLoadingMore state to decide between first fill, append and replace. onDestroyView nulls the
 * bound views, so late callbacks have to check them.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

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
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class AllInviteFragment extends Fragment {

	@BindView(R.id.flBaseLayout)
	public FrameLayout flBaseLayout;
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.rlEmptyLayout)
	public RelativeLayout rlEmptyLayout;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;

	/**
	 * Read in onCreateView; requestInvites uses its id and token, so it must be set before any
	 * request.
	 */
	public UserBean user;

	/**
	 * One-based page index. It is reset to 1 on refresh, advanced before a load-more and rolled
	 * back when that load-more fails.
	 */
	public int pageNum = 1;
	public int pageSize = 30;
	/**
	 * True from a load-more gesture until its reply arrives. showInvites uses it to tell an
	 * appended page from a refresh.
	 */
	public boolean isLoadingMore = false;

	public Unbinder unbinder;

	public MyInviteRecyclerAdapter adapter;
	public List<MyInvite> invites;
	/**
	 * Sent to the server and included in the signature, so it selects which coupons this list
	 * shows.
	 */
	public int couponStatus = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_all_invite, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		user = AppDatabase.getUser(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// The layout manager has to be set before the adapter arrives in showInvites.
		recyclerView.setLayoutManager(layoutManager);

		// Listeners are installed before the first request, so a gesture during the initial load
		// already follows the paging rules.
		setupRefresh();
        requestInvites();
		return rootView;
	}

	private void requestInvites() {
		ApiClient httpClient = new ApiClient(getActivity());
		// The timestamp is in seconds, and nonceStr is a fresh 16-character random string for each
		// call.
		String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
		String nonceStr = RandomUtils.randomString(16);
		SortedMap<String, String> map = new TreeMap<>();
		//签名
		map.put("userId",user.getUserId());
		// TreeMap keeps the keys sorted, so the signed fields always reach SignUtils in the same
		// alphabetical order.
		map.put("couponStatus", String.valueOf(couponStatus));
		map.put("nonceStr", nonceStr);
		map.put("timestamp", timeStamp);
		map.put("token", user.getToken());
		// Only userId, couponStatus, nonceStr, timestamp and token are signed. The token feeds the
		// signature but is not sent, while pageNum and pageSize are sent but not signed.
		String sign = SignUtils.sign("UTF-8",map);

		Map<String, String> params = new HashMap<>();
		params.put("userId", user.getUserId());
		params.put("couponStatus", String.valueOf(couponStatus));
		params.put("nonceStr", nonceStr);
		params.put("timestamp", timeStamp);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("sign", sign);

		httpClient.get2(params, ApiUrls.MY_INVITE_LIST, new MainThreadCallback() {
			@Override
			public void onError(String message) {
				// A failed load more rolls pageNum and isLoadingMore back and ends the load-more
				// indicator. Errors also show a toast.
				if (isLoadingMore) {
					isLoadingMore = false;
					--pageNum;
					if (refreshLayout != null) {
						refreshLayout.finishLoadMore();
					}
				}
				ToastUtil.showShortToast(getActivity(), message);
			}

			@Override
			public void onSuccess(String response) {
				// The reply can arrive after onDestroyView has nulled recyclerView or after the
				// fragment has left its activity. In either case nothing is touched.
				if (recyclerView == null || getActivity() == null) {
					return;
				}
				// A null parse result is ignored without a message.
				Result result = new Gson().fromJson(response, Result.class);
				if (result != null) {
					if (result.getStatus() == 200) {
						// getData() is turned back into JSON and parsed with a TypeToken so it
						// becomes a typed List<MyInvite>.
						String dataStr = new Gson().toJson(result.getData());
						List<MyInvite> myInviteList = new Gson().fromJson(dataStr,
								new TypeToken<List<MyInvite>>() {
								}.getType());
						showInvites(myInviteList);
					} else {
						// Any status other than 200 shows the status code in a toast and leaves
						// the list unchanged.
						ToastUtil.showShortToast(getActivity(),
								"获取优惠券列表失败:" + result.getStatus());
					}
				}
			}
		});
	}

	private void setupRefresh() {
		// 设置下拉刷新
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// A refresh always asks again for page 1 and cancels load-more mode.
				pageNum = 1;
				isLoadingMore = false;
				requestInvites();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The page number is advanced before the request. For example, with page 1 shown
				// the request asks for page 2, and onError rolls pageNum back to 1 if it fails.
				isLoadingMore = true;
				++ pageNum;
				requestInvites();
			}
		});
	}

	private void showInvites(List<MyInvite> inviteList) {
		//界面数据尚未渲染
		if (invites == null && adapter ==null) {
			if (inviteList != null && !inviteList.isEmpty()) {
				// The adapter gets its own list rather than the parsed one, so later appends and
				// clears change only this copy.
				invites = new ArrayList<>();
				invites.addAll(inviteList);
				adapter = new MyInviteRecyclerAdapter(getActivity(),invites);
				adapter.setHasStableIds(false);
				recyclerView.setAdapter(adapter);
				rlEmptyLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				refreshLayout.setVisibility(View.GONE);
				rlEmptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			//加载下一页数据
			if (isLoadingMore) {
				if (inviteList != null && !inviteList.isEmpty()) {
					// The new rows are announced as a range. With 30 rows shown and 12 received,
					// the call is notifyItemRangeInserted(30, 12).
					int startPos = invites.size();
					invites.addAll(inviteList);
					adapter.notifyItemRangeInserted(startPos, inviteList.size());
				}
				// An empty page appends nothing, but pageNum stays advanced and the load-more
				// indicator is still ended.
				isLoadingMore = false;
				refreshLayout.finishLoadMore();

			} else {
				//刷新
				if (inviteList != null && !inviteList.isEmpty()) {
					// A refresh replaces the whole list and redraws all rows. An empty reply swaps
					// in the empty layout instead.
					invites.clear();
					invites.addAll(inviteList);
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
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views. onSuccess and onError check them because requests can still
		// finish after this point.
		unbinder.unbind();
	}


	@Override
	public void onPause() {
		super.onPause();
		// Ends the page-visit record started in onResume, under the same page name.
		StatService.onPageEnd(getActivity(), "AllInviteFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "AllInviteFragment");
	}
}
