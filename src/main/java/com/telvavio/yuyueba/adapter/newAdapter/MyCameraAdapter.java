/*
 * Lists camera entries, showing each one's name and device serial number, with an edit/delete area
 * whose visibility depends on the status given at construction. Status 1 hides that area, and any
 * other value shows it. Tapping delete saves the tapped view as the anchor and opens a full-screen
 * popup that asks for confirmation. Cancel only closes the popup. Confirm closes it and calls
 * notifyDataSetChanged so the rows rebind from mList.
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
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;

import java.util.List;

public class MyCameraAdapter extends BaseAdapter {
    private List<CameraUrlBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Set once by the constructor, and getView only compares it with 1.
     */
    private int status;

    final boolean tag = false;

    private ListView mListView;
    /**
     * The delete click sets this just before calling showIsOpenPopwin, which uses it as the view
     * for showAtLocation. The two steps must stay in that order.
     */
    private View mAnchor;
    public MyCameraAdapter(Context mContext, List<CameraUrlBean> mList,int status) {
        this.mList = mList;
        this.mContext = mContext;
        // The inflater is created once from the context rather than on every getView call.
        inflater = LayoutInflater.from(mContext);
        this.status = status;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CameraUrlBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout attributes in the XML are not turned
            // into layout params.
            view = inflater.inflate(R.layout.adapter_myoffical, null);

            holder.tv_web_name = view.findViewById(R.id.tv_web_name);
            holder.tv_web = view.findViewById(R.id.tv_web);
            holder.ll_edit = view.findViewById(R.id.ll_edit);
            holder.rl_edit_layout = view.findViewById(R.id.rl_edit_layout);
            holder.ll_delete = view.findViewById(R.id.ll_delete);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        CameraUrlBean camera = mList.get(position);

        holder.tv_web_name.setText(camera.getWebcamName());
        holder.tv_web.setText(camera.getWebcamDevicesn());

        // Both branches set visibility so a recycled row never keeps the other state. Because
        // status is fixed for the adapter, all rows match.
        if(status==1){
            holder.rl_edit_layout.setVisibility(View.GONE);
        }else {
            holder.rl_edit_layout.setVisibility(View.VISIBLE);
        }
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnchor = v;
                showIsOpenPopwin();

            }
        });
        return view;
    }

    @SuppressWarnings("deprecation")
    private void showIsOpenPopwin() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popwin_delete, null, false);
        // Full width and height plus focusable true make the popup cover the window and take focus
        // away from the list.
        final PopupWindow popwin = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Gravity.CENTER with zero offsets centres the popup in the window that holds the anchor.
        popwin.showAtLocation(mAnchor, Gravity.CENTER, 0, 0);
        TextView tv_canel = contentView.findViewById(R.id.tv_canel);
        TextView tv_save = contentView.findViewById(R.id.tv_save);
        TextView tv_text = contentView.findViewById(R.id.tv_text);
        tv_text.setText("确定要删除该摄像头？");
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the list is told to rebind.
                popwin.dismiss();
                notifyDataSetChanged();
            }
        });

    }


    class ViewHolder{
        TextView tv_web;
        TextView tv_web_name;
        LinearLayout ll_edit, ll_delete;
        RelativeLayout rl_edit_layout;

    }
}
