/*
 * Runs a three-tab main screen (home, publish, my) in one container and sends the title-bar
 * buttons to other activities. onCreate binds the views and points every clickable one at onClick.
 * It then starts a location lookup, removes any tab fragments the fragment manager restored, and
 * adds a fresh home fragment. Tab clicks update the selected state of the tab bar and call
 * switchFragment, which hides and shows fragments instead of replacing them, so it depends on
 * mFragment naming the visible tab. The location callback stores the address and coordinates that
 * the destination button forwards, and the sort value goes to FilterActivity and comes back to
 * whoever registered through getData.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.fragment.HomeFragment;
import com.telvavio.yuyueba.fragment.MyFragment;
import com.telvavio.yuyueba.fragment.PublishFragment;
import com.telvavio.yuyueba.utils.LocationHelper;
import com.telvavio.yuyueba.utils.PermissionsChecker;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.map.geolocation.TencentPoi;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
       private static final String PACKAGE_URL_SCHEME = "package:";
       private static final int REQUEST_CODE = 0x0;
       private static final int PERMISSION_REQUEST_CODE = 0x0;
       static final String[] PERMISSIONS = new String[] {
                                                                                  android.Manifest.permission.CAMERA,  // Camera
                                                                                   android.Manifest.permission.WRITE_EXTERNAL_STORAGE,  //文件存取
                                                                                   android.Manifest.permission.ACCESS_COARSE_LOCATION,  //定位权限
                                                                                   android.Manifest.permission.ACCESS_FINE_LOCATION , //定位权限
																				   android.Manifest.permission.RECORD_AUDIO};

	   @BindView(R.id.filter_image)
	   ImageView filterImage;
	   @BindView(R.id.activity_main)
	   LinearLayout activityMain;
	   @BindView(R.id.main_title_layout)
	   LinearLayout mainTitleLayout;
	   @BindView(R.id.search_text)
	   TextView searchText;
	   @BindView(R.id.home_image)
	   ImageView homeImage;
	   @BindView(R.id.home_text)
	   TextView homeText;
	   @BindView(R.id.home_layout)
	   RelativeLayout homeLayout;
	   @BindView(R.id.mid_img)
	   ImageView midImg;
	   @BindView(R.id.mid_text)
	   TextView midText;
	   @BindView(R.id.mid_layout)
	   RelativeLayout midLayout;
	   @BindView(R.id.my_image)
	   ImageView myImage;
	   @BindView(R.id.my_text)
	   TextView myText;
	   @BindView(R.id.my_layout)
	   RelativeLayout myLayout;
	   @BindView(R.id.filter_layout)
	   RelativeLayout filterLayout;
	   @BindView(R.id.destination_layout)
	   RelativeLayout destinationLayout;
	   @BindView(R.id.collect_layout)
	   RelativeLayout collectLayout;
	   @BindView(R.id.map_layout)
	   RelativeLayout mapLayout; // 地图模式
	   @BindView(R.id.main_fragment)
	   FrameLayout mainFragment;


	   private Fragment homeFragment;
       private Fragment publishFragment;
       private Fragment myFragment;
       /**
        * The tab fragment now visible in main_fragment; switchFragment hides this one before
        * showing the next, so it must always match what is on screen.
        */
       private Fragment mFragment;
       private boolean isRequireCheck; // 是否需要系统权限检测
       private PermissionsChecker mPermissionsChecker; // 权限检测器
       /**
        * Set to 0 before launching FilterActivity; onActivityResult compares its own parameter of
        * the same name, not this field.
        */
       private int requestCode;
       /**
        * Starts as "0", is sent to FilterActivity, and is overwritten by the "sort" extra of any
        * result that carries data, including search results, where getStringExtra gives null if
        * the extra is absent.
        */
       private String sort = "0"; //排序

	   private LocationHelper mLocationHelper;
	   /**
	    * These three stay null until the location callback fills them, and are passed to
	    * DestinationActivity as they are at click time.
	    */
	   private String latitude;
	   private String longitude;
	   private String current_address;

       /**
        * The single listener set through getData; it receives each sort value returned from the
        * filter screen.
        */
       private CallBack callBack;

       @Override
		protected void onResume() {
			super.onResume();
			// Paired with onPageEnd in onPause so the analytics service records time spent on this
			// screen.
			StatService.onPageStart(this, "MainActivity");
		}

	   @Override
	   protected void onPause() {
		   super.onPause();
		   StatService.onPageEnd(this, "MainActivity");
	   }

	   /**
	    * Request code for SearchActivity; because it differs from the filter code 0, a search
	    * reply never reaches the filter callback in onActivityResult.
	    */
	   private int GET_SEARCH = 26;
       @Override
       protected void onCreate(Bundle savedInstanceState)
       {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_main);

			  StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);


			  // Created before doMyLoc, which reads it a few steps below.
			  mLocationHelper = new LocationHelper(this);

              // Must come before the listener calls below, since the bound fields are null until
              // binding runs.
              ButterKnife.bind(this);

              myLayout.setOnClickListener(this);
              midLayout.setOnClickListener(this);
              homeLayout.setOnClickListener(this);
              filterLayout.setOnClickListener(this);
              destinationLayout.setOnClickListener(this);
              collectLayout.setOnClickListener(this);
              mapLayout.setOnClickListener(this);
              searchText.setOnClickListener(this);

			  doMyLoc();
              if (savedInstanceState != null) {
                     // Drop fragments restored by the framework; fresh instances are added below.
                     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                     for (Class<?> c : new Class<?>[]{MyFragment.class, PublishFragment.class, HomeFragment.class}) {
                            // Tags are class names, the same tags that onCreate and switchFragment
                            // give when adding, so every restored tab fragment can be found here.
                            Fragment f = getSupportFragmentManager().findFragmentByTag(c.getName());
                            if (f != null) {
                                   ft.remove(f);
                            }
                     }
                     // Committed before the home add below; transactions run in commit order, so
                     // the restored copies are gone before the new home fragment appears.
                     ft.commit();
              }
              // New instances on every create; only home is added now, and the other two are added
              // on their first switch.
              myFragment = new MyFragment();
              publishFragment = new PublishFragment();
              homeFragment = new HomeFragment();

              mPermissionsChecker = new PermissionsChecker(this);
              isRequireCheck = true;

              // Tagged with its class name so the restore loop above can find it after a
              // recreation.
              getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, homeFragment, homeFragment.getClass().getName()).commit();
              // Must name the fragment just added, or the first switchFragment would hide the
              // wrong one.
              mFragment = homeFragment;

              initData();
       }

       private void initData()
       {
              // Marks the home tab's layout, icon and label selected to match the home fragment
              // shown at start.
              homeLayout.setSelected(true);
              homeImage.setSelected(true);
              homeText.setSelected(true);
       }

       @Override
       public void onClick(View v)
       {
              // The three tab ids each select their own tab, clear the other two and swap the
              // fragment; every other id launches an activity.
              switch (v.getId())
              {
                     case R.id.home_layout:
                            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
                            homeLayout.setSelected(true);
                            homeImage.setSelected(true);
                            homeText.setSelected(true);

                            midLayout.setSelected(false);
                            midImg.setSelected(false);
                            midText.setSelected(false);

                            myLayout.setSelected(false);
                            myImage.setSelected(false);
                            myText.setSelected(false);

                            switchFragment(homeFragment);
							// The title bar is shown only on the home tab; the publish and my
							// cases hide it.
							mainTitleLayout.setVisibility(View.VISIBLE);
                            break;

                     case R.id.mid_layout:
                            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
                            midLayout.setSelected(true);
                            midImg.setSelected(true);
                            midText.setSelected(true);

                            homeLayout.setSelected(false);
                            homeImage.setSelected(false);
                            homeText.setSelected(false);

                            myLayout.setSelected(false);
                            myImage.setSelected(false);
                            myText.setSelected(false);

							mainTitleLayout.setVisibility(View.GONE);
                            switchFragment(publishFragment);
                            break;

                     case R.id.my_layout:
                            // The my tab uses barColor for the status bar, while the other two
                            // tabs use statusBarColor.
                            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.barColor), true);
                            myLayout.setSelected(true);
                            myImage.setSelected(true);
                            myText.setSelected(true);

                            homeLayout.setSelected(false);
                            homeImage.setSelected(false);
                            homeText.setSelected(false);

                            midLayout.setSelected(false);
                            midImg.setSelected(false);
                            midText.setSelected(false);

                            switchFragment(myFragment);
							mainTitleLayout.setVisibility(View.GONE);
                            break;

                     case R.id.filter_layout:
						 // start FilterActivity
						 requestCode = 0x0;
						 Intent intent = new Intent(this, FilterActivity.class);
						 intent.putExtra("sort" , sort);
						 startActivityForResult(intent , requestCode);
                         break;

                     case R.id.destination_layout: //目的地
						 Intent intent_2us = new Intent(this, DestinationActivity.class);
						 // All three values are strings and are null if no location fix has been
						 // stored yet.
						 intent_2us.putExtra("address" , current_address);
						 intent_2us.putExtra("longitude" , longitude);
						 intent_2us.putExtra("latitude" , latitude);
						 startActivity(intent_2us);
                         break;

                     case R.id.collect_layout: //收藏
						 Intent intent_2c = new Intent(this , CollectActivity.class);
						 startActivity(intent_2c);
                         break;

                     case R.id.map_layout:
						 Intent intent_2map = new Intent(this , HomeMapActivity.class);
						 startActivity(intent_2map);
                         break;

                     case R.id.search_text: //搜索框
                     	Intent i = new Intent(this , SearchActivity.class);
                     	// GET_SEARCH keeps this reply apart from filter replies in
                     	// onActivityResult.
                     	startActivityForResult(i , GET_SEARCH);
                         break;

              }
       }

       //返回的数据
       @Override
       protected void onActivityResult(int requestCode, int resultCode, Intent data)
       {
			// A null data intent, as when the started screen closes without setting a result,
			// leaves sort unchanged; any non-null result overwrites sort, but only code 0 forwards
			// it.
			if(data != null)
			{
                  sort = data.getStringExtra("sort");
                  // Example: the filter screen returns sort "1", so sort becomes "1" and
                  // callBack.getResult("1") runs; a search reply with data (code 26) updates sort
                  // but skips the callback.
                  if (requestCode == 0x0) {
                      /**
                       * 请求筛选了
                       */
                      callBack.getResult(sort);
                  }
              }

       }

	   /**
	    * Created while the activity is built on the UI thread, so it runs on the main looper; the
	    * location callback sends message 0 here after storing a fix.
	    */
	   private Handler handler= new Handler(new Handler.Callback() {
		   @Override
		   public boolean handleMessage(Message message) {
			   switch (message.what){
				   case 0:

					   break;
			   }
				return false;
		   }
	   });


	   //接口回调
	   public void getData(CallBack callBack){
			// Only one listener is kept; a later call replaces the earlier one.
			this.callBack = callBack;
	   }

	   //排序的返回结果也用接口回调解决
	   public interface CallBack{
		   /**
		    * Receives the new sort value after the filter screen returns data under request code
		    * 0.
		    */
		   void getResult(String sort);
	   }

	   /**
	    * Does nothing if the requested tab is already shown. Otherwise it hides the current
	    * fragment and either adds the target, tagged by class name, on its first use or shows it
	    * again, so each tab keeps its views and state across switches.
	    */
	   private void switchFragment(Fragment fragment)
       {
             if (mFragment != fragment) {
                  if (!fragment.isAdded()) // 先判断是否被add过
                         getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.main_fragment, fragment, fragment.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
                  else
                         getSupportFragmentManager().beginTransaction().hide(mFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
                  // Updated after the commit so the next switch hides this fragment.
                  mFragment = fragment;
           }
       }

	/**
	 * Starts a location request only when the helper has no fix yet; if a request is already
	 * running it only shows a toast. A new request first deletes the stored home location, and the
	 * callback saves the new one once a fix exists.
	 */
	private void doMyLoc() {
				if (mLocationHelper.getLastLocation() == null) {
					if (mLocationHelper.isStarted()) {
						AddDestinationActivity.toast(this, "正在定位");
					} else {
						AddDestinationActivity.toast(this, "开始定位");
						DBUtils.deleteHomeLocation(this);
						mLocationHelper.start(new Runnable() {
							public void run() {
								if (mLocationHelper.getLastLocation() != null) {
									// Placeholder used when no POI comes back; otherwise the first
									// POI's address is used.
									String  location = "未知地点";
									if (mLocationHelper.getPoi() != null && mLocationHelper.getPoi().size() > 0) {
										location = ((TencentPoi) mLocationHelper.getPoi().get(0)).getAddress();
									}
									// The fix is written to the database and also kept in fields
									// for the destination button.
									DBUtils.insertHomeLocation(MainActivity.this, String.valueOf(mLocationHelper.getLastLocation().getLongitude()), String.valueOf(mLocationHelper.getLastLocation().getLatitude()), location);
									Log.e("MainActivity", "定位信息" + mLocationHelper.getLastLocation().getLongitude() + "----" + mLocationHelper.getLastLocation().getLatitude() + "-----" + location);

									current_address = location;
									longitude = mLocationHelper.getLastLocation().getLongitude() + "";
									latitude = mLocationHelper.getLastLocation().getLatitude() + "";

									// Sends message 0 to the handler after the fields are set.
									MainActivity.this.handler.sendEmptyMessage(0x0);
								}
							}
						});
					}
				}
	}

}
