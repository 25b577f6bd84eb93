/*
 * Shows saved website entries, each with a title and URL, in one of two modes chosen at
 * construction. With type 2 each row toggles a selected flag on its bean, swaps the check icon and
 * posts the bean on the default EventBus. Any other type shows a swipe delete button instead.
 * Pressing it removes the row locally, refreshes the list, returns the swipe list to normal and
 * then calls deleteCameraUrlData to delete it on the server. Rows are recycled through a
 * ViewHolder tag.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyWebListAdapter extends BaseAdapter{
	private SideslipListView mListView;
	private LayoutInflater inflater;
	private Context mContext;
	private List<WebUrlBean> mList;
	/**
	 * 2 means selection mode; any other value means delete mode.
	 */
	private int type=1;
	/**
	 * Always false; it is the value written into a bean when a selected row is tapped again.
	 */
	final boolean tag=false;
	public MyWebListAdapter(Context mContext, List<WebUrlBean> mList, SideslipListView mListView,int type) {
		this.mList=mList;
		this.mContext=mContext;
		this.inflater=LayoutInflater.from(mContext);
		this.mListView=mListView;
        this.type=type;
		System.out.println("是否选中"+type);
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
		final ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.adapter_my_web_list,null);
			viewHolder.delete=convertView.findViewById(R.id.delete);
            viewHolder.title=convertView.findViewById(R.id.tv_camera_name);
            viewHolder.sn=convertView.findViewById(R.id.tv_camera_id);
			viewHolder.rl_check=convertView.findViewById(R.id.rl_check);
			viewHolder.txtv_delete= convertView.findViewById(R.id.txtv_delete);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final WebUrlBean itemBean=mList.get(position);
        viewHolder.title.setText(itemBean.getWebTitle());
        viewHolder.sn.setText(itemBean.getWebUrl());
		// The icon is set from the bean's flag on every bind, so a recycled row shows the state of
		// its current item.
		if(mList.get(position).isIs_check()){
			viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_selected);
		}else{
			viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_default);
		}
		// Only one of the two controls is visible per mode: the check icon in selection mode, the
		// delete text otherwise.
		if(type==2){
			viewHolder.txtv_delete.setVisibility(View.GONE);
			viewHolder.delete.setVisibility(View.VISIBLE);
			viewHolder.rl_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped on the bean itself, so the selection survives scrolling
					// and rebinding, and the icon is updated at once without a refresh.
					if(mList.get(position).isIs_check()){
						mList.get(position).setIs_check(tag);
						viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_default);
					}else{
						mList.get(position).setIs_check(true);
						viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_selected);
					}
					// Subscribers receive the same bean object with its updated is_check flag
					// after every tap, whether it was selected or cleared.
					EventBus.getDefault().post(itemBean);
				}
			});
		}else{
			viewHolder.txtv_delete.setVisibility(View.VISIBLE);
			viewHolder.delete.setVisibility(View.GONE);
            viewHolder.txtv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when the row was bound. The row is removed and
                    // the list refreshed before the request is sent, so a failed request only
                    // shows a toast.
                    mList.remove(position);
                    notifyDataSetChanged();
                    mListView.turnNormal();
                    // The id comes from the bean captured before removal, so it still refers to
                    // the deleted entry.
                    deleteCameraUrlData(itemBean.getWebId());
                }
            });
		}
		return convertView;
	}
	class ViewHolder{
		ImageView delete;
		TextView title;
		TextView sn;
		TextView txtv_delete;
		RelativeLayout rl_check;
		CheckBox is_check;

	}
	/**
	 * 删除官网地址
	 * @param id
	 */
	private void deleteCameraUrlData(final String id){
		// The worker thread only builds and enqueues the call; OkHttp then runs the callbacks on
		// its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient client=new OkHttpClient();
				// The id is appended as a query parameter to a GET request rather than sent in a
				// body.
				Request request=new Request.Builder().url(UrlPath.DELETE_WEB+"?id="+id).get().build();
				Call call=client.newCall(request);
				call.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();
						// The failure toast is posted to the main looper because this callback
						// runs off the main thread.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(mContext,"删除失败");
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						try{
							//获取最外层json对象
							JSONObject jsonObject=new JSONObject(response.body().string());
							System.out.println("删除官网"+jsonObject);

							// Success needs a "status" field equal to the string "200"; any other
							// reply, or a parse error, is only logged.
							if (jsonObject.has("status")&&jsonObject.getString("status").equals("200")){
								ToastUtil.showShortToast(mContext,"删除成功");
							}

						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		}).start();
	}

}
