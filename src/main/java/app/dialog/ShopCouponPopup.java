/*
 * Shows a bottom sheet with up to three coupon lists for a shop (activity, shop and product
 * coupons) and lets a logged-in user claim coupons from any of them. Each list gets its own
 * vertical RecyclerView and an adapter, created only when that list is non-empty. A tap checks the
 * stored login flag. It then either opens the WeChat login screen or calls requestReceiveCoupon
 * with the row position and a list code of 1, 2 or 3. On a 200 response the matching coupon is
 * marked received and its adapter redraws. Changes to the activity and product lists also reach
 * the host through CouponChangeListener.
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
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.mall.NewProductQuanRecyclerViewAdapter;
import com.telvavio.yuyueba.app.ui.mall.NewUserQuanRecyclerViewAdapter;
import com.telvavio.yuyueba.app.ui.mall.ShopQuanRecyclerViewAdapter;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCouponPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    /**
     * Each adapter stays null when its list was null or empty, which is why the success handler
     * checks for null before updating.
     */
    public NewUserQuanRecyclerViewAdapter newUserAdapter;
    public ShopQuanRecyclerViewAdapter shopAdapter;
    public NewProductQuanRecyclerViewAdapter productAdapter;
    public List<ProductActivityCoupon> activityCoupons;
    /**
     * Filled from the constructor's coupons parameter; its entries use a different model class
     * from the other two lists.
     */
    public List<ProductDetail.ProductCouponListEntity> shopCoupons;
    public List<ProductActivityCoupon> productCoupons;
    public CouponChangeListener listener;

    /**
     * The three lists are final so the anonymous click callbacks can index them. The same
     * references are stored in the fields and later updated in place.
     */
    public ShopCouponPopup(final Activity activity, final List<ProductActivityCoupon> activityCoupons, final List<ProductDetail.ProductCouponListEntity> coupons, final List<ProductActivityCoupon> productCoupons, String shopName, CouponChangeListener listener) {
        super(activity);
        this.activity = activity;
        this.activityCoupons = activityCoupons;
        this.shopCoupons = coupons;
        this.productCoupons = productCoupons;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_shop_multi_quan_bottom, null);

        ImageView ivClose = contentView.findViewById(R.id.ivClose);
        RecyclerView newUserRecyclerView = contentView.findViewById(R.id.newUserRecyclerView);
        RecyclerView shopRecyclerView = contentView.findViewById(R.id.shopRecyclerView);
        RecyclerView productRecyclerView = contentView.findViewById(R.id.productRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newUserRecyclerView.setLayoutManager(layoutManager);

        // A LayoutManager can be attached to only one RecyclerView, so each list gets a fresh
        // instance; reusing the first would make RecyclerView throw.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shopRecyclerView.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerView.setLayoutManager(layoutManager);

        if(activityCoupons != null && !activityCoupons.isEmpty()){
            newUserAdapter = new NewUserQuanRecyclerViewAdapter(activity, activityCoupons, shopName, new NewUserQuanRecyclerViewAdapter.UserQuanClickListener() {
                @Override
                public void onCouponClick(int position) {
                    // 检测是否登录
                    if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                        // Login state comes from a stored preference flag; the user record is read
                        // only once that flag is true.
                        UserBean userBean = AppDatabase.getUser(activity);
                        // Code 1 makes requestReceiveCoupon update activityCoupons and
                        // newUserAdapter, and position indexes that same list.
                        requestReceiveCoupon(userBean.getUserId(), activityCoupons.get(position).getCouponId(), position, 1);
                    } else {
                        // Without login the tap only opens the login screen. No request is sent,
                        // so the user must tap again after logging in.
                        Intent intent = new Intent(activity, WeChatLoginActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            newUserRecyclerView.setAdapter(newUserAdapter);
        }

        if(coupons != null && !coupons.isEmpty()){
            shopAdapter = new ShopQuanRecyclerViewAdapter(activity, coupons, shopName, new ShopQuanRecyclerViewAdapter.CouponReceiveListener() {
                @Override
                public void onReceiveClick(int position) {
                    if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                        UserBean userBean = AppDatabase.getUser(activity);
                        // Code 2 targets shopCoupons, and its success branch does not notify the
                        // listener.
                        requestReceiveCoupon(userBean.getUserId(), coupons.get(position).getCouponId(), position, 2);
                    } else {
                        Intent intent = new Intent(activity, WeChatLoginActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            shopRecyclerView.setAdapter(shopAdapter);
        }

        if(productCoupons != null && !productCoupons.isEmpty()){
            productAdapter = new NewProductQuanRecyclerViewAdapter(activity, productCoupons, shopName, new NewProductQuanRecyclerViewAdapter.ProductQuanClickListener() {
                @Override
                public void onCouponClick(int position) {
                    if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                        UserBean userBean = AppDatabase.getUser(activity);
                        requestReceiveCoupon(userBean.getUserId(), productCoupons.get(position).getCouponId(), position, 3);
                    } else {
                        Intent intent = new Intent(activity, WeChatLoginActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            productRecyclerView.setAdapter(productAdapter);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only resets the alpha; each successful claim was already applied when
                // its request returned.
                ShopCouponPopup.this.dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置 PopupWindow 宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置 PopupWindow 高度
        setFocusable(true); // 设置 PopupWindow 可获取焦点
        setAnimationStyle(R.style.BottomDialogWindowAnim); // 设置动画效果
        setBackgroundDrawable(new BitmapDrawable()); // 设置背景图
        setOutsideTouchable(true); // 设置 PopupWindow 可被外部触摸关闭

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明度
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);

            }
        });
    }

    /**
     * Posts userId and couponId to the receive endpoint; position and type are final so the
     * callback can use them when the response arrives. type selects the list: 1 activity, 2 shop,
     * 3 product. Any other value updates no list but still shows the success toast. For example,
     * tapping the third shop coupon calls this with position 2 and type 2, and a 200 reply sets
     * that entry's receive status to 1 and redraws the shop list.
     */
    public final void requestReceiveCoupon(String userId, int couponId, final int position, final int type){
        Map<String,String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userId);
        paramsMap.put("couponId", String.valueOf(couponId));
        ApiClient apiClient = new ApiClient(activity);
        apiClient.post2(paramsMap, ApiUrls.RECEIVE_COUPON, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // A null parse result produces no toast and no update.
                if(result != null){
                    if(result.getStatus() == 200){
                        // A response can arrive after the activity is gone; the list updates and
                        // the success toast are then skipped.
                        if(NetworkUtils.isActivityDestroyed(activity))
                            return;

                        if(type == 1){
                            if(newUserAdapter != null) {
                                ProductActivityCoupon coupon = activityCoupons.get(position);
                                // Marks the entry with receive status 1, changing in place the
                                // object that sits in the list the caller passed in.
                                coupon.setCouponyUserReceiveStatus(1);
                                activityCoupons.set(position, coupon);
                                // The host receives the whole updated list, not just the claimed
                                // position.
                                listener.onActivityCouponsChanged(activityCoupons);
                                newUserAdapter.notifyDataSetChanged();
                            }
                        }else if(type == 2){
                            if(shopAdapter != null) {
                                ProductDetail.ProductCouponListEntity coupon = shopCoupons.get(position);
                                coupon.setCouponyUserReceiveStatus(1);
                                shopCoupons.set(position, coupon);
                                shopAdapter.notifyDataSetChanged();
                            }
                        }else if(type == 3){
                            if(productAdapter != null) {
                                ProductActivityCoupon coupon = productCoupons.get(position);
                                coupon.setCouponyUserReceiveStatus(1);
                                productCoupons.set(position, coupon);
                                listener.onProductCouponsChanged(productCoupons);
                                productAdapter.notifyDataSetChanged();
                            }
                        }

                        // Shown after any 200 reply, including when the targeted adapter is null
                        // and nothing was updated.
                        CommonDialogs.showMessageToast(activity, "领取成功");

                    }else{
                        // Any status other than 200 shows the server's error message and leaves
                        // the lists untouched.
                        CommonDialogs.showMessageToast(activity, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // A request failure only shows the message; the coupon stays unclaimed in the
                // list.
                CommonDialogs.showMessageToast(activity, msg);
            }
        });
    }

    /**
     * Only the activity and product lists are reported back; shop-list claims show up only in this
     * popup's adapter.
     */
    public interface CouponChangeListener {
        void onActivityCouponsChanged(List<ProductActivityCoupon> coupons);
        void onProductCouponsChanged(List<ProductActivityCoupon> coupons);
    }

}
