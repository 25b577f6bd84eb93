/*
 * Shows a numbered list of title texts, each with a round coloured badge whose colour cycles
 * through four backgrounds. Each row's delete button posts the title id to the delete endpoint
 * with OkHttp. On a "200" status the item is removed, the list is refreshed and the swipe list
 * view is returned to normal, all on the UI thread of the hosting MyTitleListActivity. The context
 * passed in must be that activity, because both network callbacks cast it to reach runOnUiThread.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.TitleBean;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTitleListAdapter extends BaseAdapter{

	private List<TitleBean> list;
	private Context mContext;
	/**
	 * Number of badge colours; index is position modulo this value.
	 */
	private int tag = 4;
	private SideslipListView listView;

	public MyTitleListAdapter(Context mContext,List<TitleBean> list,SideslipListView listView) {
		this.mContext = mContext;
		this.list = list;
		this.listView = listView;
	}

	class Holder {
		TextView txtv_delete;
		CircleImageView iv_bg;
		TextView tv_position;
		TextView tv_content;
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
			convertView = View.inflate(mContext, R.layout.adapter_mytitle_list, null);
			holder.txtv_delete = convertView
					.findViewById(R.id.txtv_delete);
			holder.iv_bg = convertView
					.findViewById(R.id.iv_bg);
			holder.tv_position = convertView
					.findViewById(R.id.tv_position);
			holder.tv_content = convertView
					.findViewById(R.id.tv_content);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Picks the badge colour by position, e.g. position 5 gives 5 % 4 = 1, the yellow
		// background. Colours repeat every four rows.
		int index = position%tag;
		if(index==0)
		{
			holder.iv_bg.setImageResource(R.drawable.bg_red);
		}else if(index==1)
		{
			holder.iv_bg.setImageResource(R.drawable.bg_yellow);
		}
		else if(index==2)
		{
			holder.iv_bg.setImageResource(R.drawable.bg_blue);
		}
		else if(index==3)
		{
			holder.iv_bg.setImageResource(R.drawable.bg_green);
		}
		// Shows a 1-based row number: position+1 is added as an int before being turned into text,
		// so position 0 shows "1".
		holder.tv_position.setText(position+1+"");
		holder.tv_content.setText(list.get(position).getTitleDetail());
		holder.txtv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The removal uses the item taken at click time, so later list changes do not
				// shift which row is removed.
				final TitleBean item = list.get(position);
				// The request is form-encoded, with the title id as the only field.
				OkHttpClient client=new OkHttpClient();
				FormBody body=new FormBody.Builder()
						.add("titleId",item.getTitleId()).build();
				Request request=new Request.Builder().url(UrlPath.DELETE_TITLE).post(body).build();
				Call call=client.newCall(request);
				// enqueue runs the callbacks off the main thread, so each UI change is posted
				// through runOnUiThread.
				call.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, final IOException e) {
						((MyTitleListActivity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(mContext,"删除失败");
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						try {
							final  JSONObject object=new JSONObject(response.body().string());
							// Only a "status" field equal to the string "200" counts as success.
							// Any other reply, or a body that is not JSON, ends with no toast and
							// no change to the list.
							if(object.has("status")&&object.getString("status").equals("200")){
								((MyTitleListActivity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showShortToast(mContext,"删除成功");
										// Removing by object means that if the list has already
										// lost this item, the remove finds nothing; the list is
										// still refreshed.
										list.remove(item);
										notifyDataSetChanged();
										listView.turnNormal();
									}
								});

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			}
		});

		return convertView;
	}





}
