package com.telvavio.yuyueba.app.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MessageAll;
import com.telvavio.yuyueba.app.model.MessageType;
import com.telvavio.yuyueba.app.model.Notice;
import com.telvavio.yuyueba.app.model.NoticeReadCount;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.homepage.NoticeRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.HX_User;
import com.hyphenate.easeui.utils.DBUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.DbVersion;
import app.util.ScreenUtils;
import app.util.TimeAgo;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息: the Messages tab. Three parts, each with its unread count: the message centre (click,
 * share, follow and invite notices, each opening its list), the system notices, and the chats.
 */
public class MessageFragment extends Fragment {

    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.tvBigTitle)
    public TextView tvBigTitle;
    @BindView(R.id.llSysMessageLayout)
    public LinearLayout llSysMessageLayout;
    @BindView(R.id.flSysMessageLayout)
    public FrameLayout flSysMessageLayout;
    @BindView(R.id.ivSysMessage)
    public ImageView ivSysMessage;
    @BindView(R.id.tvSysMessageCount)
    public TextView tvSysMessageCount;
    @BindView(R.id.tvSysMessage)
    public TextView tvSysMessage;
    @BindView(R.id.llNoticeLayout)
    public LinearLayout llNoticeLayout;
    @BindView(R.id.flNoticeLayout)
    public FrameLayout flNoticeLayout;
    @BindView(R.id.ivNotice)
    public ImageView ivNotice;
    @BindView(R.id.tvNoticeCount)
    public TextView tvNoticeCount;
    @BindView(R.id.tvNotice)
    public TextView tvNotice;
    @BindView(R.id.llChatLayout)
    public LinearLayout llChatLayout;
    @BindView(R.id.flChatLayout)
    public FrameLayout flChatLayout;
    @BindView(R.id.ivChat)
    public ImageView ivChat;
    @BindView(R.id.tvChatCount)
    public TextView tvChatCount;
    @BindView(R.id.tvChat)
    public TextView tvChat;
    @BindView(R.id.llSysMessageDataLayout)
    public LinearLayout llSysMessageDataLayout;
    @BindView(R.id.tvDianXuanInfo)
    public TextView tvDianXuanInfo;
    @BindView(R.id.tvDianXuanLastTime)
    public TextView tvDianXuanLastTime;
    @BindView(R.id.tvDianXuanUnReadCount)
    public TextView tvDianXuanUnReadCount;
    @BindView(R.id.tvShareInfo)
    public TextView tvShareInfo;
    @BindView(R.id.tvShareLastTime)
    public TextView tvShareLastTime;
    @BindView(R.id.tvShareUnReadCount)
    public TextView tvShareUnReadCount;
    @BindView(R.id.tvFollowInfo)
    public TextView tvFollowInfo;
    @BindView(R.id.tvFollowLastTime)
    public TextView tvFollowLastTime;
    @BindView(R.id.tvFollowUnReadCount)
    public TextView tvFollowUnReadCount;
    @BindView(R.id.tvInviteInfo)
    public TextView tvInviteInfo;
    @BindView(R.id.tvInviteLastTime)
    public TextView tvInviteLastTime;
    @BindView(R.id.tvInviteUnReadCount)
    public TextView tvInviteUnReadCount;
    @BindView(R.id.llNoticeDataLayout)
    public LinearLayout llNoticeDataLayout;
    @BindView(R.id.noticeRecyclerView)
    public RecyclerView noticeRecyclerView;
    @BindView(R.id.llChatDataLayout)
    public LinearLayout llChatDataLayout;
    @BindView(R.id.rlDianXuanLayout)
    public RelativeLayout rlDianXuanLayout;
    @BindView(R.id.rlShareLayout)
    public RelativeLayout rlShareLayout;
    @BindView(R.id.rlFollowLayout)
    public RelativeLayout rlFollowLayout;
    @BindView(R.id.rlInviteLayout)
    public RelativeLayout rlInviteLayout;
    @BindView(R.id.rlNoticeEmptyLayout)
    public RelativeLayout rlNoticeEmptyLayout;
    @BindView(R.id.noticeRefreshLayout)
    public SmartRefreshLayout noticeRefreshLayout;
    @BindView(R.id.ivClearMessage)
    public ImageView ivClearMessage;

    public Unbinder unbinder;
    public UserBean userBean;
    public List<Notice> notices;
    public NoticeRecyclerAdapter noticeAdapter;
    public int pageNum = 1;
    public int pageSize = 30;
    public boolean loadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        //初始化状态栏高度
        initStatusBarHeight();
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initClickListeners();
        // 默认显示消息通知
        selectPart(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "MessageFragment");
        if (!isHidden()) {
            loadAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "MessageFragment");
    }

    /**
     * The tab shows this fragment again: its counts may have changed meanwhile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadAll();
        }
    }

    public final void initStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(getActivity());
        } else {
            params.height = 0;
        }
    }

    public final void loadAll() {
        userBean = AppDatabase.getUser(getActivity());
        loadMessageClassifies();
        loadNoticeNotReadCount();
        pageNum = 1;
        loadNotices();
        showChats();
    }

    public final void initClickListeners() {
        llSysMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPart(1);
            }
        });
        llNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPart(2);
            }
        });
        llChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPart(3);
            }
        });
        rlDianXuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DianXuanInfoActivity.class));
            }
        });
        rlShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShareInfoActivity.class));
            }
        });
        rlFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MoreFollowActivity.class));
            }
        });
        rlInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InviteInfoActivity.class));
            }
        });
        // 搜索聊天记录
        llChatDataLayout.findViewById(R.id.tvChatSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageSearchActivity.class));
            }
        });
        // 全部标为已读
        ivClearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });
        noticeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadingMore = false;
                loadNotices();
            }
        });
        noticeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum = pageNum + 1;
                loadNotices();
            }
        });
    }

    /**
     * 1 message centre, 2 system notices, 3 chats.
     */
    public final void selectPart(int part) {
        llSysMessageDataLayout.setVisibility(part == 1 ? View.VISIBLE : View.GONE);
        llNoticeDataLayout.setVisibility(part == 2 ? View.VISIBLE : View.GONE);
        llChatDataLayout.setVisibility(part == 3 ? View.VISIBLE : View.GONE);
        ivSysMessage.setSelected(part == 1);
        ivNotice.setSelected(part == 2);
        ivChat.setSelected(part == 3);
        tvSysMessage.setTextColor(Color.parseColor(part == 1 ? "#0873dd" : "#333333"));
        tvNotice.setTextColor(Color.parseColor(part == 2 ? "#0873dd" : "#333333"));
        tvChat.setTextColor(Color.parseColor(part == 3 ? "#0873dd" : "#333333"));
    }

    /**
     * A count badge shows only while there is something unread.
     */
    public final void showCount(TextView countView, int count) {
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 消息分类及未读数: classify 5 clicks, 6 shares, 7 follows, 8 invites.
     */
    public final void loadMessageClassifies() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        apiClient.get2(params, ApiUrls.QUERY_ALL_MESSAGE_CLASSIFY_AND_NOT_READ_AMOUNT_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200 && tvSysMessageCount != null) {
                    MessageAll messageAll = new Gson().fromJson(new Gson().toJson(result.getData()), MessageAll.class);
                    showCount(tvSysMessageCount, messageAll.getAllNotReadCount());
                    if (messageAll.getData() != null) {
                        for (MessageType type : messageAll.getData()) {
                            switch (type.getMessageClassifyId()) {
                                case 5:
                                    showClassify(type, tvDianXuanInfo, tvDianXuanLastTime, tvDianXuanUnReadCount);
                                    break;
                                case 6:
                                    showClassify(type, tvShareInfo, tvShareLastTime, tvShareUnReadCount);
                                    break;
                                case 7:
                                    showClassify(type, tvFollowInfo, tvFollowLastTime, tvFollowUnReadCount);
                                    break;
                                case 8:
                                    showClassify(type, tvInviteInfo, tvInviteLastTime, tvInviteUnReadCount);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }
        });
    }

    public final void showClassify(MessageType type, TextView infoView, TextView timeView, TextView countView) {
        if (type.getMessageClassifyName() != null) {
            infoView.setText(type.getMessageClassifyName());
        }
        timeView.setText(type.getMessageShowSendTime() == null ? "" : type.getMessageShowSendTime());
        showCount(countView, type.getMessageNotReadCount());
    }

    public final void loadNoticeNotReadCount() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        apiClient.get2(params, ApiUrls.QUERY_NOTICE_NOT_READ_COUNT_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200 && tvNoticeCount != null) {
                    NoticeReadCount count = new Gson().fromJson(new Gson().toJson(result.getData()), NoticeReadCount.class);
                    showCount(tvNoticeCount, count.getNotReadCount());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 系统公告, the same list as NoticeActivity's.
     */
    public final void loadNotices() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(DbVersion.getVersion(getActivity())));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("platform", "android");
        params.put("userId", userBean.getUserId());
        apiClient.get2(params, ApiUrls.noticeListUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200 && noticeRecyclerView != null) {
                    List<Notice> list = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<List<Notice>>() {}.getType());
                    showNotices(list);
                } else if (result.getStatus() != 200) {
                    noticesFailed();
                }
            }

            @Override
            public void onError(String message) {
                noticesFailed();
            }
        });
    }

    private void noticesFailed() {
        if (loadingMore) {
            pageNum = pageNum - 1;
        }
        loadingMore = false;
        if (noticeRefreshLayout != null) {
            noticeRefreshLayout.finishRefresh();
            noticeRefreshLayout.finishLoadMore();
        }
    }

    public final void showNotices(List<Notice> list) {
        if (loadingMore) {
            if (list != null && !list.isEmpty() && notices != null) {
                int start = notices.size();
                notices.addAll(list);
                noticeAdapter.notifyItemRangeInserted(start, list.size());
            }
            loadingMore = false;
            noticeRefreshLayout.finishLoadMore();
            return;
        }
        if (notices == null) {
            notices = new ArrayList<>();
            noticeAdapter = new NoticeRecyclerAdapter(getActivity(), notices);
            noticeRecyclerView.setAdapter(noticeAdapter);
        }
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        noticeAdapter.notifyDataSetChanged();
        noticeRefreshLayout.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
        rlNoticeEmptyLayout.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
        noticeRefreshLayout.finishRefresh();
    }

    /**
     * 聊天列表: the chat service's conversations, the latest first, each named from the local
     * user table that the chat screen fills.
     */
    public final void showChats() {
        if (llChatDataLayout == null) {
            return;
        }
        // the search entry stays first
        llChatDataLayout.removeViews(1, llChatDataLayout.getChildCount() - 1);
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (EMConversation conversation : conversations) {
            final String userId = conversation.conversationId();
            List<HX_User> users = DBUtils.queryHXUserByUserId(getActivity(), userId);
            final String userName = users.isEmpty() ? userId : users.get(users.size() - 1).getUser_name();
            final String userHeading = users.isEmpty() ? "" : users.get(users.size() - 1).getUser_heading();
            View item = inflater.inflate(R.layout.my_message_item, llChatDataLayout, false);
            ((TextView) item.findViewById(R.id.tvNickName)).setText(userName);
            EMMessage last = conversation.getLastMessage();
            ((TextView) item.findViewById(R.id.tvInfo)).setText(last.getType() == EMMessage.Type.TXT
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            ((TextView) item.findViewById(R.id.tvTime)).setText(TimeAgo.formatTimeAgo(last.getMsgTime()));
            if (userHeading != null && !userHeading.isEmpty()) {
                Glide.with(this).load(userHeading.startsWith("http") ? userHeading : ApiUrls.imageBaseUrl + userHeading)
                        .into((ImageView) item.findViewById(R.id.ivHeadImg));
            }
            item.findViewById(R.id.rlItemLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                    intent.putExtra("user_Id", userId);
                    intent.putExtra("user_name", userName);
                    intent.putExtra("user_heading", userHeading);
                    intent.putExtra("my_Id", userBean.getImUserId());
                    intent.putExtra("my_name", userBean.getUserName());
                    intent.putExtra("my_heading", userBean.getUserHeadimg());
                    startActivity(intent);
                }
            });
            llChatDataLayout.addView(item);
        }
        showCount(tvChatCount, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    /**
     * 全部已读: the notices of every classify and the chats.
     */
    public final void markAllRead() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
        showChats();
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        apiClient.post2(params, ApiUrls.MESSAGE_READ, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                if (tvSysMessageCount != null) {
                    loadMessageClassifies();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }
        });
    }
}
