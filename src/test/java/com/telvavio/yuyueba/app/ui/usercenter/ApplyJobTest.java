package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.telvavio.yuyueba.app.ui.publish.PublishHomeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.ApplyBusinessActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.ApplyResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.PersonApplyActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** X4: from the publish screen, a person's application with its card photos stored through the Qiniu stand-in is sent, then shows under review there; an empty field keeps submit off. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void personApplicationIsSent() throws Exception {
        Customer.signIn(Customer.create(server));
        // The publish screen checks the application status: none yet opens the application.
        PublishHomeActivity publish = Robolectric.setupActivity(PublishHomeActivity.class);
        publish.ivPublishProduct.performClick();
        ApplyBusinessActivity chooser = Robolectric.buildActivity(ApplyBusinessActivity.class,
                Customer.next(publish, ApplyBusinessActivity.class)).setup().get();
        chooser.rlPersonApply.performClick();
        PersonApplyActivity form = Robolectric.buildActivity(PersonApplyActivity.class,
                Customer.next(chooser, PersonApplyActivity.class)).setup().get();
        form.etPersonName.setText("王小明");
        form.etPhoneNumber.setText("13300000001");
        photo(form, 136);
        Backend.await(() -> form.frontImageUrl != null);
        photo(form, 137);
        Backend.await(() -> form.backImageUrl != null);
        assertTrue(form.frontImageUrl.startsWith(ApiUrls.imageBaseUrl));
        assertNotNull(server.file(form.backImageUrl.substring(ApiUrls.imageBaseUrl.length())));
        assertFalse(form.btnConfirm.isEnabled());

        form.etAliPayAccount.setText("wxm@alipay.example");
        assertTrue(form.btnConfirm.isEnabled());
        form.btnConfirm.performClick();
        ApplyResultActivity result = Robolectric.buildActivity(ApplyResultActivity.class,
                Customer.next(form, ApplyResultActivity.class)).setup().get();
        assertEquals("审核中", result.tvStatus.getText().toString());
        publish.ivPublishProduct.performClick();
        ApplyResultActivity again = Robolectric.buildActivity(ApplyResultActivity.class,
                Customer.next(publish, ApplyResultActivity.class)).setup().get();
        assertEquals("审核中", again.tvStatus.getText().toString());
    }

    private static void photo(PersonApplyActivity form, int requestCode) throws Exception {
        File f = File.createTempFile("card", ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(requestCode == 136 ? Color.RED : Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.onActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(f.getPath()))));
    }
}
