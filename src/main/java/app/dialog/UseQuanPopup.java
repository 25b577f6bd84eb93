/*
 * Shows a bottom popup listing ProductCanUseQuan entries through
 * ShopOrderUseQuanRecyclerViewAdapter. Each selection callback replaces the held list with the
 * adapter's version. Any dismissal, whether by the finish button or an outside touch, hands that
 * list to OnUseQuanListener and restores the activity window alpha to 1.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductCanUseQuan;
import com.telvavio.yuyueba.app.ui.mall.ShopOrderUseQuanRecyclerViewAdapter;

import java.util.List;

public class UseQuanPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private OnUseQuanListener listener;


    public interface OnUseQuanListener {
        void onUseQuanSelected(List<ProductCanUseQuan> list);

    }

    /**
     * Starts as the list passed in and is replaced by each adapter callback; this is what the
     * listener receives on dismiss.
     */
    private List<ProductCanUseQuan> useQuanList;
    private ShopOrderUseQuanRecyclerViewAdapter adapter;

    public UseQuanPopup(Activity context, List<ProductCanUseQuan> productCanUseQuanList, OnUseQuanListener listener) {
        super(context);
        this.activity = context;
        useQuanList = productCanUseQuanList;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_order_use_quan_bottom, null);

        Button btnFinish = contentView.findViewById(R.id.btnFinish);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置布局方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A null or empty list attaches no adapter, and that same list is reported back unchanged
        // on dismiss.
        if (useQuanList != null && !useQuanList.isEmpty()) {
            adapter = new ShopOrderUseQuanRecyclerViewAdapter(context, useQuanList, new ShopOrderUseQuanRecyclerViewAdapter.CouponSelectionListener() {
                @Override
                public void onCouponSelected(List<ProductCanUseQuan> list) {
                    // The adapter's list replaces the held one, so the last reported selection is
                    // what the listener receives.
                    useQuanList = list;
                }
            });
            recyclerView.setAdapter(adapter);
        }


        // 设置按钮点击事件
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the dismiss listener, which is where the selection is reported.
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomDialogWindowAnim);
        // A non-null background drawable lets outside touches dismiss the popup on older platform
        // versions, and that path reports the selection too.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The selection is reported on every dismissal, including an outside touch, not
                // only after the finish button.
                listener.onUseQuanSelected(useQuanList);
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

    }
}
