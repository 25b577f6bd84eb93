/*
 * Builds a full-width popup with a select-from-local-photos action and a cancel action, using the
 * bottom animation style. Selecting calls the listener's onSelectLocal and leaves the popup open.
 * Cancel, outside taps and the back key dismiss it. On any dismissal, the host activity window's
 * alpha is set back to 1.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

/**
 * 从底下弹出的选择图片来源的弹框
 */

public class PhotoSourcePopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public View contentView;
    public TextView selectPhotoView;
    public TextView cancelView;
    public LocalPhotoListener listener;

    public interface LocalPhotoListener{
        void onSelectLocal();
    }

    public PhotoSourcePopup(final Activity activity, final LocalPhotoListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // The content view is inflated without a parent, so its width comes from setWidth below
        // rather than from layout parameters.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.popup_select_photo_from_local, null);
        selectPhotoView = contentView.findViewById(R.id.tvSelectPhotoFromLocal);
        cancelView = contentView.findViewById(R.id.tvCancel);
        selectPhotoView.setOnClickListener(this);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(this.contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        // An empty background drawable, together with focusable and outside-touchable, is what
        // lets PopupWindow close on outside taps and on the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on the activity's window, so the activity is fully opaque
                // after the popup closes whatever alpha it had while the popup was shown.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the select view is routed here; cancel has its own listener in the constructor.
        int id = v.getId();
        if(id == R.id.tvSelectPhotoFromLocal){
            listener.onSelectLocal();
        }
    }
}
