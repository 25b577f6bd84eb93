/*
 * Shows the signed-in user's invite QR code with a name and avatar, and lets the user share the
 * invite link. onCreate loads the user record from DBUtils and binds views, then initView fills
 * the name and avatar from intent extras and draws the QR code, while the share button builds a
 * OnekeyShare panel from the same record and avatar extra. The QR image passes through a temporary
 * JPEG: QrCodeUtil writes it, the view decodes it, and the file is deleted once shown. StatService
 * page timing is paired across onResume and onPause.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import app.util.QrCodeUtil;
import com.githang.statusbar.StatusBarCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class QrCodeActivity extends AppCompatActivity {

    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.round_head)
    CircleImageView round_head;
    @BindView(R.id.tv_username)
    TextView tv_username;
    /**
     * Overwritten in onCreate by the stored user detail before initView or showShare read it.
     */
    private UserDetailBean userDetailBean=new UserDetailBean();
    private Bitmap bitmap;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a page timing that onPause ends under the same page name, so the two strings must
        // match.
        StatService.onPageStart(this,"QrCodeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"QrCodeActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg),true);
        // Must be loaded before initView, which builds the QR link from this user's phone number
        // and name.
        userDetailBean= DBUtils.queryUserDetail(this);
        // Binding has to come before initView, because initView writes into the bound views.
        ButterKnife.bind(this);
        initView();
        initClick();
    }

    private void initView() {
        tv_username.setText(getIntent().getStringExtra("userName"));
        // A "headUrl" extra containing "http" is used as a full URL; anything else is taken as a
        // path and prefixed with UrlPath.IMAGE_HOST_NAME, e.g. "a/1.png" becomes IMAGE_HOST_NAME +
        // "a/1.png".
        if(getIntent().getStringExtra("headUrl").contains("http")) {
            // error() shows the get_photo drawable if the avatar load fails.
            Glide.with(QrCodeActivity.this).load(getIntent().getStringExtra("headUrl"))
                    .error(R.drawable.get_photo)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(round_head);
        }else {
            Glide.with(QrCodeActivity.this).load(UrlPath.IMAGE_HOST_NAME + getIntent().getStringExtra("headUrl"))
                    .error(R.drawable.get_photo)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(round_head);
        }
        // The current time in milliseconds makes the name differ on each opening, as in
        // qr_<millis>.jpg, inside the directory chosen by getFileRoot.
        String imagePath = getFileRoot(this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        //使用ZXing包生成二维码
        boolean success =QrCodeUtil.saveQrCode("http://www.booking.example/web/pc/code.html?mobile="+userDetailBean.getUserPhonenum()+"&username="+Uri.encode(userDetailBean.getUserName())
                                        , 800, 800,
                                        null, imagePath);
        // The file is decoded only when saveQrCode reports success; otherwise iv_code is left as
        // it was.
        if (success) {
            // initView runs on the main thread from onCreate, so runOnUiThread runs this runnable
            // at once rather than posting it.
            QrCodeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // decodeFile reads the whole image into memory before the next line deletes
                    // the file, so the shown bitmap does not depend on it.
                    iv_code.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    new File(imagePath).delete();
                }
            });
        }
    }

    private void initClick() {
        // Only the share row is wired here; ll_back is handled through the @OnClick binding.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    private void showShare() {
        // OnekeyShare gathers title, text, image and link, and show() opens the share panel.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("预约吧");
        // Same invite link as the QR code; Uri.encode escapes the user name so spaces and
        // non-ASCII characters stay intact in the query.
        oks.setTitleUrl("http://www.booking.example/web/pc/code.html?mobile="+userDetailBean.getUserPhonenum()+"&username="+Uri.encode(userDetailBean.getUserName()));
        oks.setText("二维码邀请");
        // The same "http" test as in initView picks between a full avatar URL and a host-relative
        // path.
        if(getIntent().getStringExtra("headUrl").contains("http")){
            oks.setImageUrl(getIntent().getStringExtra("headUrl"));
        }else {
        oks.setImageUrl(UrlPath.IMAGE_HOST_NAME+ getIntent().getStringExtra("headUrl") );
        }
        oks.setUrl("http://www.booking.example/web/pc/code.html?mobile="+userDetailBean.getUserPhonenum()+"&username="+Uri.encode(userDetailBean.getUserName()));
        oks.show(this);
    }

    /**
     * Package-private so QrCodeActivity_ViewBinding can call it from its debounced ll_back
     * listener.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    /**
     * Prefers the app's own directory on external storage when that storage is mounted, and falls
     * back to the internal files directory otherwise.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            // getExternalFilesDir can still return null after the mounted check, which also leads
            // to the internal directory.
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
