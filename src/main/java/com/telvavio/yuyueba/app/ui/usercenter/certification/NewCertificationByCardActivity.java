/*
 * Lets the user attach front and back photos of an ID card. Tapping either add area opens
 * LocalPhotoActivity with a distinct request code. Each delete icon, after a confirm dialog,
 * clears that side's image and stored values and disables the confirm button. The two sides are
 * handled by parallel listeners that share only btnConfirm, which either delete turns off.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import app.util.CommonDialogs;

public class NewCertificationByCardActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;

    // 正面照片
    @BindView(R.id.ivFrontCart)
    public ImageView ivFrontCart;

    @BindView(R.id.ivDeleteFrontCard)
    public ImageView ivDeleteFrontCard;

    @BindView(R.id.llAddFrontImage)
    public RelativeLayout llAddFrontImage;

    @BindView(R.id.ivBackCart)
    public ImageView ivBackCart;

    @BindView(R.id.ivDeleteBackCard)
    public ImageView ivDeleteBackCard;

    @BindView(R.id.llAddBackImage)
    public RelativeLayout llAddBackImage;

    @BindView(R.id.btnConfirm)
    public Button btnConfirm;

    /**
     * Per-side image state. Deleting the front side empties all three front fields to "", and
     * deleting the back side empties backImageUrl.
     */
    public String frontImageUrl;
    public String frontImageData;
    public String frontImageName;
    public String backImageUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_certification_by_card);
        ButterKnife.bind(this);
        bindClickListeners();
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, NewCertificationByCardActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The StatService page start and end calls in onResume and onPause time this screen under
        // its simple class name.
        StatService.onPageStart(this, NewCertificationByCardActivity.class.getSimpleName());
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAddFrontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only while the front image view is not VISIBLE; once that view
                // is shown, taps on this area do nothing.
                if (ivFrontCart.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(NewCertificationByCardActivity.this, LocalPhotoActivity.class);
                    // The picker gets selectMode 1, maxNum 1 and a null photos list. Request code
                    // 136 tags this pick as the front side, and 137 below tags the back.
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 136);
                }
            }
        });
        llAddBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivBackCart.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(NewCertificationByCardActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 137);
                }
            }
        });
        ivDeleteFrontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared until the user confirms; cancel does nothing.
                CommonDialogs.showConfirmDialog(NewCertificationByCardActivity.this, "确定删除吗?\n删除后将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Clears the drawable, hides the delete icon and shows the add area again,
                        // then empties the front fields and disables btnConfirm.
                        ivFrontCart.setImageDrawable(null);
                        ivDeleteFrontCard.setVisibility(View.INVISIBLE);
                        llAddFrontImage.setVisibility(View.VISIBLE);
                        frontImageUrl = "";
                        frontImageData = "";
                        frontImageName = "";
                        btnConfirm.setEnabled(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        ivDeleteBackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(NewCertificationByCardActivity.this, "确定删除吗?\n删除后将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Mirrors the front-side delete, except that backImageUrl is the only
                        // stored value for the back side and the only one reset here.
                        ivBackCart.setImageDrawable(null);
                        ivDeleteBackCard.setVisibility(View.INVISIBLE);
                        llAddBackImage.setVisibility(View.VISIBLE);
                        backImageUrl = "";
                        btnConfirm.setEnabled(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }
}
