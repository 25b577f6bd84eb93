/*
 * Bottom popup that lists a store's coupons, lets the user claim them, and hands the list back
 * through a listener when finished. The constructor inflates the layout and attaches an adapter
 * only when there are coupons. Each claim tap goes through a login check: logged-in users trigger
 * receiveCoupon, and everyone else is sent to the WeChat login screen. When the server returns
 * status 200, receiveCoupon marks that coupon as received in the shared list and refreshes the
 * adapter, so the list later passed to onCouponSelected includes claims made here. Dismissing
 * restores the activity window's alpha to fully opaque.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.mall.ShopQuanRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPopup2 extends PopupWindow {

    public Activity activity;
    public View contentView;

    /**
     * The adapter shares this list, and receiveCoupon changes it in place; the finish button hands
     * back this same reference.
     */
    public List<ProductDetail.ProductCouponListEntity> coupons;

    public OnCouponSelectListener listener;

    /**
     * Stays null when the coupon list is null or empty, and receiveCoupon checks for that before
     * refreshing.
     */
    public ShopQuanRecyclerViewAdapter adapter;

    public CouponPopup2(final Activity activity,
                        final List<ProductDetail.ProductCouponListEntity> coupons,
                        String storeName,
                        OnCouponSelectListener listener){
        super(activity);
        this.activity = activity;
        this.coupons = coupons;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_shop_quan_bottom,null);

        Button btnFinish = contentView.findViewById(R.id.btnFinish);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // With no coupons the RecyclerView gets no adapter, so the popup shows only the finish
        // button.
        if(coupons != null && !coupons.isEmpty()){
            adapter = new ShopQuanRecyclerViewAdapter(activity, coupons, storeName, new ShopQuanRecyclerViewAdapter.CouponReceiveListener() {
                @Override
                public void onReceiveClick(int position) {
                    // Login state comes from a stored boolean preference that defaults to false,
                    // so an unset flag counts as logged out.
                    if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
                        UserBean user = AppDatabase.getUser(activity);
                        // The adapter reports positions in the same list it was given, so the
                        // position selects the tapped coupon's id.
                        receiveCoupon(user.getUserId(), coupons.get(position).getCouponId(), position);
                    } else {
                        Intent intent = new Intent(activity, WeChatLoginActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the constructor's list, including any received status that receiveCoupon
                // set while the popup was open.
                listener.onCouponSelected(coupons);
                dismiss();
            }
        });

        setContentView(contentView);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可获取焦点
        setFocusable(true);
        //设置动画
        setAnimationStyle(R.style.BottomDialogWindowAnim);
        //设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // A non-null background combined with outside touch lets a tap outside the popup dismiss
        // it.
        setOutsideTouchable(true);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets alpha back to 1, so any dimming applied to the activity window while the
                // popup was showing is undone.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

    }


    /**
     * 领取优惠券
     */
    public final void receiveCoupon(String userId, int couponId, final int position) {
        // Both ids go out as string form fields; the int couponId is converted first, for example
        // 42 becomes "42".
        Map<String,String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("couponId", String.valueOf(couponId));
        ApiClient apiClient = new ApiClient(activity);
        apiClient.post2(params, ApiUrls.RECEIVE_COUPON, new MainThreadCallback() {
            @Override
            public void onSuccess(String resp) {
                Result result;
                // A body that cannot be parsed becomes null, and in that case neither a success
                // nor an error toast appears.
                try {
                    result = new Gson().fromJson(resp, Result.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                if(result != null){
                    if(result.getStatus() == 200){
                        // Skips all UI work if the activity was destroyed while the request was in
                        // flight.
                        if(!NetworkUtils.isActivityDestroyed(activity)){
                            if(adapter != null){
                                ProductDetail.ProductCouponListEntity coupon = coupons.get(position);
                                // Status 1 marks the coupon as received; the whole list is then
                                // redrawn so the row shows its new state.
                                coupon.setCouponyUserReceiveStatus(1);
                                coupons.set(position, coupon);
                                adapter.notifyDataSetChanged();
                            }
                            CommonDialogs.showMessageToast(activity,"领取成功");
                        }
                    } else {
                        CommonDialogs.showMessageToast(activity, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Request errors are shown as a toast as given, without the destroyed-activity
                // check used on success.
                CommonDialogs.showMessageToast(activity,error);
            }
        });
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(List<ProductDetail.ProductCouponListEntity> coupons);
    }

}
