/*
 * Shows the profile of the person whose code arrived in the "userCode" intent extra, and lets the
 * signed-in user bind that person as their inviter. onCreate binds the views, sizes the status-bar
 * spacer, loads the stored user and starts an OkHttp lookup. Its callback fills scanBean and the
 * profile views. The confirm button then sends a signed, encrypted bind request built from
 * scanBean and userBean. The result is toasted, shown in a dialog or posted to EventBus as an
 * "event" map. Page start and end are reported to StatService in onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserScanBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmInviterInfoActivity extends AppCompatActivity {
	/**
	 * Signed-in user read from AppDatabase in onCreate; its userId goes into the bind request and
	 * JPush alias removal.
	 */
	public UserBean userBean;
    /**
     * Code taken from the launching intent; it is the only value sent in the profile lookup.
     */
    public String userCode;

    @BindView(R.id.iv_login_close)
	public ImageView ivLoginClose;
    @BindView(R.id.ivHeadImg)
	public CircleImageView ivHeadImg;
	@BindView(R.id.rlHeadImgLayout)
	public RelativeLayout rlHeadImgLayout;
	@BindView(R.id.tvNickName)
	public TextView tvNickName;
	@BindView(R.id.rlNickNameLayout)
	public RelativeLayout rlNickNameLayout;
	@BindView(R.id.tvPhoneNumber)
	public TextView tvPhoneNumber;
	@BindView(R.id.rlPhoneLayout)
	public RelativeLayout rlPhoneLayout;
	@BindView(R.id.tvMyInviteCode)
	public TextView tvMyInviteCode;
	@BindView(R.id.btnSureBind)
	public Button btnSureBind;
	@BindView(R.id.btnCancel)
	public Button btnCancel;
	@BindView(R.id.llBaseLayout)
	public LinearLayout llBaseLayout;
	@BindView(R.id.statusBarView)
	public View statusBarView;
    /**
     * Written on OkHttp's callback thread once the lookup succeeds and read later on the UI
     * thread; it stays null until then, so bindInviter does nothing before the profile has loaded.
     */
    public UserScanBean scanBean;

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_inviter_info);
		ButterKnife.bind(this);
		// Must come after ButterKnife.bind, because statusBarView is null until the bindings are
		// made.
		adjustStatusBarHeight();
		userBean = AppDatabase.getUser(this);
        userCode = getIntent().getStringExtra("userCode");
        // Runs after userCode is read so the request carries the intent value, and the reply
        // arrives asynchronously after onCreate returns.
        loadInviterInfo();
		initClickListeners();
	}

    /**
     * Serializes {"userCode": userCode} with Gson, encrypts it with TripleDesCipher and posts it
     * as form field "h6", with no signature or token.
     */
    public final void loadInviterInfo() {
		SortedMap<String, String> xmlMap = new TreeMap<String, String>();
        xmlMap.put("userCode", userCode);

		SortedMap<String,String> map = new TreeMap<>();
        map.put("userCode", userCode);
		try{
			String json = new Gson().toJson(map);
			String encrypt = TripleDesCipher.encrypt(json);
			OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
					.add("h6",encrypt)
					.build();
            // enqueue runs the call on OkHttp's worker threads, so both callbacks below must hop
            // back with runOnUiThread before touching views or toasts.
            client.newCall(new Request.Builder().
						url(ApiUrls.inviterInfoUrl)
						.post(body)
						.build())
					.enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
                                    ToastUtil.showShortToast(ConfirmInviterInfoActivity.this, "请检查网络");
								}
							});
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							try {
								// The reply body is read fully as a JSON object; a malformed body
								// ends in the JSONException catch with nothing shown to the user.
								final JSONObject json = new JSONObject(response.body().string());
								if (json.has("status")) {
									// The status is compared as a string. A reply without a
									// "status" key is ignored silently.
									if (json.getString("status").equals("200")) {
										//成功
										if (json.has("data")) {
											String decrypt = null;
											try {
												decrypt = TripleDesCipher.decrypt(json.getString("data"));
											} catch (Exception e) {
												e.printStackTrace();
											}
                                            // If decryption throws, decrypt stays null; Gson then
                                            // returns null for the bean, and the UI block below
                                            // bails out.
                                            scanBean = new Gson().fromJson(decrypt, new TypeToken<UserScanBean>() {}.getType());
										}
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Also skips the update when the activity was
												// destroyed while the request was in flight, because
												// the views would no longer be in use.
												if (scanBean == null || isDestroyed()) {
													return;
												}
                                                tvNickName.setText(scanBean.getUserName());
                                                tvMyInviteCode.setText(scanBean.getInviteCode());
                                                String phonenum = scanBean.getUserPhonenum();
                                                // Masks the digits at indices 3 to 6 and keeps the
                                                // rest, for example "13812345678" becomes
                                                // "138****5678". Numbers of six or fewer characters
                                                // leave the phone view unchanged.
                                                if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 6) {
													StringBuilder phoneBuilder = new StringBuilder();
													char[] phoneNumbers = phonenum.toCharArray();
													for (int i = 0; i < phoneNumbers.length; i++) {
														char phoneNumber = phoneNumbers[i];
														if (i >= 3 && i <= 6) {
                                                            phoneBuilder.append('*');
														}else {
                                                            phoneBuilder.append(phoneNumber);
														}
													}
													String newPhonenum = phoneBuilder.toString();
													tvPhoneNumber.setText(newPhonenum);
												}
												// Absolute URLs are loaded as given; anything else
												// is treated as a path and prefixed with
												// ApiUrls.imageBaseUrl.
												if (scanBean.getUserHeadimg().startsWith("http")) {
													Glide.with(ConfirmInviterInfoActivity.this).load(scanBean.getUserHeadimg()).into(ivHeadImg);
												}else {
													Glide.with(ConfirmInviterInfoActivity.this).load(ApiUrls.imageBaseUrl + scanBean.getUserHeadimg()).into(ivHeadImg);
												}
											}
										});
									}else{
										// Any status other than "200" shows the server's
										// errorMessage as a toast.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												try {
                                                    ToastUtil.showShortToast(ConfirmInviterInfoActivity.this, json.getString("errorMessage"));
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Both the close icon and the cancel button simply finish the activity; only the confirm
	 * button sends a request.
	 */
	public final void initClickListeners() {
		ivLoginClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSureBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                bindInviter();
			}
		});
	}

    public final void bindInviter() {
        if (scanBean == null) {
            return;
        }
        // The timestamp is in whole seconds, and the nonce is 16 random characters; both go into
        // the signed map and the sent map, so they must be identical in each.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // This is the map that gets signed. It also contains the stored token, which is signed
        // over but never sent. TreeMap keeps the keys sorted: nonceStr, timestamp, token,
        // userCode, userId.
        SortedMap<String, String> xmlMap = new TreeMap<String, String>();
		xmlMap.put("token", PreferenceHelper.getInstance().getString("current_token"));
		xmlMap.put("userId", userBean.getUserId());
        // The code bound is the inviter's own invite code from the lookup reply, not the userCode
        // from the intent.
        xmlMap.put("userCode", scanBean.getInviteCode());
		xmlMap.put("nonceStr", nonceStr);
		xmlMap.put("timestamp", timestamp);

		// The payload actually sent: the same fields minus token, plus the sign computed below.
		// Gson writes them in TreeMap key order.
		SortedMap<String,String> map = new TreeMap<>();
		map.put("userId", userBean.getUserId());
        map.put("userCode", scanBean.getInviteCode());
		map.put("nonceStr", nonceStr);
		map.put("timestamp", timestamp);
		String sign = SignUtils.sign("UTF-8", xmlMap);
		map.put("sign", sign);
		try{
			String json = new Gson().toJson(map);
			String encrypt = TripleDesCipher.encrypt(json);
			// This call gets 30-second connect and read timeouts, and the body goes out as a
			// multipart form with the encrypted JSON in field "h4".
			final OkHttpClient okHttpClient = new OkHttpClient.Builder().
					connectTimeout(30, TimeUnit.SECONDS).
					readTimeout(30, TimeUnit.SECONDS).
					build();
			final MultipartBody.Builder builder = new MultipartBody.Builder().
					setType(MultipartBody.FORM);
			builder.addFormDataPart("h4",encrypt);
			MultipartBody multipartBody = builder.build();
			final Request request = new Request.Builder().
					url(ApiUrls.BIND_INVITER_URL).
					post(multipartBody).
					build();
			okHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
                            ToastUtil.showShortToast(ConfirmInviterInfoActivity.this, "请检查网络");
						}
					});
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
                    try {
						final JSONObject json = new JSONObject(response.body().string());
						// The whole reply is handled on the UI thread, because every branch shows
						// a toast or dialog or finishes the activity.
						if (json.has("status")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										String status = json.getString("status");
                                        // On success, an EventBus map {"event":
                                        // "BindInviterSuccess"} is posted before finish, so
                                        // subscribers hear about it even though this screen
                                        // closes.
                                        if (status.equals("200")) {
											ToastUtil.showShortToast(ConfirmInviterInfoActivity.this, "绑定邀请人成功");
											Map<String, String> params = new HashMap<>();
											params.put("event", "BindInviterSuccess");
											EventBus.getDefault().post(params);
											finish();
										}else if (status.equals("200001")) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
											        try {
                                                        if (json.has("errorMessage")) {
                                                            String errorMessage = json.getString("errorMessage");
                                                            JPushInterface.deleteAlias(ConfirmInviterInfoActivity.this, Integer.parseInt(userBean.getUserId()));
                                                            PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                                            CommonDialogs.showTipWithCallback(ConfirmInviterInfoActivity.this, "提示", errorMessage, "确定", new CommonDialogs.ConfirmListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                        JPushInterface.deleteAlias(ConfirmInviterInfoActivity.this, Integer.parseInt(userBean.getUserId()));
                                                        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                                        AppDatabase.clearUsers(ConfirmInviterInfoActivity.this);
														Map<String,String> params = new HashMap<String, String>();
														params.put("event", "exit");
														EventBus.getDefault().post(params);
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											});
										} else {
                                            // Other statuses show errorMessage in a dialog whose
                                            // confirm finishes the activity. If errorMessage is
                                            // missing, getString throws and nothing is shown.
                                            CommonDialogs.showTipWithCallback(ConfirmInviterInfoActivity.this, "提示", json.getString("errorMessage"), "确定", new CommonDialogs.ConfirmListener() {
												@Override
												public void onConfirm() {
													finish();
												}
											});
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
    }

    /**
     * From KitKat on, the spacer takes the status bar's height so content starts below it; earlier
     * versions collapse it to 0. It runs in onCreate before the first layout, so the changed
     * params take effect when the view is first laid out.
     */
    public final void adjustStatusBarHeight() {
		ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
			layoutParams.height = statusBarHeight;
		} else {
			layoutParams.height = 0;
		}
	}

	/**
	 * Paired with onResume under the same page name, so StatService can measure the time spent on
	 * this screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "ConfirmInviterInfoActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "ConfirmInviterInfoActivity");
	}
}
