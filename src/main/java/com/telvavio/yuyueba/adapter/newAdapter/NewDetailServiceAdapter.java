/*
 * Binds the appointments of one publish-detail bean to list rows, each showing an image, a title,
 * a used/total count with a progress bar, and a reserve button. The constructor takes the row list
 * from the bean and keeps the bean for publish-level values such as address, publish id, head
 * image and position type. In getView, the appointment type (1, 2 or 3) decides both whether the
 * reserve button is visible and which activity its click opens, with the extras that screen
 * receives.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;
import com.telvavio.yuyueba.release.countmodel.CountDetailActivity;
import com.telvavio.yuyueba.ui.activity.New.ServiceDetailActivity;
import com.telvavio.yuyueba.ui.activity.New.V2.AllCarServiceActivity;
import com.telvavio.yuyueba.ui.activity.New.V2.CarServiceDetailsActivity;
import com.telvavio.yuyueba.ui.customView.HomepageRoundImageView;
import com.telvavio.yuyueba.utils.LogUtils;
import app.util.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class NewDetailServiceAdapter extends BaseAdapter{
    private Context mContext;
    private final String TAG = "NewDetailServiceAdapter";
  /**
   * Replaced in the constructor by the bean's appointment list, so the initial empty list is never
   * read.
   */
  private List<NewPublishDetaillBean.Appointments> list = new ArrayList<>();
    /**
     * Kept so click handlers can add publish-level extras that the appointment items do not carry.
     */
    private NewPublishDetaillBean  newPublishDetaillBean;

    public NewDetailServiceAdapter(Context context, NewPublishDetaillBean newPublishDetaillBean) {
        mContext=context;
        this.newPublishDetaillBean = newPublishDetaillBean;
        // getCount and getItem use whatever list this getter returns.
        list=newPublishDetaillBean.getAppointments();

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
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder =null;
        // A newly inflated row looks up its child views once and stores them in a Holder tag, and
        // recycled rows reuse that tag.
        if(convertView==null){
            holder =new Holder();
            convertView=View.inflate(mContext, R.layout.adapter_newdetailservice,null);
            holder.iv_head = convertView.findViewById(R.id.iv_head);//头像
            holder.tv_content =  convertView.findViewById(R.id.tv_content);
            holder.ll_reserve = convertView.findViewById(R.id.ll_reserve);
            holder.pbProgressBar = convertView.findViewById(R.id.pbProgressBar);
            holder.tvCount = convertView.findViewById(R.id.tvCount);
            convertView.setTag(holder);
            // Autolayout scaling is applied only when a row is first inflated, so a recycled row
            // is not scaled again.
            AutoUtils.auto(convertView);
        }else{
            holder=(Holder)convertView.getTag();
        }
        Log.e("tag","newPublishDetaillBean" + newPublishDetaillBean.toString());
        Log.e("tag","getAvailableTimeCount" + list.get(position).getAvailableTimeCount());
        //时间预约
        if(list.get(position).getAppointmentType() == 1){

            // Type 1 rows show the reserve button only when the status is at most 1 and some time
            // slots are still available.
            if(list.get(position).getAppointmentStatus() <= 1 && list.get(position).getAvailableTimeCount() != 0){
                holder.ll_reserve.setVisibility(View.VISIBLE);
            }else {
                holder.ll_reserve.setVisibility(View.GONE);
            }
        }
        else if(list.get(position).getAppointmentType() == 2){

            // Type 2 uses the remaining count: total 10 with 3 in use leaves 7, so the button
            // shows, while total 10 with 10 in use leaves 0, so it hides.
            if(list.get(position).getAppointmentStatus() <= 1 && list.get(position).getTotalCount() - list.get(position).getInuseCount()!=0){
                holder.ll_reserve.setVisibility(View.VISIBLE);
            }else {
                holder.ll_reserve.setVisibility(View.GONE);
            }
        }
        else if(list.get(position).getAppointmentType() == 3){
            // Type 3 shows the button when the status is at most 1 and the available resource
            // count is nonzero.
            if(list.get(position).getAppointmentStatus() <= 1 && list.get(position).getAvailableResourceCount() != 0){
                holder.ll_reserve.setVisibility(View.VISIBLE);
            }else {
                holder.ll_reserve.setVisibility(View.GONE);
            }
        }

        // The image URL is relative and is prefixed with the image host, and a failed load shows
        // the placeholder drawable.
        Glide.with(mContext).load(UrlPath.IMAGE_HOST_NAME+list.get(position).getAppointmentImgUrl())
                .centerCrop()
                .error(R.drawable.pic_bufu_cemare_empty)
                .into(holder.iv_head);
        holder.tv_content.setText(list.get(position).getAppointmentTitle());
        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position.
        holder.ll_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).getAppointmentType() == 1){
                    LogUtils.d(TAG,"时间预约");
                    Intent i = new Intent(mContext,ServiceDetailActivity.class);
                    // This branch passes the ids as strings through "" concatenation, while the
                    // type 2 and 3 branches pass them as raw values, so each target activity must
                    // read the extras with the matching type.
                    i.putExtra("serviceId",""+list.get(position).getAppointmentId());//预约id
                    i.putExtra("address",newPublishDetaillBean.getAddress());
                    i.putExtra("publishId",""+newPublishDetaillBean.getPublishId());//发布的id
                    i.putExtra("headImgUrl",newPublishDetaillBean.getImageUrl());
                    i.putExtra("bannerImgUrl",list.get(position).getAppointmentImgUrl());
                    i.putExtra("positionType",newPublishDetaillBean.getPositionType());
                    mContext.startActivity(i);
                }else if(list.get(position).getAppointmentType() == 3){
                    // Exactly one resource opens the single details screen, more than one opens
                    // the screen for all of them, and zero or a negative count only shows a toast.
                    if(list.get(position).getAvailableResourceCount() == 1){
                        Intent i = new Intent(mContext, CarServiceDetailsActivity.class);
                        i.putExtra("serviceId",list.get(position).getAppointmentId());
                        i.putExtra("publishId",newPublishDetaillBean.getPublishId());
                        i.putExtra("address",newPublishDetaillBean.getAddress());
                        mContext.startActivity(i);
                    }else if(list.get(position).getAvailableResourceCount() > 1){
                        Intent intent2 = new Intent(mContext,AllCarServiceActivity.class);
                        intent2.putExtra("serviceId",list.get(position).getAppointmentId());
                        intent2.putExtra("publishId",newPublishDetaillBean.getPublishId());
                        intent2.putExtra("address",newPublishDetaillBean.getAddress());
                        mContext.startActivity(intent2);
                    }else {
                        ToastUtil.showShortToast(mContext,"车位资源异常数据");
                    }
                }
                else if(list.get(position).getAppointmentType() == 2){
                    Intent i = new Intent(mContext,CountDetailActivity.class);
                    i.putExtra("serviceId",list.get(position).getAppointmentId());//预约id
                    i.putExtra("publishId",newPublishDetaillBean.getPublishId());//发布的id
                    i.putExtra("title",list.get(position).getAppointmentTitle());//标题
                    i.putExtra("positionType",newPublishDetaillBean.getPositionType());
                    i.putExtra("address",newPublishDetaillBean.getAddress());
                    i.putExtra("allCount",list.get(position).getTotalCount());//总次数
                    i.putExtra("usedCount",list.get(position).getInuseCount());//已使用的次数
                    // The most that can be chosen is total minus used, e.g. 10 and 3 give 7.
                    i.putExtra("maxCount",list.get(position).getTotalCount()-list.get(position).getInuseCount());//最多选择次数
                    i.putExtra("headImgUrl",newPublishDetaillBean.getImageUrl());//头像
                    i.putExtra("bannerImgUrl",list.get(position).getAppointmentImgUrl());//banner
                    mContext.startActivity(i);
                }
            }
        });
        // Shows used over total, e.g. "3/10", and the progress bar below uses the same two
        // numbers.
        holder.tvCount.setText(list.get(position).getInuseCount()+"/"+list.get(position).getTotalCount());
        holder.pbProgressBar.setMax(list.get(position).getTotalCount());
        // The max is set before the progress, so a max left over on a recycled row does not clamp
        // the new value.
        holder.pbProgressBar.setProgress(list.get(position).getInuseCount());
        return convertView;
    }
    /**
     * Caches a row's child views so they are not searched for again when the row is rebound.
     */
    class Holder{
        HomepageRoundImageView iv_head;
        TextView tv_content;
        AutoLinearLayout ll_reserve;
        ProgressBar pbProgressBar;
        TextView tvCount;
    }
}
