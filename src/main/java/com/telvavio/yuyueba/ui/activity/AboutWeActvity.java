/*
 * Shows an about screen with the app's version name and two rows, each opening WebViewActivity on
 * a page with a title. A back control finishes the activity. onCreate sets the layout and has
 * ButterKnife fill the annotated view fields and the back click. It then wires the two row
 * listeners and writes the version text. onResume and onPause report the start and end of this
 * page to StatService under one page name.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.activity.New.WebViewActivity;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class AboutWeActvity extends AppCompatActivity {
     @BindView(R.id.rl_use)
     RelativeLayout rl_use;
     @BindView(R.id.rl_phone)
     RelativeLayout rl_phone;
     @BindView(R.id.tvVersionName)
     TextView tvVersionName;

     List<String> mDatas=new ArrayList<>();

     @Override
     protected void onResume() {
          super.onResume();
          StatService.onPageStart(this, "AboutWeActvity");
     }
     @Override
     protected void onPause() {
          super.onPause();
          StatService.onPageEnd(this, "AboutWeActvity");
     }
     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_aboutwe);

         StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
          // Must run after setContentView and before initClick: it fills rl_use, rl_phone and
          // tvVersionName from the inflated layout, and initClick would otherwise dereference them
          // while they are still null.
          ButterKnife.bind(this);
          initClick();
          initData();
     }

     /**
      * If getVersionName throws, the stack trace is printed and the version text keeps whatever
      * the layout gave it; a versionName of 1.2 shows as 版本号v1.2.
      */
     private void initData() {

          try {
               tvVersionName.setText("版本号v" + getVersionName());
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Reads versionName from the PackageInfo the package manager returns for this app's own
      * package; the lookup throws PackageManager.NameNotFoundException if it fails.
      */
     private String getVersionName() throws Exception {
          // 获取packagemanager的实例
          PackageManager packageManager = getPackageManager();
          // getPackageName()是你当前类的包名
          PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
          String version = packInfo.versionName;
          return version;
     }

     private void initClick() {
          // Each row launches WebViewActivity with two extras: webUrl naming the page and title
          // holding its title text.
          rl_phone.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    Intent intent=new Intent(AboutWeActvity.this, WebViewActivity.class);
                    intent.putExtra("webUrl","http://www.appservice.example/web/pc/conceal.html");
                    intent.putExtra("title","隐私条款");
                    startActivity(intent);
               }
          });
          rl_use.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    Intent intent=new Intent(AboutWeActvity.this, WebViewActivity.class);
                    intent.putExtra("webUrl","http://www.appservice.example/web/pc/about.html");
                    intent.putExtra("title","关于我们");
                    startActivity(intent);
               }
          });
     }

     @OnClick(R.id.ll_back)
     void back(){
          finish();
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
     }
}
