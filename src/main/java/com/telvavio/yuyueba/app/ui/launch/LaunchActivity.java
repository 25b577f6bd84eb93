/*
 * Shows the launch screen and decides where to go next: a first-run guide, a third-party splash
 * ad, a server-configured image ad, or straight to MainActivity. onCreate binds the views, runs
 * checkPermissionsAndNavigate (which below Android Q first asks once for storage), and starts an
 * update check. The update result travels to the next screen as the "updateVersionBean" extra. For
 * returning users checkAdSwitch chooses between the SplashAD and requestAdInfo, which fetches an
 * AdBean for handleAdBean and showSplashImage; network failures end in openMain. The resumed flag,
 * shared by onResume, onPause and jumpIfResumed, holds the jump to MainActivity until the screen
 * is in the foreground.
 */
package com.telvavio.yuyueba.app.ui.launch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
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
import com.telvavio.yuyueba.app.model.AdBean;
import com.telvavio.yuyueba.app.model.AdSwitch;
import com.telvavio.yuyueba.app.model.GetUpdateMessageBean;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends AppCompatActivity {

    @BindView(R.id.adContainer)
    public FrameLayout adContainer;

    @BindView(R.id.skipView)
    public TextView skipView;

    /**
     * Third-party splash ad, created only when the ad switch reports "1"; dropped in onDestroy.
     */
    public SplashAD splashAd;
    /**
     * Five-second timer for the image ad; cancelled in onDestroy so its onFinish cannot start
     * MainActivity after the activity is gone.
     */
    public CountDownTimer countDownTimer;
    public AdBean adBean;
    /**
     * Logged-in user read in onCreate; when it has a user id, that id is appended to the ad's web
     * URL on click.
     */
    public UserBean userBean;
    /**
     * Passed to SplashAD as its fetch timeout in milliseconds.
     */
    public int adTimeout = 5000;
    public int defaultTimeout = 5000;

    /**
     * Written from the OkHttp callback thread in checkUpdate and read when building the next
     * screen's intent; null until a successful update response arrives, and reset to null after a
     * failure.
     */
    public GetUpdateMessageBean updateMessageBean;

    /**
     * True while in the foreground, but also set by jumpIfResumed when a jump is asked for while
     * paused, so the next onResume sees true and performs the held-back jump.
     */
    public boolean resumed = false;

    /**
     * Limits the storage request to one attempt, so the re-check after the result goes on to
     * navigation even if the user denied.
     */
    private boolean permissionRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Binding must happen before checkPermissionsAndNavigate and bindSkipClick, which use
        // adContainer and skipView.
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        // The update check starts only after this call, so a guide intent built here synchronously
        // carries whatever updateMessageBean holds at that moment.
        checkPermissionsAndNavigate();
        bindSkipClick();
        // A failed version lookup only skips the update check; navigation has already been
        // started.
        try{
            String versionName = getVersionName();
            checkUpdate(versionName);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // Detaches any ad image or SplashAD content from the container before the activity is torn
        // down.
        adContainer.removeAllViews();
        splashAd = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "LaunchActivity");
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any returned result re-runs the check, which carries on whether or not the permission
        // was granted.
        if(requestCode == 123 && grantResults != null && grantResults.length > 0){
            checkPermissionsAndNavigate();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "LaunchActivity");
        // Trace: the first resume finds false and only sets true. If the ad is dismissed or
        // skipped while paused, jumpIfResumed sets resumed to true, so this resume opens
        // MainActivity.
        if(resumed){
            jumpIfResumed();
        }
        resumed = true;
    }

    public final void checkAdSwitch() {
        // Fetches the ad switch; a network error or a non-200 status falls back to the server
        // image ad via requestAdInfo, and the SplashAD is shown only when coopenAdSwitch equals
        // "1".
        new ApiClient(this).get2(null, ApiUrls.AD_SWITCH_URL, new MainThreadCallback() {
            @Override
            public void onError(String e) {
                requestAdInfo();
            }

            @Override
            public void onSuccess(String result_str) {
                Gson gson = new Gson();
                Result result = gson.fromJson(result_str, Result.class);
                if(result != null){
                    if(result.getStatus() == 200){
                        Gson gson2 = new Gson();
                        // The untyped data field is serialized back to JSON and parsed again so it
                        // can be read as an AdSwitch.
                        String json = gson2.toJson(result.getData());
                        AdSwitch adSwitch = gson2.fromJson(json, new TypeToken<AdSwitch>() {}.getType());
                        if(adSwitch.getCoopenAdSwitch().equals("1")){
                            skipView.setVisibility(View.VISIBLE);
                            splashAd = new SplashAD(LaunchActivity.this, skipView, "YOUR_SPLASH_POS_ID", new SplashADListener() {
                                @Override
                                public void onADPresent() {

                                }

                                @Override
                                public void onADClicked() {

                                }

                                @Override
                                public void onADTick(long millisUntilFinished) {
                                    if(skipView instanceof TextView){
                                        // Rounds to the nearest second, e.g. 4600 ms shows 5 and
                                        // 4400 ms shows 4.
                                        int t = Math.round(millisUntilFinished / 1000f);
                                        ((TextView)skipView).setText(String.format("跳过 %d", t));
                                    }
                                }

                                @Override
                                public void onADExposure() {

                                }

                                @Override
                                public void onADDismissed() {
                                    // Dismissal goes through jumpIfResumed, so leaving the ad
                                    // while paused waits for onResume.
                                    jumpIfResumed();
                                }

                                @Override
                                public void onNoAD(AdError adError) {
                                    // With no ad available the user is sent on at once, without
                                    // the resumed check.
                                    openMain();
                                }

                                @Override
                                public void onADLoaded(long expireTimestamp) {
                                }
                            }, adTimeout);
                            splashAd.fetchAndShowIn(adContainer);
                        } else {
                            requestAdInfo();
                        }

                    } else {
                        requestAdInfo();
                    }
                }

            }
        });
    }

    //检查更新
    public final void checkUpdate(String versionName) {
        // E.g. version 1.2.0 gives UPDATE_URL?version=1.2.0&platform=android.
        String url = ApiUrls.UPDATE_URL + "?version=" + versionName + "&platform=android";
        OkHttpClient mHttpCLient = new OkHttpClient();
        Request httpRequest = new Request.Builder().url(url).get().build();
        // Runs asynchronously; callbacks arrive on an OkHttp background thread, and they only set
        // the field, touching no views.
        mHttpCLient.newCall(httpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                updateMessageBean = null;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonResult = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // A status of "200" with data stores the parsed bean, any other status clears
                    // it, and a body with no status leaves the field as it was.
                    if(jsonObject.has("status")){
                        if(jsonObject.getString("status").equals("200")){
                            if(jsonObject.has("data")){
                                final String data = jsonObject.getString("data");
                                updateMessageBean = new Gson().fromJson(data.toString(), new TypeToken<GetUpdateMessageBean>(){}.getType());
                            }
                        } else {
                            updateMessageBean = null;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取版本号
    public final String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }

    public final void openMain(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("updateVersionBean", updateMessageBean);
        // CLEAR_TOP removes activities above an existing MainActivity, and finish() takes the
        // launch screen off the back stack so Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void bindSkipClick() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping is routed through jumpIfResumed like ad dismissal, so a tap while
                // paused is acted on at the next onResume.
                jumpIfResumed();
            }
        });
    }

    public void checkPermissionsAndNavigate(){
        // From Android Q (SDK 29) no storage permission is requested; both branches then make the
        // same first-login choice.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // first_login defaults to true, so a device with no stored value sees GuideActivity
            // first; otherwise the ad flow starts.
            boolean first_login = PreferenceHelper.getInstance().getBooleanOrDefault("first_login", true);
            if (first_login) { //判断用户是否是第一次登录
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("updateVersionBean", updateMessageBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else{
                checkAdSwitch();
            }
        }else{
            // Below SDK 29 storage is requested once before moving on; the result comes back
            // through onRequestPermissionsResult with code 123.
            if(!permissionRequested && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                permissionRequested = true;
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
            }else {
                boolean first_login = PreferenceHelper.getInstance().getBooleanOrDefault("first_login", true);
                if (first_login) { //判断用户是否是第一次登录
                    Intent intent = new Intent(this, GuideActivity.class);
                    intent.putExtra("updateVersionBean", updateMessageBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else{
                    checkAdSwitch();
                }
            }
        }

    }

    /**
     * Opens MainActivity when resumed; otherwise only records the request by setting resumed,
     * which onResume then acts on.
     */
    public final void jumpIfResumed(){
        if(resumed){
            openMain();
        } else {
            resumed = true;
        }
    }

    public final void requestAdInfo() {
        // Separate client with 10-second connect, read and write timeouts, bounding how long a
        // slow ad server can hold the launch screen per phase.
        OkHttpClient mHttpCLient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Request httpRequest = new Request.Builder().url(ApiUrls.AD_INFO_URL).get().build();

        // OkHttp delivers callbacks off the main thread, so every branch posts to runOnUiThread
        // before touching views or starting activities.
        mHttpCLient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openMain();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject json = new JSONObject(response.body().string());
                    if(json.has("status")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String statusCode = json.getString("status");
                                    // Only status "200" with a data field leads to an ad; "202",
                                    // other statuses and missing data all open MainActivity.
                                    if(statusCode.equals("200")){
                                        if(json.has("data")){

                                            try{
                                                adBean = new Gson().fromJson(json.getString("data"), AdBean.class);
                                                handleAdBean(adBean);
                                            } catch (JSONException e){
                                                e.printStackTrace();
                                            }
                                        } else {
                                            openMain();
                                        }

                                    } else if(statusCode.equals("202")){
                                        openMain();
                                    } else {
                                        openMain();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openMain();
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openMain();
                        }
                    });
                }

            }
        });
    }

    public final void handleAdBean(AdBean ad) {
        if (ad != null) {
            // Only activity type 1 is shown as an image; type 2 and unknown types go straight to
            // MainActivity.
            switch (ad.getActivityType()){
                case 1:
                    String adImgUrl;
                    // Absolute URLs (http or https) are kept; relative paths get imageBaseUrl
                    // prepended, e.g. "/ad/1.png" becomes imageBaseUrl + "/ad/1.png".
                    if(ad.getActivityImageUrl().startsWith("http")){
                        adImgUrl = ad.getActivityImageUrl();
                    } else {
                        adImgUrl = ApiUrls.imageBaseUrl + ad.getActivityImageUrl();
                    }
                    showSplashImage(adImgUrl, ad.getActivityWebUrl(), ad.getActivityName(), ad.getActivityDetail(), ad.getShareImageUrl(), ad.getShareUrl());
                    break;
                case 2:
                    openMain();
                    break;
                default:
                    openMain();
                    break;
            }
        } else {
            // 如果ad为空，通知调用方不再等待
            openMain();
        }
    }

    public final void showSplashImage(String imageUrl, final String webUrl, final String name, final String detail, final String shareImageUrl, final String shareUrl) {
        final ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams);
        adContainer.addView(imageView);

        // Ticks each second for five seconds; the label uses integer division, so 4999 ms shows 4.
        // onFinish opens MainActivity only if the screen is resumed when time runs out.
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onFinish() {
                if(resumed){
                    openMain();
                }
            }

            public void onTick(long millisUntilFinished) {
                skipView.setText(String.format(getString(R.string.ad_skip_text), millisUntilFinished / 1000));
            }
        };
        // The download is skipped once the activity is finishing; the image, skip label and
        // countdown appear only after Glide has the file, so loading time is not counted.
        if (!isFinishing()) {
            Glide.with(this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    Uri uri = Uri.fromFile(resource);
                    imageView.setImageURI(uri);
                    if(skipView.getVisibility() != View.VISIBLE){
                        skipView.setVisibility(View.VISIBLE);
                    }
                    countDownTimer.start();
                }
            });
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a web URL a tap does nothing and the countdown keeps running.
                if (webUrl == null || webUrl.isEmpty()){
                    return;
                }
                Intent intent = new Intent(LaunchActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", name);
                if(userBean != null && userBean.getUserId() != null){
                    // The user id is appended with "?", or with "&" when webUrl already carries a
                    // query string.
                    intent.putExtra("EXTRA_URL", webUrl + (webUrl.contains("?") ? "&" : "?") + "userId=" + userBean.getUserId());
                } else {
                    intent.putExtra("EXTRA_URL", webUrl);
                }
                intent.putExtra("ACTIVITY_DETAIL", detail);
                intent.putExtra("SHARE_IMG_URL", shareImageUrl);
                intent.putExtra("SHARE_URL", shareUrl);
                startActivity(intent);
            }
        });
    }
}
