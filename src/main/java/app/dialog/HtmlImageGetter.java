/*
 * Supplies drawables for images inside HTML that is rendered into a TextView, loading each source
 * with Glide. getDrawable returns an empty LevelListDrawable at once. When the bitmap arrives, it
 * is added at level 1 and sized to the screen width with its aspect ratio kept. The TextView's
 * text is then set again so the text re-measures with the new bounds.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.ScreenUtils;

/**
 * 加载富文本内图片的适配类
 */

public class  HtmlImageGetter implements Html.ImageGetter{

    public Context context;
    public TextView textView;
    public HtmlImageGetter(TextView textView, Context context) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // This is returned before loading finishes, and the same instance is filled in later, so
        // the span already holding it shows the image once it is ready.
        final LevelListDrawable levelDrawable = new LevelListDrawable();
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if(resource!=null){
                    //把bitmap转换成Drawable
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    int mWidth = resource.getWidth();//获得图片的宽，高
                    int mHeight = resource.getHeight();
                    int width = ScreenUtils.getScreenWidth(context);//获取屏幕宽度
                    // Height scales by the width ratio. For example, an 800×600 bitmap on a 1080
                    // px wide screen gives 600*1080/800 = 810.
                    int height = mHeight * width / mWidth;
                    levelDrawable.addLevel(1, 1, bitmapDrawable);
                    //设置显示图片bounds
                    levelDrawable.setBounds(0, 0, width, height);
                    levelDrawable.setLevel(1);
                    textView.invalidate();
                    //重新设置文本以刷新显示
                    textView.setText(textView.getText());
                }

            }
        });
        return levelDrawable;
    }
}
