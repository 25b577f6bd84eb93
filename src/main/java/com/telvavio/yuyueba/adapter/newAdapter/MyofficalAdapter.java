/*
 * Binds a list of WebUrlBean entries (title and URL) to ListView rows and, when a row's delete
 * area is tapped, shows a full-screen confirmation popup over that view. The status given to the
 * constructor applies to every row: 1 hides the edit/delete panel, and any other value shows it.
 * The row's delete listener stores the tapped view in popAnchor before calling showIsOpenPopwin,
 * which reads that anchor to place the popup, so the two steps must run in that order.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;

import java.util.List;

public class MyofficalAdapter extends BaseAdapter {
    private List<WebUrlBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    final boolean tag = false;
    private ListView mListView;
    /**
     * Display mode fixed at construction; 1 means rows show only title and URL, with
     * rl_edit_layout hidden.
     */
    private int status;
    /**
     * Holds the view from the most recent delete tap, written just before showIsOpenPopwin uses it
     * as the popup anchor.
     */
    private View popAnchor;

    public MyofficalAdapter(Context context, List<WebUrlBean> list, int status) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.status = status;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WebUrlBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated; recycled rows get the same
        // ViewHolder back from the tag, so findViewById is not repeated on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_myoffical, null);
            viewHolder.tv_web_name = convertView.findViewById(R.id.tv_web_name);
            viewHolder.tv_web = convertView.findViewById(R.id.tv_web);
            viewHolder.ll_edit = convertView.findViewById(R.id.ll_edit);
            viewHolder.rl_edit_layout = convertView.findViewById(R.id.rl_edit_layout);
            viewHolder.ll_delete = convertView.findViewById(R.id.ll_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WebUrlBean bean = mList.get(position);
        viewHolder.tv_web_name.setText(bean.getWebTitle());
        viewHolder.tv_web.setText(bean.getWebUrl());
        // Visibility is set in both branches because a recycled row keeps whatever visibility it
        // was last given.
        if (status == 1) {
            viewHolder.rl_edit_layout.setVisibility(View.GONE);
        } else {
            viewHolder.rl_edit_layout.setVisibility(View.VISIBLE);
        }
        viewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A fresh listener is attached on every bind, replacing the one left from the row's
        // previous position.
        viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出窗口
                popAnchor = v;
                showIsOpenPopwin();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_web_name, tv_web;
        LinearLayout ll_edit;
        LinearLayout ll_delete;
        RelativeLayout rl_edit_layout;
    }


    private void showIsOpenPopwin() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_delete, null, false);
        // MATCH_PARENT in both directions plus focusable true makes the popup cover the whole
        // window and take input focus while it is shown.
        final PopupWindow popwin = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // The buttons are wired after showing; their clicks can only arrive later on the UI
        // thread, so the order does not matter.
        popwin.showAtLocation(popAnchor, Gravity.CENTER, 0, 0);
        TextView tv_canel = contentView.findViewById(R.id.tv_canel);
        TextView tv_save = contentView.findViewById(R.id.tv_save);
        TextView tv_text = contentView.findViewById(R.id.tv_text);
        tv_text.setText("确定要删除该官网？");
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the popup and calls notifyDataSetChanged, so the list re-reads
                // mList and redraws its rows.
                popwin.dismiss();
                notifyDataSetChanged();
            }
        });
    }

}
