package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round head image (the big circle) with a small round identity badge, such as the VIP mark, at
 * its lower right. Callers load images into the two circles themselves. The badge's radius is
 * radiusScale times the head's radius.
 */
public class IdentityImageView extends ViewGroup {

    public CircleImageView bigCircleImageView;

    public CircleImageView smallCircleImageView;

    public float radiusScale = 0.3f;

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigCircleImageView = new CircleImageView(context);
        smallCircleImageView = new CircleImageView(context);
        addView(bigCircleImageView);
        addView(smallCircleImageView);
    }

    public CircleImageView getBigCircleImageView() {
        return bigCircleImageView;
    }

    public CircleImageView getSmallCircleImageView() {
        return smallCircleImageView;
    }

    /**
     * Takes a colour resource id, such as R.color.white, for the head's ring.
     */
    public void setBorderColor(int colorRes) {
        bigCircleImageView.setBorderColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * The head's ring width in pixels.
     */
    public void setBorderWidth(int borderWidth) {
        bigCircleImageView.setBorderWidth(borderWidth);
    }

    public void setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        int badge = (int) (size * radiusScale);
        bigCircleImageView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        smallCircleImageView.measure(MeasureSpec.makeMeasureSpec(badge, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(badge, MeasureSpec.EXACTLY));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = bigCircleImageView.getMeasuredWidth();
        int badge = smallCircleImageView.getMeasuredWidth();
        bigCircleImageView.layout(0, 0, size, size);
        smallCircleImageView.layout(size - badge, size - badge, size, size);
    }
}
