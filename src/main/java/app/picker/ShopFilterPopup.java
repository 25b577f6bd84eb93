/*
 * Filters shops by name tags and a price range in a side panel, and reports the result through
 * FilterConfirmListener. The constructor stores the incoming list, bounds and flag, binds the list
 * to a TagFlowLayout and fills the price fields. Text watchers keep minPrice and maxPrice in step
 * with the fields, using -1 for an empty one. Reset clears everything locally. Confirm checks the
 * range, works out whether any filter is set, and hands back the list and bounds. The one-argument
 * showAsDropDown dims the activity and slides the panel in from the right; dismissal slides it out
 * and restores full opacity.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ShopName;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.banner.util.DensityUtils;
import app.util.IntegerInputFilter;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 筛选PopupWindow
 */

public class ShopFilterPopup extends PopupWindow{

    /**
     * The window of this activity is dimmed on show and restored on dismiss, and its screen height
     * sizes the panel.
     */
    public Activity activity;
    public View contentView;
    public RelativeLayout popupLayout;
    /**
     * This is the caller's list itself, not a copy. Tag taps and reset call setSelect on its
     * ShopName objects, so the caller sees selection changes even if the panel closes without
     * confirming.
     */
    public List<ShopName> shops;
    /**
     * These are the current price bounds. -1 means the field is empty; any value of 0 or above is
     * a bound in effect.
     */
    public int minPrice,maxPrice;
    public boolean filterActive;
    public FilterConfirmListener listener;

    public interface FilterConfirmListener{
        void applyFilter(List<ShopName> shopNames,int min,int max,boolean active);
    }

