/*
 * Shows a bottom sheet listing the coupons an order can use, lets the user toggle them, and
 * reports the resulting selection map when the sheet closes. The constructor inflates the layout
 * and wires a vertical RecyclerView to an adapter seeded with the caller's map. It also makes the
 * window focusable and dismissible by outside touch. Each adapter selection callback swaps in the
 * adapter's map and redraws the list. Every way of closing hands the listener whatever map is
 * current, so there is no separate cancel path.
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
import com.telvavio.yuyueba.app.model.ProductCanUseQuan;
import com.telvavio.yuyueba.app.ui.mall.OrderUseQuanRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUseQuanPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public SelectionListener listener;
    /**
     * Selection flags keyed by Integer. The constructor argument replaces this initial empty map,
     * and each map the adapter reports replaces it again.
     */
    public Map<Integer, Boolean> selected = new HashMap<>();
    public List<ProductCanUseQuan> coupons;
    public OrderUseQuanRecyclerViewAdapter adapter;

    public OrderUseQuanPopup(final Activity activity, List<ProductCanUseQuan> coupons, Map<Integer, Boolean> selected, SelectionListener listener) {
        super(activity);
        this.activity = activity;
        this.coupons = coupons;
        this.selected = selected;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_order_use_quan_bottom, null);

        Button btnFinish = contentView.findViewById(R.id.btnFinish);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // With a null or empty list no adapter is attached and the adapter field stays null.
        // Dismissal then reports the map that was passed in, unchanged.
        if(coupons != null && !coupons.isEmpty()){
            adapter = new OrderUseQuanRecyclerViewAdapter(activity, coupons, new OrderUseQuanRecyclerViewAdapter.UseQuanSelectionListener() {
                @Override
                public void onSelectionChanged(int selectedPosition, Map<Integer, Boolean> selectedMap) {
                    OrderUseQuanPopup.this.selected = selectedMap;
                    // Pushing the map back and refreshing every row, not only the tapped position,
                    // keeps all rows consistent with the new map.
                    adapter.setCouponSelections(OrderUseQuanPopup.this.selected);
                    adapter.notifyDataSetChanged();
                }
            });

            // Seeds the rows with the caller's earlier choices before the list is first drawn.
            adapter.setCouponSelections(this.selected);

            recyclerView.setAdapter(adapter);
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderUseQuanPopup.this.dismiss();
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
                // Runs before the alpha reset on Finish, outside touch or back alike, so every way
                // of closing confirms the current selection.
                listener.onSelectionConfirmed(OrderUseQuanPopup.this.selected);

                //恢复背景透明度
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);

            }
        });
    }

    public interface SelectionListener {
        void onSelectionConfirmed(Map<Integer, Boolean> selected);
    }

}
