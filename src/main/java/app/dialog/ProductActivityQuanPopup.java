/*
 * Shows a read-only bottom sheet listing a product's activity coupons. The constructor builds a
 * vertical RecyclerView backed by the adapter and makes the window focusable and dismissible by
 * outside touch. Any dismissal only resets the host window's alpha; nothing is reported back to
 * the caller.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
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
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;
import com.telvavio.yuyueba.app.ui.mall.ProductActivityQuanRecyclerViewAdapter;

import java.util.List;

public class ProductActivityQuanPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public ProductActivityQuanRecyclerViewAdapter adapter;
    /**
     * Kept as the caller passed it; the adapter receives this same list reference.
     */
    public List<ProductActivityCoupon> coupons;

    public ProductActivityQuanPopup(final Activity activity, List<ProductActivityCoupon> coupons) {
        super(activity);
        this.activity = activity;
        this.coupons = coupons;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_order_activity_quan_bottom, null);

        Button btnFinish = contentView.findViewById(R.id.btnFinish);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A null or empty list leaves the RecyclerView without an adapter, so only the rest of the
        // layout and the Finish button remain visible.
        if(coupons != null && !coupons.isEmpty()){
            adapter = new ProductActivityQuanRecyclerViewAdapter(activity, coupons);
            recyclerView.setAdapter(adapter);
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the listener set below, so the Finish button, back and outside
                // touch all end with the same alpha reset.
                ProductActivityQuanPopup.this.dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置 PopupWindow 宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置 PopupWindow 高度
        setFocusable(true); // 设置 PopupWindow 可获取焦点
        setAnimationStyle(R.style.BottomDialogWindowAnim); // 设置动画效果
        // On older Android versions a PopupWindow closes on outside touch and the back key only
        // when it has a non-null background. Without this, setOutsideTouchable has no effect
        // there.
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

}
