/*
 * Lets the user enter a title and choose or shoot an image for an appointment, uploads that image,
 * and returns the result to the caller as JSON. Tapping the image opens a dialog that starts
 * either a gallery pick or a camera capture. A camera photo first goes through a crop activity;
 * the cropped photo or a picked image is decoded to a Bitmap, compressed by SDCardUtil and sent by
 * UploadUtil. The upload reply comes back through onUploadDone as handler message 2, and a status
 * of 200 with an img field stores imageUrl and loads it into the image view. The finish text, the
 * back icon and the back key each call convertToJson, which returns the title, image URL and type
 * "1" with RESULT_OK.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.utils.SDCardUtil;
import com.telvavio.yuyueba.utils.UploadUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoLimitSubsribeActivity extends AppCompatActivity implements UploadUtil.OnUploadProcessListener {
    private EditText noLimitTitle;
    private ImageView noLimitBack;
    private ImageView noLimitSubscribe;
    private TextView tv_no_limit_finish;
    /**
     * The relative path that the upload server returned. It is set only in the handler after a
     * reply with status 200 that includes an img field.
     */
    private String imageUrl;
    /**
     * Reused across calls, so each convertToJson overwrites the same three keys.
     */
    private Map<String, String> subsribeMap = new HashMap<>();
    private static final int SELECT_PHOTO = 2;
    /**
     * Request codes for onActivityResult: camera 0, gallery 2 and crop 10. They must stay
     * distinct, because each result is routed by comparing against them.
     */
    private int TAKE_PHOTO = 0;
    private final int CROP_PHOTO = 10;
    private String photoPath;
    /**
     * Set before each gallery or camera launch. After a camera result the same URI is both the
     * crop input and the crop output, and it is the fallback source when the crop returns no data
     * URI.
     */
    private Uri photoUri;
    private String fileName;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "NoLimitSubsribeActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NoLimitSubsribeActivity");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_limit_subsribe);
        noLimitTitle = findViewById(R.id.no_limit_title);
        noLimitBack = findViewById(R.id.no_limit_back);
        noLimitSubscribe = findViewById(R.id.no_limit_subscribe_image);
        tv_no_limit_finish = findViewById(R.id.tv_no_limit_finish);
        tv_no_limit_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertToJson();
            }
        });
        noLimitBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertToJson();
            }
        });
        noLimitSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhotoDialog();
            }
        });
    }

    private void convertToJson() {
        String title = noLimitTitle.getText().toString().trim();
        subsribeMap.put("appointment_title", title);
        // Prefixes a fixed server base to the relative path, so the caller receives a full image
        // URL.
        subsribeMap.put("appointment_imgURL", "http://www.booking.example/booking"+imageUrl);
        subsribeMap.put("appointment_type", "1");
        // Gson turns the map into one JSON object with three string fields. The caller reads it
        // from the "appointments" extra.
        String surl = new Gson().toJson(subsribeMap);
        Intent i = new Intent();
        i.putExtra("appointments", surl);
        setResult(RESULT_OK, i);
        finish();
    }

    private void getPhotoDialog() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.get_photo_dialog, null);
        Button btn_from_pic = v.findViewById(R.id.btn_get_from_pic);
        Button btn_from_cam =v.findViewById(R.id.btn_get_from_cam);
        //将布局设置给Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        dialog.setContentView(v);
        dialog.setCancelable(true);
        btn_from_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoMethod();
                dialog.dismiss();
            }
        });
        btn_from_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoMethod();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void choosePhotoMethod() {
        // Deletes and recreates outputImage.jpg so its URI can be passed as EXTRA_OUTPUT. The
        // gallery result is read later from data.getData() in handleImageOnKitkat, not from this
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "outputImage.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(NoLimitSubsribeActivity.this,
                    getApplicationContext().getPackageName() + ".provider",file);
        }else {
            photoUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra("scale", true);
        intent.putExtra("crop", true);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, SELECT_PHOTO);
    }

    private void takePhotoMethod() {
        // Recreates tempImage.jpg on each capture so the camera writes to a fresh file. photoUri
        // then carries this file into the crop step.
        File file = new File(Environment.getExternalStorageDirectory(), "tempImage.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(NoLimitSubsribeActivity.this,
                    getApplicationContext().getPackageName() + ".provider",file);
        }else {
            photoUri = Uri.fromFile(file);
        }
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intentCamera, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            // A successful camera result goes to the system crop action, which reads and writes
            // the same photoUri, so the crop replaces the captured file.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("scale", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // Grants read and write on photoUri to every activity that can handle the crop intent,
            // since the crop app has to write its output to a URI this app owns.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, CROP_PHOTO);
        }

        if (resultCode == RESULT_OK && requestCode == CROP_PHOTO) {
            InputStream in = null;
            try {
                // Reads the cropped image from the returned data uri, or from photoUri when the
                // crop app returns no data uri.
                Uri cropUri = (data != null && data.getData() != null) ? data.getData() : photoUri;
                in = getContentResolver().openInputStream(cropUri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                File photompress = SDCardUtil.compressImage(bitmap);
                upImage(photompress);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so it is released even when decoding or the
                // upload call throws.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A picked image is resolved to a file path and decoded. If that yields null, the upload
        // is skipped without any message.
        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            Bitmap bitmap;
            bitmap = handleImageOnKitkat(data);
            if (bitmap != null) {
                File photompress = SDCardUtil.compressImage(bitmap);
                upImage(photompress);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the current title and image to the caller, just as the back icon
        // does. convertToJson has already called finish() before this returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            convertToJson();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void upImage(File photompress) {
        // UploadUtil is a shared instance, so the listener is set to this activity before each
        // upload so the callbacks come back here. The file is sent under the form field name
        // "pic".
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        uploadUtil.uploadFile(photompress, "pic", ApiUrls.server("http://www.booking.example/booking/upload/img.php", "/booking/upload/img.php"), null, null);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Glide uses the same base-plus-path URL as convertToJson. The add-image drawable
            // serves as both placeholder and error image, and a cross-fade is shown when the image
            // loads.
            if (message.what == 20) {
                Glide.with(NoLimitSubsribeActivity.this)
                        .load("http://www.booking.example/booking"+imageUrl)
                        .placeholder(R.drawable.add_subscribe_image)
                        .error(R.drawable.add_subscribe_image)
                        .fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(noLimitSubscribe);
            }
            if (message.what == 21) {
                Toast.makeText(NoLimitSubsribeActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
            // Message 2 carries the raw upload reply. A status of 200 with img stores the path and
            // sends 20; any other status sends 21. A missing status key, or a status of 200
            // without img, does nothing. Unparseable JSON also sends 21.
            if (message.what == 2) {
                try {
                    String json = message.obj.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("status")) {
                        // org.json's getInt coerces the string "200" as well as the number 200.
                        if(jsonObject.getInt("status") == 200) {
                            if (jsonObject.has("img")) {
                                imageUrl = jsonObject.getString("img");
                                Log.e("imageUrlUpLoadSuc", imageUrl);
                                handler.sendEmptyMessage(20);
                            }
                        } else {
                            handler.sendEmptyMessage(21);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(21);
                }
            }
            return false;
        }
    });

    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    /**
     * Turns the picked content URI into a file path. For a media document with id "image:42", the
     * part after the colon, 42, is queried as _ID=42 in external images. A downloads document id
     * is parsed as a long and appended to the public downloads URI, and a non-numeric id leaves
     * the path null. A plain content URI is queried directly. Any other URI leaves the path null,
     * so the method returns null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private Bitmap handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri 则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的uri 则使用普通方式处理
            imagePath = getImagePath(uri, null);
        }
        return displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first row. The result is null when the query returns no
     * cursor or an empty one, and the cursor is closed in either case.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null,
                selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * decodeFile returns null when the file cannot be read or decoded, so a null result covers
     * both a missing path and an unreadable image.
     */
    private Bitmap displayImage(String imagePath) {
        if (imagePath != null) {
            return BitmapFactory.decodeFile(imagePath);
        } else {
            return null;
        }
    }

}
