/*
 * Lets a shop owner draw a signature, upload it as an image, and submit or resubmit a contract
 * with it, or view an already submitted contract's review state. onCreate reads the contract
 * status from the intent and sets an initial layout. For any nonzero status it also fetches the
 * stored contract, whose audit status can reset the same views. Submitting runs a chain: the
 * signature pad saves a file, requestUploadToken re-encodes it and asks the server for an upload
 * token, putToQiniu stores it, and submitContract posts the resulting URL with a signed parameter
 * set. contractStatus and shopContract are shared across these steps and decide between a first
 * submission and a resubmission.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopContract;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.SignatureView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.PermissionUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.ViewScreenshotSaver;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The view fields are injected by ButterKnife.bind in onCreate, so none of them may be touched
 * before that call.
 */
public class SignContractActivity extends BaseActivity {
	@BindView(R.id.ivBack)				public ImageView ivBack;
	@BindView(R.id.btnApply)			public Button btnApply;
	@BindView(R.id.viewBottomLine)		public View viewBottomLine;
	@BindView(R.id.llSignTextLayout)	public LinearLayout llSignTextLayout;
	@BindView(R.id.signatureView)		public SignatureView signatureView;
	@BindView(R.id.tvClearSignText)		public TextView tvClearSignText;
	@BindView(R.id.ivUserSignTextImage)	public ImageView ivUserSignTextImage;
	@BindView(R.id.tvReSign)			public TextView tvReSign;
	@BindView(R.id.btnSave)				public Button btnSave;
	@BindView(R.id.tvTopTip)			public TextView tvTopTip;
	@BindView(R.id.llHeTongLayout)		public LinearLayout llHeTongLayout;
	@BindView(R.id.tvHeTongTitle)		public TextView tvHeTongTitle;
	@BindView(R.id.ivLastImage)			public ImageView ivLastImage;

	public UserBean user;
	/**
	 * Filled only by loadContractStatus and null until that request succeeds; the apply button
	 * checks this before starting a resubmission.
	 */
	public ShopContract shopContract;
	public boolean submitting = false;
	/**
	 * 合同签订的状态
	 * ShopContractStatus：0未签订1签订审核中2审核失败3审核成功
	 * */
	public int contractStatus = 0;
	/**
	 * Read from the intent extra; null when the caller passes none, which leaves contractStatus at
	 * 0.
	 */
	public ShopSetStatus shopSetStatus;

	/**
	 * Results of the upload chain; onSuccess receives the storage key, not a full URL.
	 */
	public interface UploadCallback {
		void onSuccess(String fileUrl);
		void onFailure(String errorMsg);
	}
	
