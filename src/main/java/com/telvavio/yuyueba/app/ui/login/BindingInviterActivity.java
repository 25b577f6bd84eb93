/*
 * The screen does no network work of its own: it checks the typed code, hands it on and closes, so
 * the activity stack goes straight from here to the confirm screen with this one removed.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvavio.yuyueba.R;

import app.util.ToastUtil;

/**
 * 绑定邀请人: shown after a login or registration whose user has no inviter yet. The entered
 * invite code goes to ConfirmInviterInfoActivity, which shows that inviter and binds it; skip
 * just closes the screen.
 */
public class BindingInviterActivity extends AppCompatActivity {

    public EditText etInviteCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_inviter);
        etInviteCode = findViewById(R.id.etInviteCode);
        Button btnNext = findViewById(R.id.btnNext);
        Button btnSkip = findViewById(R.id.btnSkip);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a code of only spaces counts as empty and gets the toast
                // instead of being passed on.
                String userCode = etInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(userCode)) {
                    ToastUtil.showShortToast(BindingInviterActivity.this, "请输入邀请码");
                    return;
                }
                Intent intent = new Intent(BindingInviterActivity.this, ConfirmInviterInfoActivity.class);
                // The code travels under the extra key "userCode"; finishing right after
                // startActivity removes this screen, so Back from the confirm screen does not come
                // back here.
                intent.putExtra("userCode", userCode);
                startActivity(intent);
                finish();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sets no result and binds nothing.
                finish();
            }
        });
    }
}
