/*
 * Screen that binds a list view and an empty image and whose only behaviour is returning a result.
 * Leaving through the back view or the back key serializes cameraBeanList to JSON under the
 * "webcams" extra, sets RESULT_OK and finishes.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.SimpleWebCamDelAdapter;
import com.telvavio.yuyueba.bean.CameraBean;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NewAddServiceActivity extends AppCompatActivity {
  @BindView(R.id.line_camera)
  ListView cameraLinear;
  @BindView(R.id.iv_empty)
  ImageView iv_empty;
  private SimpleWebCamDelAdapter adapter;
  private String webcams;
  public Button btn_keep_dialog;
  private ArrayList<CameraBean> cameraBeanList = new ArrayList<>();
  private ImageView cameraAdd;
  private ImageView cameraBack;
  private boolean TitleIsEmpiy = false;

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name so the page's time is recorded.
    StatService.onPageStart(this, "NewAddServiceActivity");
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPageEnd(this, "NewAddServiceActivity");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_service_new);
    StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.titleBg), true);
    // Runs after setContentView so the ids in activity_add_service_new resolve.
    ButterKnife.bind(this);

  }

  /**
   * 设置返回 摄像头列表
   */
  private void returnResultCameraBeans() {
    // Gson writes the list as a JSON array; an empty list gives "[]".
    Gson gson = new Gson();
    String str = gson.toJson(cameraBeanList);
    Intent intent = new Intent();
    intent.putExtra("webcams", str);
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.ll_back)
  void back() {
    returnResultCameraBeans();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Skipping super.onKeyDown for back means the screen closes only through finish(), after the
    // result is set.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      returnResultCameraBeans();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
