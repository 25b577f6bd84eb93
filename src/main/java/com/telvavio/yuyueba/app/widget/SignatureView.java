/*
 * The stroke in progress lives in path and is drawn live over bitmap in onDraw; on lift it is
 * drawn into bitmap through bitmapCanvas and the path is emptied, so bitmap holds every finished
 * stroke. The bitmap only exists once onSizeChanged gets a positive size, which is why clear,
 * setCanvasColor and saveSignature each cope with a null bitmap or canvas. Moves and lifts set
 * sigstatus, and only clear() resets it.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signing pad: the finger draws strokes in the paint colour and width onto a canvas of the
 * canvas colour. getSigstatus() tells whether anything was drawn since the last clear(), and
 * saveSignature writes the pad as a PNG file in the app's files and hands back its path.
 */
public class SignatureView extends View {

    /**
     * Every finished stroke at the view's size; this is what saveSignature writes.
     */
    public Bitmap bitmap;

    public Canvas bitmapCanvas;

    /**
     * Empty between strokes; onDraw paints it on top of bitmap.
     */
    public Path path = new Path();

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill for clear() and for each new bitmap.
     */
    public int canvasColor = Color.WHITE;

    public boolean sigstatus = false;

    /**
     * Previous touch point, the control point of the next curve segment.
     */
    public float lastX, lastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        // Stroke width is in pixels, as setStrokeWidth and setPaintWidth take it.
        paint.setStrokeWidth(10);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setCanvasColor(int color) {
        canvasColor = color;
        // Once strokes exist the bitmap is not refilled, since drawColor would cover them; the
        // colour then shows after clear() or in a new bitmap.
        if (bitmapCanvas != null && !sigstatus) {
            bitmapCanvas.drawColor(color);
        }
        invalidate();
    }

    public boolean getSigstatus() {
        return sigstatus;
    }

    /**
     * Wipes every stroke back to the canvas colour.
     */
    public void clear() {
        // The in-progress path goes too, so a stroke being drawn does not stay on screen.
        path.reset();
        if (bitmapCanvas != null) {
            bitmapCanvas.drawColor(canvasColor);
        }
        sigstatus = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // On a resize the old strokes are copied to the top left of the new bitmap; anything past
        // the new size is cut off and new area shows canvasColor.
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(canvasColor);
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            canvas.drawColor(canvasColor);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down starts a fresh path; earlier strokes are already in bitmap.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line: the last point is the control point and the midpoint the end,
                // e.g. last (10,10) and new (20,30) give a curve ending at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                sigstatus = true;
                break;
            case MotionEvent.ACTION_UP:
                // Closes the gap from the last midpoint to the lift point before the path goes
                // into bitmap.
                path.lineTo(x, y);
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paint);
                }
                // Emptied after drawing into bitmap so onDraw does not paint the stroke twice; a
                // tap with no move still sets sigstatus here.
                path.reset();
                sigstatus = true;
                break;
            default:
                // Other actions change nothing and skip the redraw.
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Writes the pad to files/signature_TIME.png and reports its absolute path. With no pad yet
     * (not laid out) or a write failure it reports onSaveError, and onNoPermission when the system
     * refuses the write.
     */
    public void saveSignature(SaveListener listener) {
        if (bitmap == null) {
            listener.onSaveError("签名板尚未显示");
            return;
        }
        // The time in milliseconds gives each save its own file name.
        File file = new File(getContext().getFilesDir(), "signature_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (SecurityException e) {
            // The finally block still closes the stream before this return.
            listener.onNoPermission();
            return;
        } catch (IOException e) {
            listener.onSaveError(e.getMessage());
            return;
        } finally {
            // An error on close is dropped and the save still counts as done.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Each failure returns earlier, so onSaved follows only a completed write.
        listener.onSaved(file.getAbsolutePath());
    }

    public interface SaveListener {
        void onNoPermission();

        void onSaved(String fileName);

        void onSaveError(String error);
    }
}
