/*
 * Fills a management grid with car resources and lets the user pause, resume or delete each one
 * through a server call. Each item's status (1 active, 2 paused) sets its colors, cover
 * transparency and button label, and an edit flag fixed at construction shows a delete icon.
 * Clicks post a form to the status endpoint; on a "200" reply the item is updated on the UI
 * thread, and either its visible cell is rebound in place or, for deletion, the item is removed
 * and the grid refreshed. The context must be an AllCarServiceManageActivity.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.CarResource;
import com.telvavio.yuyueba.ui.activity.New.V2.AllCarServiceManageActivity;
import com.telvavio.yuyueba.ui.customView.RoundTopImageView;
import app.util.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AllCarServiceManageAdapter extends BaseAdapter {

    private Context context;
    private List<CarResource> list;
    /**
     * No method changes this after construction, so switching edit mode means creating a new
     * adapter.
     */
    private boolean isEditStatus = false;
    /**
     * Used after a successful status change to find the on-screen cell for a position and rebind
     * only that cell.
     */
    private GridView prGridView;

    public AllCarServiceManageAdapter(Context context, List<CarResource> list, boolean isEditStatus, GridView prGridView) {
        this.context = context;
        this.list = list;
        this.isEditStatus = isEditStatus;
        this.prGridView = prGridView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // Inflates only when no recycled view is given; otherwise the Holder stored in the tag is
        // reused, so each bound field must be set on every call.
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.adapter_car_service_item_manage, null);
            holder.ivCover = view.findViewById(R.id.ivCover);
            holder.tvServiceName = view.findViewById(R.id.tvServiceName);
            holder.tvCount = view.findViewById(R.id.tvCount);
            holder.pbProgressBar = view.findViewById(R.id.pbProgressBar);
            holder.tvProgressCount = view.findViewById(R.id.tvProgressCount);
            holder.btnAppointment = view.findViewById(R.id.btnAppointment);
            holder.ivDelete = view.findViewById(R.id.ivDelete);
            holder.llItemLayout = view.findViewById(R.id.llItemLayout);
            holder.llBaseLayout = view.findViewById(R.id.llBaseLayout);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (Holder) view.getTag();
        }
        Glide.with(context)
                .load(UrlPath.IMAGE_HOST_NAME + list.get(i).getResourceImageUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivCover);
        holder.tvServiceName.setText(list.get(i).getResourceName());
        holder.tvCount.setText("数量：" + list.get(i).getResourceCount());
        // Uses the same 0 to 10000 scale: 2 in use of 8 gives 20000 / 8 = 2500, and a non-zero
        // result under 500 is shown as 500 so light use stays visible.
        int progress = (list.get(i).getResourceInuseCount() * 10000) / (list.get(i).getResourceCount());
        if (progress > 0 && progress < 500) {
            holder.pbProgressBar.setProgress(500);
        } else {
            holder.pbProgressBar.setProgress(progress);
        }
        holder.tvProgressCount.setText(list.get(i).getResourceInuseCount() + "/" + list.get(i).getResourceCount());
        Log.e("tag", list.get(i).getResourceStatus() + "");
        // Status 1 shows the pause action in green text with a fully opaque cover, status 2 shows
        // the resume action with a half-transparent cover, and status 3 marks a deleted item and
        // is only logged.
        if (list.get(i).getResourceStatus() == 1) {
            holder.tvServiceName.setTextColor(Color.parseColor("#000000"));
            holder.tvCount.setTextColor(Color.parseColor("#000000"));
            holder.tvProgressCount.setTextColor(Color.parseColor("#000000"));
            holder.btnAppointment.setSelected(true);
            holder.btnAppointment.setText("暂停预约");
            holder.btnAppointment.setTextColor(Color.parseColor("#046738"));
            holder.llBaseLayout.setVisibility(View.VISIBLE);
            holder.ivCover.setAlpha(1f);
        } else if (list.get(i).getResourceStatus() == 2) {
            holder.tvServiceName.setTextColor(Color.parseColor("#666666"));
            holder.tvCount.setTextColor(Color.parseColor("#666666"));
            holder.tvProgressCount.setTextColor(Color.parseColor("#666666"));
            holder.btnAppointment.setSelected(false);
            holder.btnAppointment.setText("恢复预约");
            holder.btnAppointment.setTextColor(Color.parseColor("#ffffff"));
            holder.llBaseLayout.setVisibility(View.VISIBLE);
            holder.ivCover.setAlpha(0.5f);
        } else if (list.get(i).getResourceStatus() == 3) {
            Log.e("tag", "AllCarServiceAdapter包含异常状态的数据");
        }
        // setPadding takes raw pixels, so the 20 here is not scaled for screen density.
        if (isEditStatus) {
            //显示进入删除状态按钮区域
            holder.ivDelete.setVisibility(View.VISIBLE);
            //显示整体布局padding
            holder.llItemLayout.setPadding(20, 20, 20, 20);
        } else {
            //隐藏进入删除状态按钮区域
            holder.ivDelete.setVisibility(View.GONE);
            //隐藏整体布局padding
            holder.llItemLayout.setPadding(0, 0, 0, 0);
        }
        final Holder finalHolder = holder;
        holder.btnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label set above acts as the state read here: pause sends status 2 and resume
                // sends status 1.
                if (finalHolder.btnAppointment.getText().equals("暂停预约")) {
                    changeResourceStatus(list.get(i).getResourceId(), 2, list.get(i), i);
                } else if (finalHolder.btnAppointment.getText().equals("恢复预约")) {
                    changeResourceStatus(list.get(i).getResourceId(), 1, list.get(i), i);
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete sends status 3 without asking for confirmation; the item leaves the list
                // only after the server replies "200".
                changeResourceStatus(list.get(i).getResourceId(), 3, list.get(i), i);
            }
        });
        return view;
    }

    /**
     * 给服务端发送请求，修改资源状态
     */
    private void changeResourceStatus(final int resourceId, final int status, final CarResource carResource, final int position) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //设置连接超时时间
                .connectTimeout(60, TimeUnit.SECONDS)
                //设置读取超时时间
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("resourceId", String.valueOf(resourceId));
        builder.addFormDataPart("status", String.valueOf(status));
        MultipartBody requestBody = builder.build();
        final Request.Builder reqBuilder = new Request.Builder();
        final Request request = reqBuilder
                //url  String 类型
                .url(UrlPath.CHANGE_RESOURCE_STATUS)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs these callbacks on an OkHttp worker thread, so every toast and view change
        // below is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((AllCarServiceManageActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(context, "修改资源状态失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reads the whole body as one JSON object; a body that is not JSON lands in
                    // the catch below and is only logged.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // A reply with no status key produces no toast and no change.
                    if (jsonObject.has("status")) {
                        ((AllCarServiceManageActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Success means the string "200" in the JSON status field, not
                                    // the HTTP response code.
                                    if (jsonObject.getString("status").equals("200")) {
                                        ToastUtil.showShortToast(context, "修改资源状态成功");
                                        /**
                                         * 在UI线程中更新界面
                                         */
                                        switch (status) {
                                            //如果状态是1
                                            case 1:
                                                carResource.setResourceStatus(1);
                                                list.set(position, carResource);
                                                // Grid children are counted from the first visible
                                                // cell, so position 12 with first visible 9 gives
                                                // child 3; passing that view to getView rebinds it
                                                // in place. If the row is off screen, getChildAt
                                                // gives null and getView builds a detached view, but
                                                // the list entry is already updated, so the row
                                                // shows the new state the next time it is bound.
                                                View view = prGridView.getChildAt(position - prGridView.getFirstVisiblePosition());
                                                getView(position, view, prGridView);
                                                break;
                                            //如果状态是2
                                            case 2:
                                                carResource.setResourceStatus(2);
                                                list.set(position, carResource);
                                                View pausedView = prGridView.getChildAt(position - prGridView.getFirstVisiblePosition());
                                                getView(position, pausedView, prGridView);
                                                break;
                                            //如果状态是3
                                            case 3:
                                                carResource.setResourceStatus(3);
                                                list.set(position, carResource);
                                                // Deletion removes the item and refreshes the whole
                                                // grid, because every later position shifts down by
                                                // one.
                                                list.remove(position);
                                                notifyDataSetChanged();
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (jsonObject.has("message")) {
                                        ToastUtil.showShortToast(context, jsonObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class Holder {
        RoundTopImageView ivCover;
        TextView tvServiceName;
        TextView tvCount;
        ProgressBar pbProgressBar;
        TextView tvProgressCount;
        Button btnAppointment;
        ImageView ivDelete;
        AutoLinearLayout llItemLayout;
        AutoLinearLayout llBaseLayout;
    }
}
