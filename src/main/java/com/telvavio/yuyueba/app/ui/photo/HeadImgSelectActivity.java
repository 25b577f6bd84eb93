/*
 * Lets the user pick one picture for a head image, either from the device's media folders or from
 * a new camera shot, and hands its path to HeadImgCropActivity as the "localImgUri" extra before
 * finishing. Storage permission (request code 6) gates loadTask, which loads the folder map off
 * the main thread, after which setupPhotoGrid fills the grid from the "所有图片" folder with a camera
 * cell at position 0. Tapping the camera cell runs the camera permission check (code 27), then
 * openCamera starts a capture for result code 1, and onActivityResult routes the saved file
 * through photoHandler. Tapping the title opens a lazily inflated, animated folder panel that
 * refills the same photos list and photoAdapter used by the grid setup.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Photo;
import com.telvavio.yuyueba.app.model.PhotoFolder;

import app.photo.picker.adapter.FolderAdapter;
import app.photo.picker.adapter.PhotoAdapter;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.MediaStorage;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeadImgSelectActivity extends BaseActivity implements PhotoAdapter.SelectionListener
{
    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;
    private Context                context        = null;
    private Intent                 intent         = null;
    private GridView               photoGridView  = null;
    private List<Photo>            photos         = new ArrayList<Photo>();
    private PhotoAdapter           photoAdapter   = null;
    private Map<String, PhotoFolder> folders      = null;
    private TextView               folderNameView = null;
    private ViewStub               folderStub     = null;
    private ListView               folderListView = null;
    /**
     * Overwritten in onCreate by the "maxNum" extra, which defaults to 9, and passed to the
     * adapter's setMaxCount.
     */
    private int                    maxCount       = 1;
    /**
     * Read from the "selectMode" extra (default 1) and passed to photoAdapter.refresh.
     */
    private int                    selectMode     = 1;
    /**
     * Decides whether the camera cell comes back when the "所有图片" folder is picked in the folder
     * panel; any other folder hides it.
     */
    private boolean                showCamera     = true;
    private int                    unusedCount    = 1;
    private List<String> cachedPaths             = new ArrayList<String>();
    private List<String> selectedPaths           = new ArrayList<String>();
    /**
     * True while the folder panel is open or opening; toggleFolderPanel flips it, and both the dim
     * layer's touch handler and the delayed hide runnable read it.
     */
    private boolean                folderPanelShown  = false;
    /**
     * Set after the folder ViewStub is inflated, so inflation, adapter wiring and animator setup
     * happen only on the first showFolderPanel call.
     */
    private boolean                folderInflated    = false;
    /**
     * Filled once by animateFolderPanel and restarted on every toggle.
     */
    private AnimatorSet            folderShowAnimator= new AnimatorSet();
    private AnimatorSet            folderHideAnimator= new AnimatorSet();
    /**
     * Target file of the pending capture; with EXTRA_OUTPUT the camera writes the image to this
     * file rather than returning it in the result intent, so onActivityResult needs this
     * reference.
     */
    private File                   captureFile    = null;
    private Uri                    captureUri     = null;
    /**
     * Paths of completed captures; photoHandler reads entry 0, while reloadPhotos reads the entry
     * at nextPathIndex and then advances that index.
     */
    private List<String>           capturedPaths = new ArrayList<>();
    private int                    nextPathIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_head_img_select);
        ButterKnife.bind(this);
        selectMode = getIntent().getIntExtra("selectMode", 1);
        maxCount = getIntent().getIntExtra("maxNum", 9);
        // Only warns; loading still goes ahead below.
        if (!ActivityUtils.isSdCardMounted()) {
            Toast.makeText(this, "No SD card!", Toast.LENGTH_SHORT).show();
        }
        // Without storage access the loader is not started here; once the user grants request code
        // 6, onRequestPermissionsResult starts loadTask.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        } else {
            loadTask.execute();
        }
        // Running this after execute still works: onPostExecute is delivered on the main thread
        // only after onCreate returns, so photoGridView and folderNameView are assigned before
        // setupPhotoGrid uses them.
        initViews();
    }

    private void initViews() {
        cachedPaths.clear();

        intent = getIntent();
        photoGridView = findViewById(R.id.photo_gridview);
        folderNameView = findViewById(R.id.floder_name); // TextView at top

    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu Mobile Stats pairs onPageStart and onPageEnd by page name, so the string here must
        // match the one in onPause.
        StatService.onPageStart(this, "HeadImgSelectActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "HeadImgSelectActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 1 is the capture started by openCamera.
        if(requestCode == 1 ){
            if(resultCode== Activity.RESULT_OK){
                if(captureFile != null){
                    // Asks the media scanner to index the new file so it shows up in the device
                    // gallery.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + captureFile.getAbsolutePath())));
                    capturedPaths.add(captureFile.getAbsolutePath());
                    // Hands off to photoHandler, which opens the cropper for capturedPaths entry
                    // 0.
                    photoHandler.sendEmptyMessage(1);
                }
            } else if(captureFile != null && captureFile.exists()){
                captureFile.delete();
            }
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main looper; message 1 opens HeadImgCropActivity with the first captured path and finishes,
     * so Back does not return to the picker.
     */
    private Handler photoHandler = new Handler(){
        @Override
        public void handleMessage(Message message){
            super.handleMessage(message);
            switch(message.what){
                case 1:
                    String filePath = capturedPaths.get(0);
                    Intent intent = new Intent(HeadImgSelectActivity.this, HeadImgCropActivity.class);
                    intent.putExtra("localImgUri", filePath);
                    startActivity(intent);
                    finish();
                    break;
                default: break;
            }
        }
    };

    /**
     * Loads the folder map in the background, then calls reloadPhotos on the main thread.
     */
    private AsyncTask reloadTask    = new AsyncTask(){
        @Override
        protected void onPreExecute(){
        }
        @Override
        protected Object doInBackground(Object[] params){
            folders = PhotoFolderLoader.load(context.getApplicationContext());
            return null;
        }
        @Override
        protected void onPostExecute(Object result){
            reloadPhotos();
        }
    };

    /**
     * Rebuilds the grid with the capture at capturedPaths[nextPathIndex] first, followed by every
     * photo of the "所有图片" folder, and rewires the title and grid listeners the same way
     * setupPhotoGrid does.
     */
    private void reloadPhotos(){
        // Loads the folder map again on the calling thread, replacing the map stored by the
        // background step.
        folders = PhotoFolderLoader.load(getApplicationContext());
        photos.clear();
        Photo photo = new Photo(capturedPaths.get(nextPathIndex));
        photos.add(photo);
        PhotoFolder folder = folders.get("所有图片");
        photos.addAll(folder.getPhotoList());
        photoAdapter = new PhotoAdapter(context, photos);
        // Advances so the next reload shows the next captured path.
        nextPathIndex++;
        photoAdapter.setShowCamera(true);
        photoAdapter.refresh(selectMode);
        photoAdapter.setMaxCount(maxCount);
        photoAdapter.setListener(this);
        photoGridView.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        // Forwards the adapter's first selected path to the crop screen and finishes this
        // activity.
        onSelectionChanged();
        Set<String> keys = folders.keySet();
        final List<PhotoFolder> folderList = new ArrayList<PhotoFolder>();
        for (String k : keys)
        {
            // The "所有图片" folder is marked selected and inserted at index 0, so it heads the panel
            // list whatever the map's iteration order.
            if ("所有图片".equals(k))
            {
                folder = folders.get(k);
                folder.setIsSelected(true); // select default show all photos
                folderList.add(0, folder);
                continue;
            }
            folderList.add(folders.get(k));
        }
        folderNameView.setOnClickListener(new View.OnClickListener(){
            @Override
            @TargetApi(19)
            public void onClick(View view){
                showFolderPanel(folderList);
            }
        });
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Position 0 is the camera cell only while the adapter shows it; otherwise it is
                // an ordinary photo.
                if(photoAdapter.isShowCamera() && position == 0){
                    showCameraPermission();
                } else{
                    selectPhoto(photoAdapter.getItem(position));
                }
            }
        });
    } // end of reloadPhotos method

    /**
     * Main loading path: fetches the folder map off the main thread, then checks storage
     * permission again on the main thread before building the grid.
     */
    private AsyncTask loadTask      = new AsyncTask(){
        @Override
        protected void onPreExecute()
        {
        }
        @Override
        protected Object doInBackground(Object[] params)
        {
            folders = PhotoFolderLoader.load(context.getApplicationContext());
            return null;
        }
        @Override
        protected void onPostExecute(Object result)
        {
            // If permission is missing here the grid is not built; the code 6 request comes back
            // through onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(HeadImgSelectActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            } else {
                setupPhotoGrid();
            }
        }
    };

    /**
     * Fills the grid from the "所有图片" folder by appending to photos, configures the adapter (camera
     * cell on, select mode, max count, this as listener), and wires title clicks to the folder
     * panel and grid taps to the camera or to photo selection.
     */
    private void setupPhotoGrid() {
        final List<PhotoFolder> folderList;
        // The loader's map must contain this key; its photo list backs the initial grid.
        PhotoFolder folder = folders.get("所有图片");
        photos.addAll(folder.getPhotoList());
        photoAdapter = new PhotoAdapter(context, photos);
        photoAdapter.setShowCamera(true);
        photoAdapter.refresh(selectMode);
        photoAdapter.setMaxCount(maxCount);
        photoAdapter.setListener(this);
        photoGridView.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        Set<String> keys = folders.keySet();
        folderList = new ArrayList<PhotoFolder>();
        // Same ordering as in reloadPhotos: the "所有图片" folder goes first, and the rest keep the
        // map's iteration order.
        for (String k : keys) {
            if ("所有图片".equals(k)) {
                folder = folders.get(k);
                folder.setIsSelected(true); // select default show all photos
                folderList.add(0, folder);
            } else {
                folderList.add(folders.get(k));
            }
        }
        folderNameView.setOnClickListener(new View.OnClickListener(){
            @Override
            @TargetApi(19)
            public void onClick(View view){
                showFolderPanel(folderList);
            }
        });
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                if (photoAdapter.isShowCamera() && position == 0){
                    showCameraPermission();
                } else {
                    selectPhoto(photoAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 27 is the camera request issued by showCameraPermission.
        if (requestCode == 27) {
            // An empty grantResults array, which the system returns when the request is
            // interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openCamera();
            else {
               PermissionUtils.showPermissionDialog(this, "需要权限", "缺少相机权限，请到应用权限设置中打开");
            }
        }
        // 6 is the storage request sent from onCreate and loadTask.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                loadTask.execute();
            else {
                PermissionUtils.showPermissionDialog(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts the system camera writing directly to a new file from MediaStorage; captureFile and
     * captureUri keep the target for onActivityResult.
     */
    private void openCamera() {
        MediaStorage mediaStorage = new MediaStorage();
        File cameraFile = mediaStorage.newIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider", cameraFile);
        } else {
            captureUri = Uri.fromFile(cameraFile);
        }
        captureFile = cameraFile;
        Intent dispatchPictureTakenAction = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app read the content URI it is given.
            dispatchPictureTakenAction.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        dispatchPictureTakenAction.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        dispatchPictureTakenAction.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(dispatchPictureTakenAction, 1);
    }

    /**
     * Called by PhotoAdapter through SelectionListener; only the first selected path is sent to
     * the crop screen before this activity finishes.
     */
    @Override
    public void onSelectionChanged()
    {
        String filePath = photoAdapter.getSelectedPaths().get(0);
        Intent intent = new Intent(HeadImgSelectActivity.this, HeadImgCropActivity.class);
        intent.putExtra("localImgUri", filePath);
        startActivity(intent);
        finish();
    }

    /**
     * Direct tap path: the tapped photo's path goes to the crop screen and this activity finishes;
     * a null item is ignored.
     */
    private void selectPhoto(Photo photo){
        if(photo == null){
            return;
        }
        String filePath = photo.getPath();
        Intent intent = new Intent(HeadImgSelectActivity.this, HeadImgCropActivity.class);
        intent.putExtra("localImgUri", filePath);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the camera permission and opens the camera once it is granted.
     */
    private void showCameraPermission() {
        // Below M, permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkPermission(context, Manifest.permission.CAMERA, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                // Both denial outcomes request again with code 27; the answer arrives in
                // onRequestPermissionsResult.
                @Override
                public void onDenied(String... permissions) {
                    PermissionUtils.requestPermission(context, Manifest.permission.CAMERA, 27);
                }

                @Override
                public void onPermanentlyDenied(String... permissions) {
                    PermissionUtils.requestPermission(context, Manifest.permission.CAMERA, 27);
                }

            });
        } else {
            openCamera();
        }
    }

    /**
     * Builds the show and hide animator sets once: the folder list slides between translationY and
     * 0 while the dim layer fades between alpha 0 and 0.7, both over 300 ms with linear timing.
     */
    private void animateFolderPanel(View dimLayout) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // actionBarHeight stays 0 when the theme defines no action bar size.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // Offset of the hidden panel; for example a 1920 px screen, a 168 px action bar and 100 dp
        // = 300 px give 1920 - 504 + 300 = 1716 px.
        int translationY = ActivityUtils.getScreenHeight(context) - 3*actionBarHeight + ActivityUtils.dpToPx(this, 100);
        ObjectAnimator dimInAnimator = ObjectAnimator.ofFloat(dimLayout, "alpha", 0, 0.7f);
        ObjectAnimator dimOutAnimator= ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7f, 0);
        ObjectAnimator panelInAnimator = ObjectAnimator.ofFloat(folderListView, "translationY", translationY, 0);
        ObjectAnimator panelOutAnimator= ObjectAnimator.ofFloat(folderListView, "translationY", 0, translationY);
        LinearInterpolator interpolator = new LinearInterpolator();
        folderShowAnimator.play(panelInAnimator).with(dimInAnimator);
        folderShowAnimator.setDuration((long)300);
        folderShowAnimator.setInterpolator(interpolator);
        folderHideAnimator.play(panelOutAnimator).with(dimOutAnimator);
        folderHideAnimator.setDuration((long)300);
        folderHideAnimator.setInterpolator(interpolator);
    }

    /**
     * Inflates and wires the folder panel on first use, then opens or closes it.
     */
    private void showFolderPanel(final List<PhotoFolder> folderList) {
        if(!folderInflated){
            folderStub = findViewById(R.id.floder_stub);
            // After inflation, ViewStub forwards setVisibility to the inflated layout, and
            // toggleFolderPanel relies on that.
            folderStub.inflate();
            View dimLayout = findViewById(R.id.dim_layout);
            folderListView = findViewById(R.id.listview_floder);
            final FolderAdapter folderAdapter = new FolderAdapter(context, folderList);
            folderListView.setAdapter(folderAdapter);
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Clears every folder's flag first so exactly one folder ends up marked
                    // selected.
                    for (PhotoFolder pf : folderList)
                    {
                        pf.setIsSelected(false);
                    }
                    PhotoFolder folder = folderList.get(position);
                    folder.setIsSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    // Refills the photos list with the chosen folder's photos.
                    photos.clear();
                    photos.addAll(folder.getPhotoList());
                    // The camera cell appears only in the "所有图片" folder, so in every other folder
                    // position 0 is a photo.
                    if ("所有图片".equals(folder.getName()))
                    {
                        photoAdapter.setShowCamera(showCamera);
                    }
                    else
                    {
                        photoAdapter.setShowCamera(false);
                    }
                    // Setting the adapter again makes the grid redraw from the refilled list.
                    photoGridView.setAdapter(photoAdapter);
                    folderNameView.setText(folder.getName()); // TextView at the top
                    toggleFolderPanel();
                }
            });
            // Touching the dim layer closes an open panel and consumes the touch; while the panel
            // is closed the touch passes through.
            dimLayout.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View view, MotionEvent ev)
                {
                    if (folderPanelShown){
                        toggleFolderPanel();
                        return true;
                    } else{
                        return false;
                    }
                }
            });
            animateFolderPanel(dimLayout);
            folderInflated = true;
        }
        toggleFolderPanel();
    }

    /**
     * Opens or closes the folder panel, flipping folderPanelShown at once so a quick second tap
     * reverses the move.
     */
    private void toggleFolderPanel() {
        if(folderPanelShown){
            folderHideAnimator.start();
            // hide animation need 300ms exec time
            Handler folderHideHandler = new Handler();
            Runnable folderHideRunnable = new Runnable(){
                @Override
                public void run(){
                    // Skips hiding if the panel was reopened during the 300 ms wait, so a reopened
                    // panel is not cut off.
                    if (!folderPanelShown) {
                        folderStub.setVisibility(View.GONE);
                    }
                }
            };
            // post execute runnable after 300ms
            folderHideHandler.postDelayed(folderHideRunnable, 300);
            folderPanelShown = false;
        } else{
            folderStub.setVisibility(View.VISIBLE);
            folderShowAnimator.start();
            folderPanelShown = true;
        }
    }

    /**
     * Wired to the ll_back1 click by the generated view binding.
     */
    @OnClick({R.id.ll_back1})
    public void OnBack(){
        finish();
    }
}
