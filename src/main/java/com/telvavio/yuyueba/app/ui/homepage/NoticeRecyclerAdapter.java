/*
 * Binds each Notice in a list shared with the activity to one notice_item row. A row shows a read
 * or unread icon, the title, an optional image, the time, and a divider on every row but the last.
 * Tapping a row reports unread notices as read to the server, then opens CommonWebActivity with
 * the notice URL. The view holder finds its row views once when it is created, and
 * onBindViewHolder reuses them.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Notice;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Held by reference: the activity changes this list and then calls the notify methods, so the
     * adapter keeps no copy of its own.
     */
    public List<Notice> notices;

    public NoticeRecyclerAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notice_item, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (notices == null || notices.isEmpty()) {
            return 0;
        }
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Notice notice = notices.get(position);
        // Null entries in the list are skipped without binding.
        if (notice == null) {
            return;
        }
        // The divider separates rows only: with 5 notices, positions 0 to 3 show it and position 4
        // hides it.
        if (position != notices.size() - 1) {
            ((NoticeViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
        } else {
            ((NoticeViewHolder) holder).dividerView.setVisibility(View.GONE);
        }
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        // An isRead value of 1 picks the read icon; any other value shows the unread icon.
        noticeViewHolder.readStatusIcon.setImageDrawable(context.getResources().getDrawable(notice.getIsRead() == 1 ? R.drawable.icon_read_nor : R.drawable.icon_unread));
        noticeViewHolder.titleView.setText(notice.getNoticeTitle());

        // Rows without an image URL hide the image view, because a recycled holder may still show
        // an image from a previous row.
        if (notice.getNoticeImageUrl() != null && !TextUtils.isEmpty(notice.getNoticeImageUrl())) {
            noticeViewHolder.imageView.setVisibility(View.VISIBLE);
            // Values starting with "http" (which also covers "https") are used as is. Others get
            // the base prefixed, so "/a.png" becomes imageBaseUrl + "/a.png".
            String url = notice.getNoticeImageUrl().startsWith("http") ? notice.getNoticeImageUrl() : ApiUrls.imageBaseUrl + notice.getNoticeImageUrl();
            Glide.with(context).load(url).into(noticeViewHolder.imageView);
        } else {
            noticeViewHolder.imageView.setVisibility(View.GONE);
        }
        noticeViewHolder.timeView.setText(notice.getNoticeAddTime());
        // A new listener is set on every bind and captures this row's notice, so a recycled holder
        // opens the notice bound to it last.
        noticeViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isRead 0 triggers the read report; the detail page opens in either case.
                if (notice.getIsRead() == 0) {
                    UserBean userBean = AppDatabase.getUser(context);
                    markNoticeRead(userBean.getUserId(), notice.getNoticeId());
                }
                Intent intent = new Intent(context, CommonWebActivity.class);
                // The extras set the page title, pass the notice URL and turn sharing off.
                intent.putExtra("EXTRA_TITLE", "公告详情");
                intent.putExtra("EXTRA_URL", notice.getNoticeUrl());
                intent.putExtra("EXTRA_SHARE", false);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Posts the user id and notice id to the read endpoint. Both callbacks are empty, so the
     * result and any error are ignored, and nothing in the list is updated.
     */
    public final void markNoticeRead(String userId, int noticeId) {
        ApiClient apiClient = new ApiClient(context);
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("noticeId", String.valueOf(noticeId));
        apiClient.post2(params, ApiUrls.noticeReadUrl, new MainThreadCallback() {

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * Each row view is looked up by id once, here, so later binds reuse the same references.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public LinearLayout cardLayout;
        public ImageView readStatusIcon;
        public TextView titleView;
        public ImageView imageView;
        public TextView infoView;
        public ImageView rightIconView;
        public View dividerView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tvTime);
            cardLayout = itemView.findViewById(R.id.llItemCardLayout);
            readStatusIcon = itemView.findViewById(R.id.ivReadStatus);
            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.ivImage);
            infoView = itemView.findViewById(R.id.tvInfo);
            rightIconView = itemView.findViewById(R.id.ivRightIcon);
            dividerView = itemView.findViewById(R.id.driverView);
        }
    }
}
