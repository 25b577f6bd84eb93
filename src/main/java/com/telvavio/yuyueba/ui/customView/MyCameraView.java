/*
 * Displays a camera's id and name as a single inflated row; both strings are set at construction
 * and copied into the row's two text fields whenever addView() runs.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

public class MyCameraView extends LinearLayout {

    TextView tvCameraId;
    TextView tvCameraName;

    Context mContext;
    String  cameraId;
    String cameraName;


    public MyCameraView(Context context, String  cameraId, String cameraName ){
        this(context, null, cameraId, cameraName);
    }

    /**
     * Both strings are stored before addView() runs, since addView() reads them to fill the text
     * fields.
     */
    public MyCameraView(Context context, @Nullable AttributeSet attrs, String  cameraId, String cameraName) {
        super(context, attrs);
        mContext = context;
        this.cameraId = cameraId;
        this.cameraName = cameraName;

        addView();
    }

    public void addView() {
        // Removes any earlier row so a repeat call rebuilds exactly one; the inflated view has no
        // parent, so it gets full-size params when added.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_camera_view, null);
        tvCameraId = view.findViewById(R.id.tv_camera_id);
        tvCameraName = view.findViewById(R.id.tv_camera_name);

        tvCameraId.setText(cameraId);
        tvCameraName.setText(cameraName);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

}
