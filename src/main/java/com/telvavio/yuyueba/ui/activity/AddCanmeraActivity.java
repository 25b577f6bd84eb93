/*
 * Lets the user review and add monitoring cameras, each a name and a device serial. onCreate
 * registers with EventBus and reads a JSON camera list from the webcams extra. initView builds the
 * adapter over cameraBeanList, initData fills that list from the extra, and the add dialog appends
 * to it. A posted CameraBean event removes the matching camera from the list. The back arrow and
 * the back key both return the list as JSON under webcams with RESULT_OK and finish.
 */
package com.telvavio.yuyueba.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.CameraBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这里可以添加监控摄像机
 */

public class AddCanmeraActivity extends AppCompatActivity {
    private ImageView cameraBack;
    private ImageView cameraAdd;
    private ListView cameraLinear;
    private ArrayAdapter<CameraBean> adapter;

    /**
     * JSON array text of CameraBean objects from the webcams extra, parsed once in initData.
     */
    private String webcams;//旧数据
    private List<CameraBean> cameraBeanList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddCanmeraActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddCanmeraActivity");
    }
    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate, so EventBus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Runs on the main thread. List.remove(Object) drops the first element that CameraBean.equals
     * matches to the posted bean; if none matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(CameraBean webCamBeanDel) {
        cameraBeanList.remove(webCamBeanDel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_canmera);
        //注册EvenBus
        EventBus.getDefault().register(this);
        webcams = getIntent().getStringExtra("webcams");
        // initView must come before initData, which calls notifyDataSetChanged on the adapter that
        // initView creates.
        initView();
        initClick();
        initData();
    }

    private void initData() {
        if( webcams!=null && webcams.length()>0 ){
            // Gson maps the whole array at once. A null or empty extra skips this and leaves the
            // list empty, and a null or zero-length result adds nothing.
            CameraBean[] cameraBeans = new Gson().fromJson(webcams, CameraBean[].class);
            if(cameraBeans!=null && cameraBeans.length>0){
                for(CameraBean cameraBean:cameraBeans){
                    cameraBeanList.add(cameraBean);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void initClick() {
        cameraBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回设备数据
                returnResultCameraBeans();
            }
        });
        cameraAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加一个设备，设置设备的名称和设备编号
                addCameraDialog();
            }
        });
    }

    private void initView() {
        cameraBack = findViewById(R.id.camera_back);
        cameraAdd = findViewById(R.id.camera_add);
        cameraLinear = findViewById(R.id.line_camera);
        // Shows cameraBeanList itself, one row a camera with its name and serial.
        adapter = new ArrayAdapter<CameraBean>(this, R.layout.item_my_offical_view, R.id.tv_camera_name, cameraBeanList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and fills tv_camera_name with the
                // item's toString(); the next line replaces that with the camera name.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_camera_name)).setText(getItem(position).getWebcam_name());
                ((TextView) view.findViewById(R.id.tv_camera_id)).setText(getItem(position).getWebcam_deviceSN());
                return view;
            }
        };
        cameraLinear.setAdapter(adapter);
    }

    private void addCameraDialog() {//addCamera---》添加ipCamera
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.add_camera_dialog, null);
        Button btn_sure_dialog = view.findViewById(R.id.btn_sure_dialog);//确定
        Button btn_cancel_dialog = view.findViewById(R.id.btn_cancel_dialog);//取消
        final EditText edCameraName = view.findViewById(R.id.edit_camera_name);//设置设备的名称
        final EditText edCameraId = view.findViewById(R.id.edit_camera_id);//设备序列号

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        btn_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定，获取设置的设备名称和设备序列号
                dialog.dismiss();
                // The dialog is already dismissed, so a failed check only shows the toast. Both
                // fields are trimmed and both are required, so a name of Door with an empty serial
                // is rejected.
                String cameraName = edCameraName.getText().toString().trim();
                String cameraId = edCameraId.getText().toString().trim();
                if (TextUtils.isEmpty(cameraName) || TextUtils.isEmpty(cameraId)) {
                    Toast.makeText(AddCanmeraActivity.this, "请输入设备名称或设备序列号", Toast.LENGTH_SHORT).show();
                } else {
                    // Appends the new camera at the end, after any parsed from the extra; no check
                    // is made for a duplicate serial.
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setWebcam_deviceSN(cameraId);
                    cameraBean.setWebcam_name(cameraName);
                    cameraBeanList.add(cameraBean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();//得到当前屏幕的宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Returns the whole current list as a JSON array under the same webcams key the input was read
     * from; an empty list is sent as [].
     */
    private void returnResultCameraBeans() {
        String cameras = new Gson().toJson(cameraBeanList);
        Intent intent = new Intent();
        intent.putExtra("webcams", cameras);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports the list as the result and finishes; returning false bypasses the
        // default back handling.
        if( keyCode== KeyEvent.KEYCODE_BACK ){
            returnResultCameraBeans();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