	/**
	 * Builds a new upload manager on each call, using HTTPS, a 10 s connect timeout, a 60 s
	 * response timeout and a fixed storage zone. It then uploads the file under a key derived from
	 * the file's content hash.
	 */
	public final void putToQiniu(File file, String token, final UploadCallback callback) {
		Configuration config = new Configuration.Builder()
				.connectTimeout(10)
				.useHttps(true)
				.responseTimeout(60)
				.zone(FixedZone.zone1)
				.build();

		UploadManager uploadManager = new UploadManager(config);

		// The key is the content hash plus ".jpg", so identical image bytes map to the same object
		// name, matching the fileName sent when the token was requested.
		String key = FileHashUtils.getFileHash(file) + ".jpg";
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				try {
					if (info.isOK()) {
						// Passes on the key reported by the storage service, which the caller
						// appends to imageBaseUrl.
						String strKey = res.getString("key");
						callback.onSuccess(strKey);
					} else {
						callback.onFailure(info.error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, such as a missing "key" in the response, is reported as a
					// failure rather than escaping the handler.
					callback.onFailure(e.toString());
				}
			}
		}, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the page-start call in onResume so the statistics library can time each
		// visit.
		StatService.onPageEnd(SignContractActivity.this, "SignContractActivity");
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(SignContractActivity.this, "SignContractActivity");
	}
	/**
	 * 重写手机返回键
	 */
	@Override
	public void onBackPressed() {
		// Asks for confirmation only when getSigstatus reports true; the back icon in
		// setupClickListeners uses the same check.
		if (signatureView.getSigstatus()) {
			CommonDialogs.showConfirmDialog(this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
				@Override
				public void onConfirm() {
					finish();
				}

				@Override
				public void onCancel() {
				}
			});
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_contract);
		ButterKnife.bind(this);
		user = AppDatabase.getUser(this);
		shopSetStatus = (ShopSetStatus)getIntent().getSerializableExtra("shopSetStatus");
		if (shopSetStatus != null) {
			// A missing extra keeps the status at 0, which leaves the fresh signing layout
			// untouched and skips the contract load.
			contractStatus = shopSetStatus.getShopContractStatus();
		}
		// Statuses 1 to 3 each hide the signing pad and the apply button. Only 3 offers saving the
		// contract, and only 2 and 3 offer re-signing.
		if (contractStatus == 1) {
			//签订审核中
			llSignTextLayout.setVisibility(View.GONE);
			viewBottomLine.setVisibility(View.GONE);
			btnApply.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
			tvTopTip.setVisibility(View.VISIBLE);
		} else if (contractStatus == 2) {
			//审核失败
			llSignTextLayout.setVisibility(View.GONE);
			viewBottomLine.setVisibility(View.GONE);
			btnApply.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
			tvReSign.setVisibility(View.VISIBLE);
		} else if (contractStatus == 3) {
			llSignTextLayout.setVisibility(View.GONE);
			viewBottomLine.setVisibility(View.GONE);
			btnApply.setVisibility(View.GONE);
			btnSave.setVisibility(View.VISIBLE);
			tvReSign.setVisibility(View.VISIBLE);
		}
		// Any submitted contract is fetched, and its audit result may overwrite the views set
		// above once it arrives.
		if (contractStatus != 0) {
			tvHeTongTitle.setText("已签订合同");
			loadContractStatus();
		}
		initSignatureView();
		setupClickListeners();
	}

	/**
	 * fileName is the path of the saved signature image.
	 */
	public final void requestUploadToken(final String fileName, final UploadCallback callback) {
		try {
			FileInputStream fis = new FileInputStream(fileName);
			// Decodes the image and re-saves it into a temporary file, so both the hash and the
			// upload use that file instead of the original.
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException ignored) {
			}
			final File imageFile = BitmapUtils.saveToTempFile(bitmap);
			OkHttpClient client = new OkHttpClient.Builder()
					.connectTimeout(30L, TimeUnit.SECONDS)
					.readTimeout(30L, TimeUnit.SECONDS)
					.build();
			Request request = new Request.Builder()
					.url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(imageFile) + ".jpg")
					.get()
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					e.printStackTrace();
					// Failures switch to the UI thread before calling back; the success path hands
					// the token to putToQiniu directly.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e.toString());
						}
					});
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						JSONObject jsonObject = new JSONObject(response.body().string());
						// The status is compared as the string "200". Anything else, including a
						// missing status, becomes an exception that is reported to the callback.
						if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
							String uploadToken = jsonObject.getString("data");
							putToQiniu(imageFile, uploadToken, callback);
						} else {
							throw new IOException("status " + jsonObject.optString("status"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(e.toString());
							}
						});
					}
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callback.onFailure(e.toString());
		}
	}

	/**
	 * url is the full image URL; contractStatus chooses between a first submission and a
	 * resubmission.
	 */
	public final void submitContract(String url) {
		ApiClient apiClient = new ApiClient(this);
		// The nonce and the timestamp in seconds (for example, 1234567 ms gives "1234") go into
		// both the signed set and the sent parameters.
		String randomString = RandomUtils.randomString(16);
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// TreeMap keeps the keys sorted, so the signature covers a fixed order: contractRecordId
		// (resubmits only), contractSignImageUrl, nonceStr, timestamp, userId.
		SortedMap<String, String> signParams = new TreeMap<>();
		if (contractStatus != 0) {
			// A resubmission identifies the existing record, so shopContract must already be
			// loaded; the apply button refuses to start the chain otherwise.
			signParams.put("contractRecordId", String.valueOf(shopContract.getContractRecordId()));
		}
		signParams.put("userId", user.getUserId());
		signParams.put("contractSignImageUrl", url);
		signParams.put("nonceStr", randomString);
		signParams.put("timestamp", timeStamp);
		// Holds the same entries as signParams plus sign, which is not part of the set it is
		// computed over.
		Map<String, String> params = new HashMap<>();
		if (contractStatus != 0) {
			params.put("contractRecordId", String.valueOf(shopContract.getContractRecordId()));
		}
		params.put("userId", user.getUserId());
		params.put("contractSignImageUrl", url);
		params.put("nonceStr", randomString);
		params.put("timestamp", timeStamp);
		params.put("sign", SignUtils.sign("UTF-8", signParams));
		// Status 0 posts to the submit endpoint; any other status posts to the resubmit endpoint.
		String replyUrl = ApiUrls.submitContractUrl;
		if (contractStatus != 0) {
			replyUrl = ApiUrls.resubmitContractUrl;
		}
		apiClient.post2(params, replyUrl, new MainThreadCallback() {
			@Override
			public void onError(String msg) {
				showProgress(false);
				ToastUtil.showLongToast(SignContractActivity.this, msg);
			}

			@Override
			public void onSuccess(String body) {
				Gson gson = new Gson();
				Result result = gson.fromJson(body, Result.class);
				if (result != null) {
					// On success the signing controls are hidden and a dialog is shown; dismissing
					// the dialog finishes the activity.
					if (result.getStatus() == 200) {
						showProgress(false);
						llSignTextLayout.setVisibility(View.GONE);
						btnApply.setVisibility(View.GONE);
						CommonDialogs.showNoTitleTipDialog(SignContractActivity.this, "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。", "我知道了", new CommonDialogs.FinishListener() {
							@Override
							public void onFinish() {
								finish();
							}
						});
					} else {
						// A rejection from the server keeps the page open and shows the returned
						// message.
						showProgress(false);
						ToastUtil.showLongToast(SignContractActivity.this, result.getErrorMessage());
					}
				}
			}
		});
	}

	/**
	 * Fetches the user's stored contract and applies its audit status to the views. Errors are
	 * ignored and leave the layout set in onCreate.
	 */
	public final void loadContractStatus() {
		ApiClient apiClient = new ApiClient(this);
		Map<String, String> params = new HashMap<>();
		params.put("userId", user.getUserId());
		apiClient.get2(params, ApiUrls.contractInfoUrl, new MainThreadCallback() {
			@Override
			public void onError(String msg) {

			}

			@Override
			public void onSuccess(String body) {
				Gson gson = new Gson();
				Result result = gson.fromJson(body, Result.class);
				if (result.getStatus() == 200) {
					Type type = new TypeToken<ShopContract>() {
					}.getType();
					// The data comes back as a generic structure, so it is serialized to JSON
					// again and parsed as ShopContract.
					shopContract = gson.fromJson(gson.toJson(result.getData()), type);
					if (shopContract != null) {
						// Audit status 2 shows the failure remark and the re-sign link; status 3
						// shows a success note with both the save button and re-sign.
						if (shopContract.getAuditStatus() == 2) {
							//审核失败
							tvTopTip.setText("审核未通过：" + shopContract.getFailRemark());
							tvTopTip.setVisibility(View.VISIBLE);
							llSignTextLayout.setVisibility(View.GONE);
							viewBottomLine.setVisibility(View.GONE);
							btnApply.setVisibility(View.GONE);
							btnSave.setVisibility(View.GONE);
							tvReSign.setVisibility(View.VISIBLE);
						} else if (shopContract.getAuditStatus() == 3) {
							tvTopTip.setText("审核成功：如需更换，可再次提交申请");
							tvTopTip.setVisibility(View.VISIBLE);
							llSignTextLayout.setVisibility(View.GONE);
							viewBottomLine.setVisibility(View.GONE);
							btnApply.setVisibility(View.GONE);
							btnSave.setVisibility(View.VISIBLE);
							tvReSign.setVisibility(View.VISIBLE);
						}
						// Any nonzero audit status shows the stored signature image.
						if (shopContract.getAuditStatus() != 0) {
							ivUserSignTextImage.setVisibility(View.VISIBLE);
							String url = shopContract.getContractSignImageUrl();
							// Relative paths are prefixed with imageBaseUrl; values already
							// starting with "http" are used as they are.
							if (!url.startsWith("http")) {
								url = ApiUrls.imageBaseUrl + shopContract.getContractSignImageUrl();
							}
							Glide.with(SignContractActivity.this).load(url).dontAnimate().into(ivUserSignTextImage);
						}
					}
				}
			}
		});
	}

	/**
	 * 监听事件
	 */
	public final void setupClickListeners() {
		// The back icon mirrors onBackPressed: it asks for confirmation only when the signature
		// pad reports content.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (signatureView.getSigstatus()) {
					CommonDialogs.showConfirmDialog(SignContractActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
						@Override
						public void onConfirm() {
							finish();
						}

						@Override
						public void onCancel() {
						}
					});
				} else {
					finish();
				}
			}
		});

		// Re-sign switches from the stored signature back to an empty signing pad with the apply
		// button, hiding the save button and the top tip.
		tvReSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvReSign.setVisibility(View.GONE);
				ivUserSignTextImage.setVisibility(View.GONE);
				llSignTextLayout.setVisibility(View.VISIBLE);
				viewBottomLine.setVisibility(View.VISIBLE);
				btnApply.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.GONE);
				tvTopTip.setVisibility(View.GONE);
			}
		});

		// Clearing also resets the paint color, width and canvas color to the values set in
		// initSignatureView.
		tvClearSignText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signatureView.clear();
				signatureView.setPaintColor(Color.BLACK);
				signatureView.setPaintWidth(20);
				signatureView.setCanvasColor(Color.WHITE);
			}
		});
		//申请
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Apply requires a signature first, judged by the same flag that the back handling
				// uses.
				if (!signatureView.getSigstatus()) {
					CommonDialogs.showSimpleTipDialog(SignContractActivity.this, "请添加全部信息", "我知道了");
					return;
				}
				// A resubmit needs the loaded contract for contractRecordId; its load has not
				// returned or failed.
				if (contractStatus != 0 && shopContract == null) {
					CommonDialogs.showMessageToast(SignContractActivity.this, "请稍后再试");
					return;
				}
				// The progress indicator stays shown across the save, upload and submit steps;
				// each failure branch turns it off.
				showProgress(true);
				signatureView.saveSignature(new SignatureView.SaveListener() {
					@Override
					public void onNoPermission() {
						showProgress(false);
						ToastUtil.showLongToast(SignContractActivity.this, "保存签名失败，没有权限");
					}

					@Override
					public void onSaved(String fileName) {
						// The pad is cleared once the image file exists; the rest of the chain
						// works from that file.
						signatureView.clear();
						requestUploadToken(fileName, new UploadCallback() {
							@Override
							public void onSuccess(String fileUrl) {
								// The returned storage key becomes a full URL for the contract
								// record.
								submitContract(ApiUrls.imageBaseUrl + fileUrl);
							}

							@Override
							public void onFailure(String errorMsg) {
								CommonDialogs.showMessageToast(SignContractActivity.this, "上传图片失败");
								showProgress(false);
							}
						});
					}

					@Override
					public void onSaveError(String error) {
						showProgress(false);
						ToastUtil.showLongToast(SignContractActivity.this, "保存签名失败");
					}
				});
			}
		});
		//保存合同
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewScreenshotSaver saver = new ViewScreenshotSaver(SignContractActivity.this);
				// Saves a JPEG snapshot of the contract layout.
				saver.saveViewAsJpegAndScan(SignContractActivity.this, llHeTongLayout, new ViewScreenshotSaver.SaveCallback() {
					@Override
					public void onSaveSucceeded(String path) {
						ToastUtil.showLongToast(SignContractActivity.this, "保存成功");
					}

					@Override
					public void onSaveFailed() {
						// On failure it requests write-storage permission with request code 27; it
						// does not retry the save itself.
						PermissionUtils.requestPermission(SignContractActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
					}
				});
			}
		});
	}

	/**
	 * Sets the pen and canvas defaults: black strokes 20 units wide on a white canvas. The clear
	 * button restores the same values.
	 */
	public final void initSignatureView() {
		signatureView.setPaintColor(Color.BLACK);
		signatureView.setPaintWidth(20);
		signatureView.setCanvasColor(Color.WHITE);
	}
}