    public ShopFilterPopup(final Activity context, List<ShopName> shops, int minPrice,int maxPrice,
                           boolean filterActive, FilterConfirmListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        this.shops = shops;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.filterActive = filterActive;
        LayoutInflater inflater = (LayoutInflater) context
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_search_else_sort_layout, null);
        popupLayout = contentView.findViewById(R.id.rlPopupLayout);
        final TagFlowLayout flowLayout = contentView.findViewById(R.id.flowShopLayout);
        final EditText minPriceEdit = contentView.findViewById(R.id.etMinPrice);
        final EditText maxPriceEdit = contentView.findViewById(R.id.etMaxPrice);
        Button btnReset = contentView.findViewById(R.id.btnReset);
        Button btnSure = contentView.findViewById(R.id.btnSure);
        setContentView(contentView);
        // 设置PopupWindow的宽和高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        // A non-null background lets outside touches and back presses close the focusable panel on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow外部可点击
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupLayout !=null) {
                    // X goes from 0 to -1 of the parent's width, so the panel slides out to the
                    // left over 300 ms.
                    TranslateAnimation outloadAnim = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, -1.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f
                    );
                    outloadAnim.setDuration(300);
                    popupLayout.setAnimation(outloadAnim);
                }
                // Undoes the 0.7 dimming applied in the one-argument showAsDropDown. This runs on
                // every dismissal, whether it comes from confirm or from an outside tap.
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp);
            }
        });

        TagAdapter tagFlowAdapter = new TagAdapter<ShopName>(shops) {
            @Override
            public View getView(FlowLayout parent, int position, ShopName shopNames) {
                TextView tv;
                // Each tag's layout is chosen by its current selection flag, so redrawing the
                // adapter is what turns a tap into a visible state change.
                if(shopNames.isSelect()){
                    tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_item_select, flowLayout, false);
                }else{
                    tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_item, flowLayout, false);
                }
                tv.setText(shopNames.getShopName());
                return tv;
            }
        };
        flowLayout.setAdapter(tagFlowAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the flag on the shared ShopName and asks the adapter to rebuild all
                // tags, which picks tag_item_select or tag_item again for each position.
                boolean select_flag = shops.get(position).isSelect();
                shops.get(position).setSelect(!select_flag);
                flowLayout.getAdapter().notifyDataChanged();
                return false;
            }
        });

        // -1 marks an unset bound, so 0 is shown as a real value. The text is set before the
        // watchers are attached, so these calls do not run them.
        if(minPrice>-1){
            minPriceEdit.setText(""+minPrice);
        }
        if(maxPrice>-1){
            maxPriceEdit.setText(""+maxPrice);
        }

        // IntegerInputFilter is first given Integer.MAX_VALUE as its limit for both fields; the
        // min field's limit is later tied to the max field.
        minPriceEdit.setFilters(new InputFilter[]{new IntegerInputFilter(Integer.MAX_VALUE)});
        maxPriceEdit.setFilters(new InputFilter[]{new IntegerInputFilter(Integer.MAX_VALUE)});

        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps minPrice equal to the number in the field; an emptied field stores -1
                // rather than 0.
                if (!TextUtils.isEmpty(minPriceEdit.getText().toString())) {
                    ShopFilterPopup.this.minPrice = Integer.valueOf(minPriceEdit.getText().toString().trim());
                }else{
                    ShopFilterPopup.this.minPrice = -1;
                }
            }
        });

        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change to max rebuilds the min field's filter with a limit of max minus
                // one, e.g. typing 500 gives IntegerInputFilter(499); clearing max puts back
                // Integer.MAX_VALUE. The new filter applies to later input in the min field, not
                // to text it already holds.
                if (!TextUtils.isEmpty(maxPriceEdit.getText().toString())) {
                    minPriceEdit.setFilters(new InputFilter[]{new IntegerInputFilter(Integer.valueOf(maxPriceEdit.getText().toString().trim()) -1)});
                    ShopFilterPopup.this.maxPrice = Integer.valueOf(maxPriceEdit.getText().toString().trim());
                }else{
                    minPriceEdit.setFilters(new InputFilter[]{new IntegerInputFilter(Integer.MAX_VALUE)});
                    ShopFilterPopup.this.maxPrice = -1;
                }
            }
        });

        // Reset only clears local state and does not call the listener, so the panel stays open.
        // setText("") also fires the watchers, which store the same -1 and restore the min field's
        // full limit.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<shops.size();i++){
                    shops.get(i).setSelect(false);
                }
                minPriceEdit.setText("");
                ShopFilterPopup.this.minPrice = -1;
                maxPriceEdit.setText("");
                ShopFilterPopup.this.maxPrice = -1;
                ShopFilterPopup.this.filterActive = false;
                flowLayout.getAdapter().notifyDataChanged();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects the range only when both fields hold numbers and max is below min, e.g.
                // min 300 with max 200; the panel then stays open. Equal bounds, or a single
                // filled field, pass.
                if(!TextUtils.isEmpty(maxPriceEdit.getText().toString().trim())&&!TextUtils.isEmpty(minPriceEdit.getText().toString().trim())
                        &&Integer.valueOf(maxPriceEdit.getText().toString().trim())<Integer.valueOf(minPriceEdit.getText().toString().trim())){
                    ToastUtil.showShortToast(activity,"请重新调整价格区间");
                    return;
                }
                // The active flag is true when at least one tag is selected or either price field
                // has text. With nothing chosen, the listener is still called, with -1 bounds and
                // false.
                boolean is_shop_have_selected = false,is_price_have_set = false;
                for(int i=0;i<shops.size();i++){
                    if(shops.get(i).isSelect()){
                        is_shop_have_selected = true;
                        break;
                    }
                }
                if(!TextUtils.isEmpty(minPriceEdit.getText().toString().trim())||!TextUtils.isEmpty(maxPriceEdit.getText().toString().trim())){
                    is_price_have_set = true;
                }
                // Passes the same shared list, so the caller reads the selection from each
                // ShopName's flag. The bounds come from the fields, which the watchers keep
                // current.
                listener.applyFilter(shops,ShopFilterPopup.this.minPrice,ShopFilterPopup.this.maxPrice,is_shop_have_selected||is_price_have_set);
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View parent) {
        // Dims the activity to 70% opacity behind the panel; the dismiss listener sets it back to
        // 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        if (popupLayout !=null){

            // X goes from 1 to 0 of the parent's width, so the panel slides in from the right edge
            // over 300 ms.
            TranslateAnimation inLadAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );
            inLadAnim.setDuration(300);
            popupLayout.setAnimation(inLadAnim);
        }

        // On N and later the panel is placed by hand with Gravity.RIGHT at the top of the screen
        // (y 0), so the x value counts from the right edge. Its height is the screen height plus
        // 50 dp, e.g. 1920 plus dpToPx(50) returning 150 gives 2070.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            setHeight(ScreenUtils.getScreenHeight(activity)+DensityUtils.dpToPx(50.0f));
            showAtLocation(parent , Gravity.RIGHT , location[0], 0);
            // Pushes the height just set onto the window that is now showing.
            this.update();
        }else {
            super.showAsDropDown(parent);
        }
    }

    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        if (popupLayout !=null){

            TranslateAnimation inLadAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );
            inLadAnim.setDuration(300);
            popupLayout.setAnimation(inLadAnim);
        }

        // Same placement as the one-argument overload; xoff and yoff reach only the pre-N
        // fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            setHeight(ScreenUtils.getScreenHeight(activity)+DensityUtils.dpToPx(50.0f));
            showAtLocation(parent , Gravity.RIGHT , location[0], 0);
            this.update();
        }else {
            super.showAsDropDown(parent, xoff, yoff);
        }
    }

}
