/*
 * Shows a drop-down with two price sort options, highlights the current choice and reports the row
 * the user taps. The constructor inflates the layout, styles the row that matches sort_type, and
 * wires each row so a tap restyles it, calls SortItemListener with 1 or 2, then dismisses. Both
 * showAsDropDown overrides start a slide-down animation on popupLayout. On Android N and later
 * they size and place the window themselves below the anchor; on older versions they defer to
 * PopupWindow. Dismissal attaches a slide-up animation.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.banner.util.DensityUtils;
import app.util.ScreenUtils;

/**
 * 排序PopupWindow
 */
public class PriceSortPopup extends PopupWindow{

    /**
     * Held so that showAsDropDown can read the screen height when it sizes the window.
     */
    public Activity activity;
    public View contentView;
    public LinearLayout popupLayout;
    /**
     * Receives 1 for the first row and 2 for the second, and is called before dismiss().
     */
    public SortItemListener listener;

    // 定义一个回调接口
    public interface SortItemListener{
        void onItemClick(int which);
    }

    public PriceSortPopup(final Activity context, final int sort_type,final SortItemListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied; the window
        // size is set explicitly below.
        contentView = inflater.inflate(R.layout.popup_search_price_sort_layout, null);
        popupLayout = contentView.findViewById(R.id.llPopupLayout);
        //弹窗控件
        LinearLayout llPriceSort1 = contentView.findViewById(R.id.llPriceSort1);
        final TextView tvSort1 = contentView.findViewById(R.id.tvSort1);
        final ImageView ivSelect1 = contentView.findViewById(R.id.ivSelect1);
        LinearLayout llPriceSort2 = contentView.findViewById(R.id.llPriceSort2);
        final TextView tvSort2 = contentView.findViewById(R.id.tvSort2);
        final ImageView ivSelect2 = contentView.findViewById(R.id.ivSelect2);
        setContentView(contentView);
        // 设置PopupWindow的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        // A non-null background lets outside touches and the back key close the popup on older
        // platform versions. Together with focus and outside touch, this makes a tap off the popup
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow外部可点击
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Y goes from 0 to -1 times the layout's own height, so the panel slides up out of
                // view over 200 ms.
                if (popupLayout !=null) {
                    TranslateAnimation outloadAnim = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f
                    );
                    outloadAnim.setDuration(200);
                    popupLayout.setAnimation(outloadAnim);
                }
            }
        });

        // Only 1 selects the first row; any other value, including 0 or an unexpected code,
        // highlights the second.
        if(sort_type==1){
            tvSort1.setTextColor(Color.parseColor("#000000"));
            tvSort1.getPaint().setFakeBoldText(true);
            ivSelect1.setVisibility(View.VISIBLE);
            tvSort2.setTextColor(Color.parseColor("#333333"));
            tvSort2.getPaint().setFakeBoldText(false);
            ivSelect2.setVisibility(View.INVISIBLE);
        }else{
            tvSort2.setTextColor(Color.parseColor("#000000"));
            tvSort2.getPaint().setFakeBoldText(true);
            ivSelect2.setVisibility(View.VISIBLE);
            tvSort1.setTextColor(Color.parseColor("#333333"));
            tvSort1.getPaint().setFakeBoldText(false);
            ivSelect1.setVisibility(View.INVISIBLE);
        }

        llPriceSort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is redrawn before dismiss, so the state stays consistent if the
                // same instance is shown again.
                tvSort1.setTextColor(Color.parseColor("#000000"));
                tvSort1.getPaint().setFakeBoldText(true);
                ivSelect1.setVisibility(View.VISIBLE);
                tvSort2.setTextColor(Color.parseColor("#333333"));
                tvSort2.getPaint().setFakeBoldText(false);
                ivSelect2.setVisibility(View.INVISIBLE);
                listener.onItemClick(1);
                dismiss();
            }
        });

        llPriceSort2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSort2.setTextColor(Color.parseColor("#000000"));
                tvSort2.getPaint().setFakeBoldText(true);
                ivSelect2.setVisibility(View.VISIBLE);
                tvSort1.setTextColor(Color.parseColor("#333333"));
                tvSort1.getPaint().setFakeBoldText(false);
                ivSelect1.setVisibility(View.INVISIBLE);
                listener.onItemClick(2);
                dismiss();
            }
        });

        // Taps on the two rows go to their own listeners. A tap elsewhere on this container closes
        // the popup without reporting a choice.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View parent) {

        if (popupLayout !=null){

            // Y goes from -1 to 0 of the layout's height, so the panel slides down from above. The
            // animation is set before showing so it runs when the view is first drawn.
            TranslateAnimation inLadAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            inLadAnim.setDuration(200);
            popupLayout.setAnimation(inLadAnim);
        }

        // On N and later the window is placed by hand just below the anchor's bottom edge, and
        // Gravity.NO_GRAVITY makes x and y absolute screen coordinates. Example height: screen
        // 1920, anchor top 300, anchor height 100 and dpToPx(50) returning 150 give 1920 - 300 -
        // 50 + 150 = 1720.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            setHeight(ScreenUtils.getScreenHeight(activity)-location[1]-parent.getHeight()/2+DensityUtils.dpToPx(50.0f));
            showAtLocation(parent , Gravity.NO_GRAVITY , location[0], location[1]+parent.getHeight());
            // update() applies the height set above to the window that is now showing.
            this.update();
        }else {
            super.showAsDropDown(parent);
        }
    }

    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        if (popupLayout !=null){

            TranslateAnimation inLadAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            inLadAnim.setDuration(200);
            popupLayout.setAnimation(inLadAnim);
        }

        // Same placement as the one-argument overload; xoff and yoff reach only the pre-N
        // fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            setHeight(ScreenUtils.getScreenHeight(activity)-location[1]-parent.getHeight()/2+DensityUtils.dpToPx(50.0f));
            showAtLocation(parent , Gravity.NO_GRAVITY , location[0], location[1]+parent.getHeight());
            this.update();
        }else {
            super.showAsDropDown(parent, xoff, yoff);
        }
    }

}
