/*
 * Lets the user rotate, pan and zoom an image inside a frame, then captures that frame as a PNG
 * and hands it back as a Bitmap. The image path comes from the "localImgUri" intent extra, and
 * each rotate tap re-renders the image from that path at a running angle. Finish screenshots
 * rlImageLayout from the window, writes the capture to a file, decodes the file with Glide, posts
 * it on the default EventBus as a map with event "HeadImg", and closes the screen. Below Android Q
 * the write needs storage permission, so finish may pause for a permission request and continue in
 * onRequestPermissionsResult.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvavio.yuyueba.R;
import app.util.FileUtils;
import app.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class HeadImgCropActivity extends AppCompatActivity {
  @BindView(R.id.photoView)
  PhotoView      photoView;
  @BindView(R.id.leftView)
  View           leftView;
  @BindView(R.id.rightView)
  View           rightView;
  @BindView(R.id.topView)
  View           topView;
  @BindView(R.id.rlBitMapLayout)
  RelativeLayout rlBitMapLayout;
  @BindView(R.id.bottomView)
  View           bottomView;
  @BindView(R.id.ivRotate)
  ImageView      ivRotate;
  @BindView(R.id.tvCancel)
  TextView       tvCancel;
  @BindView(R.id.tvReset)
  TextView       tvReset;
  @BindView(R.id.tvFinish)
  TextView       tvFinish;
  @BindView(R.id.rlImageLayout) RelativeLayout rlImageLayout;

  private PhotoViewAttacher photoViewAttacher;
  /**
   * Path the image is loaded from; rotate and reset both reload from it rather than from what is
   * on screen.
   */
  private String imageUri = "";
  private Matrix transformMatrix = new Matrix();
  /**
   * Total rotation in degrees, raised by 90 per tap and never wrapped; setRotate accepts any
   * angle, so 450 draws the same as 90.
   */
  private float  rotation        = 0f;

  /**
   * Links the permission request sent by the finish button to its result callback.
   */
  private final int permissionRequestCode = 1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_head_img_crop);
    ButterKnife.bind(this);

    initPhotoView();
    setClickListeners();
  }

  private void initPhotoView() {
    photoViewAttacher = new PhotoViewAttacher(photoView);
    this.imageUri = getIntent().getStringExtra("localImgUri");
    Glide.with(this).load(imageUri).into(photoView);

    // Allows zooming out to a scale of 0.1; update makes the attacher apply the new limit.
    photoViewAttacher.setMinimumScale(0.1f);
    photoViewAttacher.update();
  }

  private void setClickListeners() {
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    ivRotate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap rotates the original image by the cumulative angle, rather than turning the
        // current bitmap by 90, so rotations never compound on an already rotated copy; after four
        // taps the angle is 360 and the image is upright again.
        rotation += 90f;

        Glide.with(HeadImgCropActivity.this)
                .asBitmap()
                .load(imageUri)
                .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    transformMatrix.setRotate(rotation);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transformMatrix, true);

                    photoView.setImageBitmap(rotateBitmap);
                  }
                });
      }
    });

    tvReset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the angle makes the next rotate tap start again at 90 degrees from the
        // original.
        rotation = 0f;
        Glide.with(HeadImgCropActivity.this).load(imageUri).into(photoView);
      }
    });

    tvFinish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String headImgUri = "";
        // From Android Q the file goes to the app's own pictures folder, which needs no storage
        // permission. Earlier versions use FileUtils.getImageDir and must hold
        // WRITE_EXTERNAL_STORAGE first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          headImgUri = saveViewToFile(HeadImgCropActivity.this,rlImageLayout);
        } else {
          //在对Sd卡进行写入操作的时候，判断当前是否有权限
          if (ContextCompat.checkSelfPermission(HeadImgCropActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }

            // Without permission nothing is saved now; if the user grants it,
            // onRequestPermissionsResult repeats the save and the event post.
            return;
          }else {
            headImgUri = saveViewToFile(HeadImgCropActivity.this,rlImageLayout);
          }
        }

        // Loading the saved file back through Glide yields a decoded Bitmap in the callback; the
        // event is posted and the screen closed only when that load succeeds.
        Glide.with(HeadImgCropActivity.this)
                .asBitmap()
                .load(headImgUri)
                .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                  Map<String, Object> message = new HashMap<>();
                  message.put("event","HeadImg");
                  message.put("fileBitmap",bitmap);
                  EventBus.getDefault().post(message);

                  finish();
                  }
                });
      }
    });
  }

  /**
   * Returns the path of a new PNG holding exactly what the view shows on screen, named headimg_
   * plus the current time in milliseconds, or null if the capture or the write fails.
   */
  private String saveViewToFile(Activity activity, View view) {
    //创建目标
    String targetImagePath = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      targetImagePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
              + File.separator
              + "headimg_"
              + System.currentTimeMillis()
              + ".png";
    } else {
      targetImagePath = FileUtils.getImageDir(activity)
              + File.separator
              + "headimg_"
              + System.currentTimeMillis()
              + ".png";
    }

    //获取当前屏幕截图
    Bitmap bmp = null;
    // The whole window is captured from the decor view's drawing cache, which the outer finally
    // frees whether or not the save succeeds.
    View cv = activity.getWindow().getDecorView();
    cv.setDrawingCacheEnabled(true);
    cv.buildDrawingCache();
    try {
      bmp = cv.getDrawingCache();
      Rect frame = new Rect();
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
      int[] location = new int[2];
      // The view's screen position is the crop origin: a view at (0, 240) sized 1080 by 1080
      // yields pixels x 0 to 1079 and y 240 to 1319 of the screenshot.
      view.getLocationOnScreen(location);
      int x = location[0];
      int y = location[1];
      //创建截图
      bmp = Bitmap.createBitmap(bmp, x, y, view.getWidth(), view.getHeight());
      // 将截图写入文件
      FileOutputStream targetImageStream = new FileOutputStream(targetImagePath);
      try {
        bmp.compress(Bitmap.CompressFormat.PNG, 100, targetImageStream);
      } finally {
        // The inner finally closes the stream even when compress throws.
        targetImageStream.close();
      }
    } catch (FileNotFoundException e) {

      e.printStackTrace();
      String s = "生成预览图片失败：" + e;
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } catch (IllegalArgumentException e) {//截取区域可能超出屏幕截图范围

      // createBitmap raises this when the crop rectangle reaches outside the captured bitmap.
      return null;
    } finally {
      cv.destroyDrawingCache();
    }

    return targetImagePath;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only the storage request from the finish button is handled. An empty result array, as when
    // the request is interrupted, counts as denied and leads to the settings dialog.
    if (requestCode == permissionRequestCode) {
      //判断用户是否同意获取权限
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //说明已经获取到读写权限了
        String headImgUri = saveViewToFile(HeadImgCropActivity.this,rlImageLayout);
        Glide.with(HeadImgCropActivity.this)
                .asBitmap()
                .load(headImgUri)
                .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    Map<String, Object> message = new HashMap<>();
                    message.put("event","HeadImg");
                    message.put("fileBitmap",bitmap);
                    EventBus.getDefault().post(message);

                    finish();
                  }
                });
      } else {
        // 显示提醒是否设置权限对话框
        showPermissionDialog();
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * 显示提醒是否设置权限对话框
   */
  private void showPermissionDialog() {
    // The positive button opens the app's system settings page so the permission can be switched
    // on there; cancel only closes the dialog.
    new AlertDialog
            .Builder(this).setTitle("需要权限")
            .setMessage("我们需要读写权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
            .setPositiveButton("前往", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.openAppSettings(HeadImgCropActivity.this);
              }
            }).setNegativeButton("取消", null).show();
  }

  @Override
  public void onResume() {
    // onPageStart here and onPageEnd in onPause bracket each visible period of this screen for
    // page statistics under the name HeadImgCropActivity.
    super.onResume();
    //baidu
    StatService.onPageStart(this, "HeadImgCropActivity");
  }

  @Override
  public void onPause() {
    super.onPause();
    //baidu
    StatService.onPageEnd(this, "HeadImgCropActivity");
  }
}
