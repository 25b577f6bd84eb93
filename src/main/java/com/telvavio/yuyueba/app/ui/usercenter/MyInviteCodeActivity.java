/*
 * Shows the current user's invite code as a QR image with the user's head image in a logo view.
 * onCreate binds the views, reads the stored user, then generates the code, so the views and user
 * exist before generateInviteQrCode uses them. The QR is written to a timestamped JPEG in app
 * storage, decoded into ivCodeImg and deleted. onResume and onPause report page start and end
 * under one page name.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.QrCodeUtil;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.io.File;

/**
 * 类描述：我的推荐码
 */
public class MyInviteCodeActivity extends BaseActivity {
	/**
	 * These fields are filled by ButterKnife.bind through MyInviteCodeActivity_ViewBinding and are
	 * null before it.
	 */
	@BindView(R.id.ivBack)
	public ImageView ivBack;
	@BindView(R.id.ivCodeImg)
	public ImageView ivCodeImg;
	@BindView(R.id.ivLogo)
	public ImageView ivLogo;

	/**
	 * Read once in onCreate; it must be non-null, since generateInviteQrCode calls getInviteCode
	 * on it.
	 */
	public UserBean user;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite_code);
		ButterKnife.bind(this);
		user = AppDatabase.getUser(this);
		generateInviteQrCode();
		setBackListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(MyInviteCodeActivity.this, "MyInviteCodeActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(MyInviteCodeActivity.this, "MyInviteCodeActivity");
	}

	/**
	 * 获取外部存储目录
	 * 没有外部存储,则使用内部存储目录
	 */
	public final String getStorageDir(Context context) {
		// The external app dir is used only when storage is mounted and getExternalFilesDir
		// returns non-null; otherwise the internal files dir.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File externalFileDir = context.getExternalFilesDir(null);
			if (externalFileDir != null) {
				return externalFileDir.getAbsolutePath();
			}
		}
		// 没有外部存储,则使用内部存储目录
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * generate qrcode
	 */
	public final void generateInviteQrCode() {
		final String code = user.getInviteCode();
		String dir = getStorageDir(this);
		// A name like dir + "/qr_" + 1000 + ".jpg" for the millisecond value 1000, so repeated
		// runs don't reuse a file.
		final String qrCodePath = dir + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
		// Without a head image the QR code is still generated; only the logo is not loaded.
			final String avatar = TextUtils.isEmpty(user.getUserHeadimg()) ? null : (user.getUserHeadimg().startsWith("http") ? user.getUserHeadimg() : ApiUrls.imageBaseUrl + user.getUserHeadimg());
			// The image is 280dp square in pixels. On a false result nothing is shown, neither the
			// code nor the logo.
			boolean result = QrCodeUtil.saveQrCode("https://www.invite-host.example/new/evmDownload.html?userCode=" + code,
					DensityUtils.dpToPx(280.0F), DensityUtils.dpToPx(280.0F), null, qrCodePath);
			if (result) {
				// Called from onCreate on the main thread, so the runnable runs at once. The file
				// is deleted after decoding since the bitmap already holds the image.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ivCodeImg.setImageBitmap(BitmapFactory.decodeFile(qrCodePath));
						new File(qrCodePath).delete();
					}
				});

				RoundedCornersTransformation transformation = new RoundedCornersTransformation(
						this, DensityUtils.dpToPx(this, 4.0F));
				transformation.setCorners(false, false, false, false);
				// The logo load is skipped once the activity is destroyed or when the user has no
				// head image.
				if (!NetworkUtils.isActivityDestroyed(this) && avatar != null) {
					Glide.with(this)
							.asBitmap()
							.load(avatar)
							.skipMemoryCache(false)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.transform(transformation)
							.dontAnimate()
							.into(ivLogo);
				}
			}
	}

	/**
	 * 返回键
	 */
	public final void setBackListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
