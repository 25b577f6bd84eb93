/*
 * Shows the user's saved addresses in a SideslipListView and marks with the iv_right icon the row
 * whose longitude equals the string passed in. Tapping a row's txtv_delete sends an OkHttp GET
 * with the address's destination id as an id query parameter. The callbacks run off the UI thread,
 * so every toast and list change is posted through runOnUiThread on the context, which must
 * therefore be a NewMyAddressActivity or the cast throws. Only a JSON body whose status is "200"
 * removes the item, refreshes the list and calls turnNormal on the list view. A network failure or
 * a body that is not JSON shows a failure toast, and any other status gives no feedback.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.AddressBean;
import com.telvavio.yuyueba.ui.activity.New.NewMyAddressActivity;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressAdapter extends BaseAdapter {
    private List<AddressBean> list;
    private Context mContext;
    /**
     * Kept so a successful delete can call turnNormal on it after the row is removed.
     */
    private SideslipListView listView;
    /**
     * Compared with each bean's longitude, not its address text, to choose the row that shows
     * iv_right.
     */
    private String current_address = "";

    public NewAddressAdapter(Context mContext, List<AddressBean> topBanner, SideslipListView listView, String current_address) {
        this.mContext = mContext;
        this.list = topBanner;
        this.listView = listView;
        this.current_address = current_address;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.adapter_myaddress, null);
            holder.tv_address_name = convertView.findViewById(R.id.tv_address_name);
            holder.tv_position = convertView.findViewById(R.id.tv_position);
            holder.ll_right = convertView.findViewById(R.id.ll_right);
            holder.iv_right = convertView.findViewById(R.id.iv_right);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.txtv_delete = convertView.findViewById(R.id.txtv_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is set on each bind because recycled views still carry the previous item's
        // text and visibility.
        holder.tv_position.setText(list.get(position).getAddressName());
        holder.tv_address.setText(list.get(position).getAddress());
        // The alias view is hidden for a null or empty alias; its text is still assigned further
        // down, which has no visible effect while it is GONE.
        if (TextUtils.isEmpty(list.get(position).getAddressAlias())) {
            holder.tv_address_name.setVisibility(View.GONE);
        } else {
            holder.tv_address_name.setVisibility(View.VISIBLE);
        }
        // Exact string match: a longitude of "113.2" against a current_address of "113.20" counts
        // as different, so the icon stays hidden.
        if (list.get(position).getLongitude().equals(current_address)) {
            holder.iv_right.setVisibility(View.VISIBLE);
        } else {
            holder.iv_right.setVisibility(View.GONE);
        }

        holder.tv_address_name.setText(list.get(position).getAddressAlias());
        holder.txtv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new client is created per tap, and enqueue runs the request in the background,
                // so the click handler returns at once.
                OkHttpClient client = new OkHttpClient();
                final AddressBean item = list.get(position);
                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_MY_ADDRESS + "?id=" + item.getDestinationId())
                        .get().build();
                // Both callbacks arrive on an OkHttp worker thread, which is why UI work below is
                // wrapped in runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ((NewMyAddressActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(mContext, "删除失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // body().string() reads the whole body and closes it, so it can be
                            // read only once per response.
                            JSONObject json = new JSONObject(response.body().string());
                            // status must be present and read as the text "200"; a numeric 200
                            // also passes because getString converts it to text.
                            if (json.has("status") && json.getString("status").equals("200")) {
                                ((NewMyAddressActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(mContext, "删除成功");
                                        // Removes the item captured at click time, so changes to
                                        // the list before the server response do not matter.
                                        list.remove(item);
                                        // Called after removal so the ListView re-reads getCount
                                        // and drops the deleted row.
                                        notifyDataSetChanged();
                                        listView.turnNormal();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends up here and gets the same failure
                            // toast as a network error.
                            e.printStackTrace();
                            ((NewMyAddressActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShortToast(mContext, "删除失败");
                                }
                            });
                        }
                    }
                });
            }
        });
        return convertView;
    }

    class Holder {
        TextView tv_address_name;
        TextView tv_position, txtv_delete;
        ImageView iv_right;
        TextView tv_address;
        LinearLayout ll_right;
        LinearLayout ll_edit;
        LinearLayout ll_delete;
        RelativeLayout rl_edit_layout;
    }


    private void showIsOpenPopwin() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_delete, null, false);
        final PopupWindow popwin = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        TextView tv_canel = contentView.findViewById(R.id.tv_canel);
        TextView tv_save = contentView.findViewById(R.id.tv_save);
        TextView tv_text = contentView.findViewById(R.id.tv_text);
        tv_text.setText("确定要删除该地址吗？");
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                notifyDataSetChanged();
            }
        });
    }
}
