/*
 * Lets the user pick up to maxCount local photos from a grid, switch folders through an animated
 * list, or take a new photo with the camera, and returns the chosen paths in the "PHOTOS" extra.
 * onCreate reads the launch extras and either asks for storage permission or starts loading the
 * folder map on a background task. That task's onPostExecute calls initAllPhotos, which builds the
 * grid adapter and the folder list. A camera result posts to refreshHandler, whose reloadPhotos
 * re-queries the folders and rebuilds the adapter with the new file first. The adapter reports
 * selection changes through onSelectionChanged, which updates the confirm and preview labels.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.KeyEvent;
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
import app.photo.picker.adapter.PhotoSelectAdapter;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.MediaStorage;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as the adapter's SelectionChangeListener in both initAllPhotos and reloadPhotos, so
 * each rebuilt adapter keeps reporting to this activity.
 */
public class LocalPhotoActivity extends BaseActivity implements PhotoSelectAdapter.SelectionChangeListener {

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.ll_canel)
    public LinearLayout ll_canel;
    @BindView(R.id.tv_preview)
    public TextView tv_preview;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    public Context context;
    public List<Photo> photos = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();
    public PhotoSelectAdapter photoAdapter;
    public File captureFile;
    public Uri captureUri;
    /**
     * Upper bound on selections, from the "maxNum" extra with default 9; it is forwarded to the
     * adapter and shown in the confirm label.
     */
    public int maxCount = 9;
    /**
     * Mode from the "selectMode" extra with default 1; it is passed to the adapter's refresh each
     * time an adapter is built.
     */
    public int selectMode = 1;
    /**
     * Map from folder name to folder, filled by PhotoFolderLoader; the code expects a "所有图片" entry
     * and treats it as the combined folder.
     */
    public Map<String, PhotoFolder> photoFolders;
    public int capturedCount = 0;
    /**
     * The launching intent, set in initViews and reused to carry the "PHOTOS" result extra back to
     * the caller.
     */
    public Intent resultIntent;
    /**
     * Decides whether the camera cell shows when the "所有图片" folder is picked from the folder list.
     */
    public boolean showCameraItem = true;

    public GridView photoGrid;
    public ListView folderListView;
    public TextView folderNameView;

    /**
     * Both animator sets are configured by initFolderAnimators on the first showFolderList call.
     */
    public AnimatorSet showAnimator = new AnimatorSet();
    public AnimatorSet hideAnimator = new AnimatorSet();
    /**
     * Paths preselected by the caller through the "photos" extra; stays empty when that extra is
     * absent.
     */
    public ArrayList<String> initialSelectedPaths = new ArrayList<>();
    public ViewStub folderStub;
    /**
     * folderOpen tracks whether the list is shown or animating in; folderInitialized records that
     * the stub was inflated and the animators were built.
     */
    public boolean folderOpen = false;
    public boolean folderInitialized = false;

    public List<String> pendingPaths = new ArrayList<>();

    /**
     * With value 2 the back button returns the current selection with RESULT_OK; any other value
     * just finishes.
     */
    public int backMode = 1;

    /**
     * Created during construction on the main thread, so messages are handled there; message 1,
     * sent from onActivityResult after a capture, runs reloadPhotos, which touches views and must
     * run on this thread.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                reloadPhotos();
            }
        }
    };

    public List<String> cachedPaths = new ArrayList<>();

    /**
     * Loads the folder map on a worker thread, then calls reloadPhotos on the main thread.
     */
    public AsyncTask loadFoldersTask = new AsyncTask() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            photoFolders = PhotoFolderLoader.load(context.getApplicationContext());
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            reloadPhotos();
        }
    };

    /**
     * Used by onCreate and by the storage permission result: loads the folder map on a worker
     * thread, then on the main thread checks storage permission before building the grid.
     */
    public AsyncTask loadFoldersWithPermissionTask = new AsyncTask() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            photoFolders = PhotoFolderLoader.load(context.getApplicationContext());
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Re-checks permission before reading the loaded folders; request code 6 routes the
            // answer to onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LocalPhotoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        6);
            } else {
                initAllPhotos();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the anonymous listeners and tasks below use it.
        this.context = this;
        setContentView(R.layout.activity_photo_picker);
        ButterKnife.bind(this);

        selectMode = getIntent().getIntExtra("selectMode", 1);
        maxCount = getIntent().getIntExtra("maxNum", 9);
        if (getIntent().getStringArrayListExtra("photos") != null) {
            initialSelectedPaths = getIntent().getStringArrayListExtra("photos");
        }

        if (!ActivityUtils.isSdCardAvailable()) {
            Toast.makeText(this, "No SD card!", Toast.LENGTH_SHORT).show();
        }

        // Without storage permission, loading waits for onRequestPermissionsResult with code 6;
        // with permission, the folder task starts now.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                6);
        } else {
            loadFoldersWithPermissionTask.execute();
        }

        // initViews runs after execute but still before onPostExecute, since that callback is
        // posted to the main thread and cannot run until onCreate returns; photoGrid and
        // folderNameView are therefore set before initAllPhotos uses them.
        initViews();
    }

    /**
     * Fills photos from the "所有图片" folder and builds the first adapter, seeded with the caller's
     * preselected paths when any were given; it expects photoFolders to be loaded already.
     */
    public final void initAllPhotos() {

        photos.addAll(photoFolders.get("所有图片").getPhotoList());
        if (!initialSelectedPaths.isEmpty()) {
            photoAdapter = new PhotoSelectAdapter(context, photos, initialSelectedPaths);
        } else {
            photoAdapter = new PhotoSelectAdapter(context, photos);
        }
        // While the camera is shown, the camera cell takes grid position 0, which the item click
        // handler below relies on.
        photoAdapter.setShowCamera(true);
        photoAdapter.refresh(selectMode);
        photoAdapter.setMaxCount(maxCount);
        photoAdapter.setListener(LocalPhotoActivity.this);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        //获取相册目录列表
        Set<String> titles = photoFolders.keySet();
        // The "所有图片" folder is moved to index 0 and marked selected; the other folders follow in
        // the map's iteration order.
        final List<PhotoFolder> folders = new ArrayList<PhotoFolder>();
        for (String key : titles) {
            if ("所有图片".equals(key)) {
                PhotoFolder photoFolder = photoFolders.get(key);
                photoFolder.setIsSelected(true);
                folders.add(0, photoFolder);
            } else {
                folders.add(photoFolders.get(key));
            }
        }
        folderNameView.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                showFolderList(folders);
            }
        });
        // Position 0 opens the camera when the camera cell is shown; any other tap adds the tapped
        // photo's path to selectedPaths, while the adapter's own selection is reported through the
        // listener set above.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //拍照
                if (photoAdapter.isShowCamera()) {
                    if (position == 0) {
                        //相机图标
                        requestCameraPermission();
                        return;
                    }
                }
                addSelectedPhoto(photoAdapter.getItem(position));
            }
        });
    }

    /**
     * Re-queries the folders on the main thread and puts captureFile first, keeping the current
     * selection. Each reload advances capturedCount by one.
     */
    public final void reloadPhotos() {
        //构造相册目录
        photoFolders = PhotoFolderLoader.load(getApplicationContext());
        //设置数据
        photos.clear();
        // Relies on captureFile, which openCamera sets; the handler path reaches here only after a
        // successful capture with captureFile non-null.
        photos.add(new Photo(captureFile.getAbsolutePath()));
        photos.addAll(photoFolders.get("所有图片").getPhotoList());
        // A fresh adapter is built, so the current selection is read from the old one first and
        // copied into a new list to seed it; with no selection the new adapter starts empty.
        List<String> currentPaths = photoAdapter.getSelectedPaths();
        if (currentPaths != null && !currentPaths.isEmpty()) {
            photoAdapter = new PhotoSelectAdapter(context, photos, new ArrayList<String>(currentPaths));
        } else {
            photoAdapter = new PhotoSelectAdapter(context, photos);
        }
        capturedCount++;
        photoAdapter.setShowCamera(true);
        photoAdapter.refresh(selectMode);
        photoAdapter.setMaxCount(maxCount);
        photoAdapter.setListener(LocalPhotoActivity.this);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        // Refreshes the confirm and preview labels to match the new adapter's selection.
        onSelectionChanged();
        //获取相册目录列表
        Set<String> titles = photoFolders.keySet();
        final List<PhotoFolder> folders = new ArrayList<PhotoFolder>();
        for (String key : titles) {
            if ("所有图片".equals(key)) {
                PhotoFolder photoFolder = photoFolders.get(key);
                photoFolder.setIsSelected(true);
                folders.add(0, photoFolder);
            } else {
                folders.add(photoFolders.get(key));
            }
        }
        // The listeners are replaced so the folder list shown next uses the freshly loaded
        // folders.
        folderNameView.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                showFolderList(folders);
            }
        });
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //拍照
                if (photoAdapter.isShowCamera()) {
                    if (position == 0) {
                        //相机图标
                        requestCameraPermission();
                        return;
                    }
                }
                addSelectedPhoto(photoAdapter.getItem(position));
            }
        });
    }

    /**
     * Builds the folder list's show and hide animations: both fade the dim layer between alpha 0
     * and 0.7 and slide the list by translationY, over 300 ms with linear timing.
     */
    public final void initFolderAnimators(View dimLayout) {
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        // Falls back to 0 when the theme defines no action bar size.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        // Slide distance; for example, a 1920 px screen, a 168 px action bar and 100 dp = 300 px
        // at density 3 give 1920 - 504 + 300 = 1716 px.
        int translationY = ActivityUtils.getScreenHeight(context) - actionBarHeight * 3 + ActivityUtils.dpToPx(this, 100.0f);

        ObjectAnimator folderDimInAnimator = ObjectAnimator.ofFloat(dimLayout, "alpha", 0, 0.7f);
        ObjectAnimator folderDimOutAnimator = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7f, 0);

        ObjectAnimator folderContentInAnimator = ObjectAnimator.ofFloat(folderListView, "translationY", translationY, 0);
        ObjectAnimator folderContentOutAnimator = ObjectAnimator.ofFloat(folderListView, "translationY", 0, translationY);

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // play().with() runs the slide and the fade together.
        showAnimator.play(folderContentInAnimator).with(folderDimInAnimator);
        showAnimator.setDuration(300);
        showAnimator.setInterpolator(linearInterpolator);
        hideAnimator.play(folderContentOutAnimator).with(folderDimOutAnimator);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(linearInterpolator);
    }

    /**
     * Sets the button labels from the caller's preselection before any adapter exists, then wires
     * confirm and preview to the adapter's selection.
     */
    public final void initViews() {
        cachedPaths.clear();
        resultIntent = getIntent();
        photoGrid = findViewById(R.id.photo_gridview);
        folderNameView = findViewById(R.id.floder_name);
        if (initialSelectedPaths != null && initialSelectedPaths.size() > 0) {
            // sure_num is formatted with the selected count and maxCount, for example 2 and 9;
            // dark text marks the buttons active and grey marks them inactive.
            tv_sure.setText(ActivityUtils.getString(context.getApplicationContext(), R.string.sure_num, initialSelectedPaths.size(), maxCount));
            tv_sure.setTextColor(Color.parseColor("#333333"));
            tv_preview.setTextColor(Color.parseColor("#333333"));
        } else {
            tv_sure.setText(ActivityUtils.getString(context.getApplicationContext(), R.string.sure_num, 0, maxCount));
            tv_sure.setTextColor(Color.parseColor("#888888"));
            tv_preview.setTextColor(Color.parseColor("#888888"));
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPaths is refilled from the adapter, so paths added earlier by taps or
                // captures are replaced by the adapter's selection; with nothing selected the tap
                // does nothing.
                selectedPaths.clear();
                selectedPaths.addAll(photoAdapter.getSelectedPaths());
                if (selectedPaths == null || selectedPaths.isEmpty()) {
                    return;
                }
                // The cast holds because selectedPaths is created as an ArrayList.
                resultIntent.putStringArrayListExtra("PHOTOS", (ArrayList<String>) selectedPaths);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaths.clear();
                selectedPaths.addAll(photoAdapter.getSelectedPaths());
                if (selectedPaths == null || selectedPaths.isEmpty()) {
                    return;
                }
                // Opens PrePhotoActivity with the selection and keeps this screen open.
                Intent intent = new Intent(LocalPhotoActivity.this, PrePhotoActivity.class);
                intent.putStringArrayListExtra("photos", (ArrayList<String>) selectedPaths);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the target file through MediaStorage and asks a camera app to write the image there;
     * the result comes back to onActivityResult with request code 1.
     */
    public final void openCamera() {
        MediaStorage mediaStorage = new MediaStorage();
        File file = mediaStorage.newIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
        } else {
            captureUri = Uri.fromFile(file);
        }
        // Kept so onActivityResult can scan or delete the file and reloadPhotos can list it.
        captureFile = file;
        Intent openCameraIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(openCameraIntent, 1);
    }

    /**
     * Null items are ignored; otherwise the path is appended as it is, duplicates included.
     */
    public final void addSelectedPhoto(Photo photo) {
        if (photo == null) {
            return;
        }
        String filePath = photo.getPath();
        selectedPaths.add(filePath);
    }

    /**
     * On M and above, camera permission is checked at runtime, and both denial callbacks request
     * it again with code 27, which onRequestPermissionsResult turns into openCamera or a settings
     * dialog; older versions open the camera directly.
     */
    public final void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkPermission(
                    context,
                    Manifest.permission.CAMERA,
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onDenied(String... deniedPermissions) {
                            PermissionUtils.requestPermission(
                                    context,
                                    Manifest.permission.CAMERA,
                                    27
                            );
                        }

                        @Override
                        public void onNeverAskAgain(String... permission) {
                            PermissionUtils.requestPermission(
                                    context,
                                    Manifest.permission.CAMERA,
                                    27
                            );
                        }

                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }
            );
        } else {
            openCamera();
        }
    }

    /**
     * Hiding starts the hide animation and sets the stub GONE after 300 ms, matching the animation
     * length; the check in the delayed task keeps the list visible if it was reopened during that
     * time.
     */
    public final void toggleFolderList() {
        if (folderOpen) {
            hideAnimator.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!folderOpen) {
                        folderStub.setVisibility(View.GONE);
                    }
                }
            }, 300);
            folderOpen = false;
        } else {
            // The stub is made visible before the show animation starts, so the slide can be seen.
            folderStub.setVisibility(View.VISIBLE);
            showAnimator.start();
            folderOpen = true;
        }
    }

    /**
     * A ViewStub can be inflated only once, and folderInitialized guards that. The folder list's
     * adapter is rebuilt from the folders passed on each call.
     */
    public final void showFolderList(final List<PhotoFolder> folders) {
        // On the first call only, the stub is inflated so the dim layer and list views exist for
        // the lookups below.
        if (!folderInitialized) {
            folderStub = findViewById(R.id.floder_stub);
            folderStub.inflate();
        }

        View dimLayout = findViewById(R.id.dim_layout);

            folderListView = findViewById(R.id.listview_floder);
            // The adapter is rebuilt around the given folders, so the list reflects the folders
            // passed by the latest initAllPhotos or reloadPhotos listener.
            final FolderAdapter folderAdapter = new FolderAdapter(context, folders);
            folderListView.setAdapter(folderAdapter);
            //为文件夹列表点击赋值
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Exactly one folder ends up selected: every flag is cleared, then the tapped
                    // folder's flag is set.
                    for (PhotoFolder folder : folders) {
                        folder.setIsSelected(false);
                    }
                    PhotoFolder folder = folders.get(position);
                    folder.setIsSelected(true);
                    folderAdapter.notifyDataSetChanged();

                    // photos is refilled in place and the same photoAdapter is set on the grid
                    // again, so the grid lays out the chosen folder's photos.
                    photos.clear();
                    photos.addAll(folder.getPhotoList());
                    //相机
                    if ("所有图片".equals(folder.getName())) {
                        photoAdapter.setShowCamera(showCameraItem);
                    } else {
                        photoAdapter.setShowCamera(false);
                    }
                    photoGrid.setAdapter(photoAdapter);
                    folderNameView.setText(folder.getName());

                    toggleFolderList();
                }
            });

        if (!folderInitialized) {
            // Touching the dim layer closes an open list and consumes the touch; when the list is
            // closed, the touch passes through.
            dimLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (folderOpen) {
                        toggleFolderList();
                        return true;
                    }
                    return false;
                }
            });

            initFolderAnimators(dimLayout);
            folderInitialized = true;
        }

        toggleFolderList();
    }

    @OnClick(R.id.ll_back1)
    public void OnBack() {
        // Otherwise finish sends no result, so the caller receives RESULT_CANCELED.
        if (backMode == 2) {
            //强制返回，返回目前选中的图片
            selectedPaths.clear();
            selectedPaths.addAll(photoAdapter.getSelectedPaths());
            resultIntent.putStringArrayListExtra("PHOTOS", (ArrayList<String>) selectedPaths);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    @OnClick(R.id.ll_canel)
    public void onCancel() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause, so each
        // visible period is counted.
        StatService.onPageStart(this, "LocalPhotoActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "LocalPhotoActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera launch from openCamera.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (captureFile != null) {
                    //update gallery
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + captureFile.getAbsolutePath())));
                    selectedPaths.add(captureFile.getAbsolutePath());
                    refreshHandler.sendEmptyMessage(1);
                }
            } else {
                // A cancelled or failed capture removes the file reserved for it, if that file
                // exists.
                if (captureFile != null && captureFile.exists()) {
                    captureFile.delete();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is empty when a request is interrupted, so both branches check its length;
        // code 27 is the camera request and code 6 the storage request.
        if (requestCode == 27 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                PermissionUtils.showPermissionDialog(LocalPhotoActivity.this, "需要权限", "缺少相机权限，请到应用权限设置中打开");
            }
        }
        if (requestCode == 6 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFoldersWithPermissionTask.execute();
            } else {
                PermissionUtils.showPermissionDialog(LocalPhotoActivity.this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With a selection, the label shows the count and maxCount; otherwise it shows the plain sure
     * string with maxCount, and the colours match the active or inactive look set in initViews.
     */
    @Override
    public void onSelectionChanged() {
        List<String> selectedPaths;
        selectedPaths = photoAdapter.getSelectedPaths();
        if (selectedPaths != null && selectedPaths.size() > 0) {
            tv_sure.setText(ActivityUtils.getString(context.getApplicationContext(), R.string.sure_num, selectedPaths.size(), maxCount));
            tv_sure.setTextColor(Color.parseColor("#333333"));
            tv_preview.setTextColor(Color.parseColor("#333333"));
        } else {
            tv_sure.setText(ActivityUtils.getString(context.getApplicationContext(), R.string.sure, maxCount));
            tv_sure.setTextColor(Color.parseColor("#888888"));
            tv_preview.setTextColor(Color.parseColor("#888888"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns the adapter's current selection, as the confirm button does.
            if (photoAdapter != null) {
                selectedPaths.clear();
                selectedPaths.addAll(photoAdapter.getSelectedPaths());
            }
            // This also runs when photoAdapter is null, returning whatever selectedPaths holds,
            // possibly empty, with RESULT_OK.
            resultIntent.putStringArrayListExtra("PHOTOS", (ArrayList<String>) selectedPaths);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        return false;
    }
}
