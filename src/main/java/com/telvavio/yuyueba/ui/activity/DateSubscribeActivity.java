/*
 * Lets the user put together one appointment from a typed title, an image and a list of time
 * entries returned by AddDateActivity. The image comes from the gallery, or from the camera
 * followed by a crop step. Every image path ends in upImage, which hands a compressed file to
 * UploadUtil. Its reply comes back through onUploadDone and is posted to handler, which stores the
 * returned img path in imageUrl and shows the image. Date results build dateMap, and the back
 * arrow, the finish text and the back key all leave through convertToJson.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.utils.SDCardUtil;
import com.telvavio.yuyueba.utils.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建预约的界面 包括图片，标题，添加时间按钮
 * 添加的时间、图片和标题最后生成一个map集合，转成Json串返回给上一个界面
 */
public class DateSubscribeActivity extends AppCompatActivity implements UploadUtil.OnUploadProcessListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * DateSubscribeActivity_ViewBinding and are null before that call.
     */
    @BindView(R.id.date_image_layout)
    RelativeLayout dateImageLayout;
    @BindView(R.id.add_date_layout)
    RelativeLayout addDateLayout;
    @BindView(R.id.date_subscribe_back)
    ImageView dateSubscribeBack;
    @BindView(R.id.tv_date_subscribe_finish)
    TextView tvDateSubscribeFinish;
    @BindView(R.id.date_subscribe_image)
    ImageView dateSubscribeImage;
    @BindView(R.id.date_subscribe_title)
    EditText dateSubscribeTitle;
    /**
     * Holds the time entries from the latest date result. Each result replaces the whole list
     * rather than adding to it.
     */
    private List<Map<Object, Object>> allTimeMapList;
    /**
     * onActivityResult tells results apart only by request code, so GET_DATE 11, SELECT_PHOTO 2,
     * TAKE_PHOTO 0 and CROP_PHOTO 10 must stay distinct.
     */
    private int GET_DATE = 11;
    /**
     * Raw "type" extra from the launching intent, possibly null. Only the value "4" changes
     * behaviour: it is passed on to AddDateActivity and sets appointment_type.
     */
    private String type;
    private String timeId;
    private String strTitle;
    private static final int SELECT_PHOTO = 2;
    private int TAKE_PHOTO = 0;
    private  final int CROP_PHOTO = 10;
    /**
     * takePhotoMethod or choosePhotoMethod sets this before starting the external activity. The
     * camera and crop results then read it back as their input and output.
     */
    private Uri photoUri;
    private String photoPath;
    /**
     * Server-relative path from the upload reply's "img" field. It is null until an upload
     * succeeds, and string concatenation then yields the text "null" at the end of the URL.
     */
    private String imageUrl;
    private String fileName;
    /**
     * Result payload. It stays null until a date result arrives, and while it is null, leaving the
     * screen sets no result.
     */
    private Map<Object, Object> dateMap;
    {
        allTimeMapList = new ArrayList<>();
    }

    /**
     * 百度统计代码依赖的页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DateSubscribeActivity");
    }

    /**
     * 百度统计代码依赖的页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "DateSubscribeActivity");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_subscribe);
        // Must come after setContentView because binding searches the inflated layout. initData
        // relies on the bound fields being set.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        addDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DateSubscribeActivity.this, AddDateActivity.class);
                // Only "4" is forwarded. Any other value, or no extra at all, starts
                // AddDateActivity without "type".
                if(type!=null&&type.equals("4")){
                    intent.putExtra("type",type);
                }
                // The chosen times return under GET_DATE as a JSON array string in the "date"
                // extra.
                DateSubscribeActivity.this.startActivityForResult(intent,GET_DATE);
            }
        });
        dateSubscribeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertToJson();

            }
        });
        tvDateSubscribeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertToJson();
            }
        });
        dateSubscribeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // dateMap is rebuilt on every date result, and the title and imageUrl are read at that
        // moment. convertToJson reads them again before the result is built.
        if (requestCode == GET_DATE && resultCode == RESULT_OK) {
            dateMap = new HashMap<>();
            strTitle = dateSubscribeTitle.getText().toString().trim();
            // JSONArray parses the text first, so malformed input throws JSONException and keeps
            // the previous list. Gson then turns each array object into a map, so an array of two
            // objects gives two maps, and any numbers in them come back as Double.
            String date = data.getStringExtra("date");
            try {
                JSONArray jsonArray = new JSONArray(date);
                Gson gson = new Gson();
                allTimeMapList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Map<Object, Object>>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dateMap.put("times", allTimeMapList);
            // appointment_type is "4" only when the screen was opened with type "4"; otherwise it
            // is "3".
            if(type!=null&&type.equals("4")){
                dateMap.put("appointment_type","4");
            }else{
                dateMap.put("appointment_type","3");
            }
            dateMap.put("appointment_imgURL", ApiUrls.server("http://www.booking-service.example/booking", "/booking") + imageUrl);
            dateMap.put("appointment_title", strTitle);
        }
        // On a camera result the photo already sits in the file behind photoUri. The crop intent
        // therefore uses that same Uri as both its input and its output.
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("scale", true);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 设置裁剪之后的图片路径文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            //授权能处理裁剪的应用读写该Uri
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Each activity that can handle the crop intent gets read and write access. The crop
            // writes its output to photoUri, and the intent flag alone grants only reading.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            try {
                // If no crop activity exists, the exception is only printed and the photo is
                // neither cropped nor uploaded.
                startActivityForResult(intent, CROP_PHOTO);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Only IOException is caught. The bitmap is compressed and uploaded, and the
        // reply arrives later through onUploadDone.
        if (resultCode == RESULT_OK && requestCode == CROP_PHOTO) {
            Bitmap bitmap = null;
            try {
                // Uses the Uri the crop activity returned if there is one. Otherwise it falls back
                // to photoUri, where EXTRA_OUTPUT asked the crop to write.
                Uri img_uri = (data != null && data.getData() != null) ? data.getData() : photoUri;
                InputStream inputStream = getContentResolver().openInputStream(img_uri);
                try {
                    // decodeStream returns null for data it cannot decode. The finally block
                    // closes the stream whether or not decoding succeeds.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                upImage(SDCardUtil.compressImage(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            // On a gallery result, handleImageOnKitkat resolves the returned Uri to a file path
            // and decodes it. A null bitmap, for example from an unresolved path, skips the
            // upload.
            Bitmap bitmap = handleImageOnKitkat(data);
            if (bitmap != null) {
                upImage(SDCardUtil.compressImage(bitmap));
            }
        }
    }

    /**
     * Message codes: 2 carries the raw upload reply, 20 loads the uploaded image and 21 shows the
     * failure toast. Code 2 reposts 20 or 21 instead of acting itself. The handler is built while
     * the activity is being constructed, so messages run on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 20) {
                // Shows the add-image drawable while the uploaded picture loads and again if
                // loading fails.
                Glide.with(DateSubscribeActivity.this)
                        .load(ApiUrls.server("http://www.booking-service.example/booking", "/booking")+imageUrl)
                        .placeholder(R.drawable.add_subscribe_image)
                        .error(R.drawable.add_subscribe_image)
                        .fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(dateSubscribeImage);
            }
            if(msg.what ==21){
                Toast.makeText(DateSubscribeActivity.this,"上传图片失败",Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {
                try {
                    String message = msg.obj.toString();
                    JSONObject jsonObject = new JSONObject(message);
                    // With status 200 and "img", for example {"status":200,"img":"a.jpg"},
                    // imageUrl becomes "a.jpg" and code 20 follows. A reply with no "status", or
                    // status 200 without "img", does nothing. Any other status, or text that is
                    // not JSON, shows the toast.
                    if (jsonObject.has("status")) {
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            if (jsonObject.has("img")) {
                                imageUrl = jsonObject.getString("img");
                                Log.e("imageUrlUpLoadSuc",imageUrl);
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
            // Returning false lets the Handler's own handleMessage run as well, and it does
            // nothing here.
            return false;
        }
    });

    /**
     * 将所有选择的时间信息转化成Json字符串
     */
    private void convertToJson() {
        // When no date was ever chosen, setResult is not called, so the caller receives the
        // default RESULT_CANCELED with no data.
        if (dateMap != null) {
            dateMap.put("appointment_imgURL", ApiUrls.server("http://www.booking-service.example/booking", "/booking") + imageUrl);
            dateMap.put("appointment_title", dateSubscribeTitle.getText().toString().trim());
            Gson gson = new Gson();
            // The JSON holds four keys: times, appointment_type, appointment_imgURL and
            // appointment_title. HashMap gives them no fixed order.
            String json = gson.toJson(dateMap);
            Intent intent = new Intent();
            intent.putExtra("appointments", json);
            Log.e("添加总的的时间", json);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 图片的dialog选择
     */
    private void getPhotoDialog() {
        // Each button starts its flow before dismissing the dialog. Cancelling the dialog starts
        // nothing.
        final Dialog dialog = new Dialog(DateSubscribeActivity.this);
        View view = LayoutInflater.from(DateSubscribeActivity.this).inflate(R.layout.get_photo_dialog, null);
        Button picButton = view.findViewById(R.id.btn_get_from_pic);
        Button camButton = view.findViewById(R.id.btn_get_from_cam);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开本地相册
                choosePhotoMethod();
                dialog.dismiss();
            }
        });
        camButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoMethod();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 从图库选择照片
     */
    private void choosePhotoMethod() {
        // Recreates an empty outputImage.jpg in external storage and points photoUri at it. From
        // Android N on, a FileProvider content Uri is required, because file Uris cannot be passed
        // to other apps. The "<package>.provider" authority must match a declared FileProvider, or
        // getUriForFile throws.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "outputImage.jpg");
        if (outputImage.exists()) {
            outputImage.delete();
        }
        try {
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(DateSubscribeActivity.this,
                    getApplicationContext().getPackageName() + ".provider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        // The picked image returns under SELECT_PHOTO. handleImageOnKitkat reads it from
        // data.getData(), not from photoUri.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.putExtra("scale", true);
        intent.putExtra("crop",true);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, SELECT_PHOTO);
    }

    /**
     * 拍照获取照片
     */
    private void takePhotoMethod() {
        // Uses the same file and Uri handling as choosePhotoMethod, but with tempImage.jpg. The
        // camera writes the full photo to photoUri, so its result intent carries no image and
        // onActivityResult works from photoUri.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "tempImage.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(DateSubscribeActivity.this,
                    getApplicationContext().getPackageName() + ".provider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * 上传图片
     */
    private void upImage(File file) {
        // Registers this activity on the UploadUtil instance before every upload so that it
        // receives onUploadDone for this file.
        UploadUtil.getInstance().setOnUploadProcessListener(this);

        //设置图片上传的路径和参数
        Map<String, String> params = null;
        // Sends the file as form field "pic" with no extra parameters. The JSON reply is parsed by
        // handler under code 2.
        UploadUtil.getInstance().uploadFile(file, "pic", ApiUrls.server("http://www.booking-service.example/booking/upload/img.php", "/booking/upload/img.php"), params, null);
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Message.obtain takes a message from the pool. Posting it to handler moves JSON parsing
        // and view updates onto the main thread.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Progress and size callbacks are ignored, and only the final reply is used.
     */
    @Override
    public void onUploadProcess(int uploadSize) {
    }

    @Override
    public void initUpload(int fileSize) {

    }

    /**
     * 4.4及以上系统使用这个方法处理图片
     */
    @TargetApi(19)
    private Bitmap handleImageOnKitkat(Intent data) {
        // Resolves the picked Uri to a file path in one of three ways. Media documents are looked
        // up in MediaStore by numeric id, downloads documents through the public downloads Uri,
        // and plain content Uris are queried directly. Any other Uri, such as a file Uri, leaves
        // the path null and the result null.
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的url，通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number, so "image:42" gives id 42 and the
                // selection _id=42.
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // If the downloads document id is not purely numeric, imagePath stays null and
                // nothing is uploaded.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        }
        return displayImage(imagePath);//根据图片路径解码图片
    }

    /**
     * 获取图片的路径
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the DATA column of the first row. A null cursor or an empty result returns
                // a null path.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 根据图片路径解码出图片
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private Bitmap displayImage(String imagePath) {
        Bitmap bitmap = null;
        if (imagePath != null) {
            // decodeFile returns null when the file is missing or is not an image.
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through convertToJson, which finishes the activity itself, so the key
        // is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            convertToJson();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


}
