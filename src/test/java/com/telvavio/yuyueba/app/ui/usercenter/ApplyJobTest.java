/*
 * Robolectric tests that walk the business application screens against the stub server. Each
 * screen after the first is built from the intent its predecessor started, fetched with
 * Customer.next, which waits for that intent and checks its target class. Picture picks are
 * simulated by calling onActivityResult with the intent made by photos, and Backend.await holds
 * the test until an upload has written its URL or a screen has been started. Outcomes are checked
 * on screen and in what the stub server holds, read either directly or through the app's own
 * ApiClient via Customer.post.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.publish.PublishHomeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.ApplyBusinessActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.ApplyResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.CompanyApplyActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.PersonApplyActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** From the older publish home, a person's application with its card photos stored through the Qiniu stand-in is sent (an empty
 *  field keeps submit off) and then shows under audit; a company's application is sent with its licence photos. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void personApplicationIsSent() throws Exception {
        // A new user per test keeps the status read at the end tied to this test's application
        // alone.
        Customer.signIn(Customer.create(server));
        PublishHomeActivity home = Robolectric.setupActivity(PublishHomeActivity.class);
        Touch.tap(home.ivPublishProduct);
        ApplyBusinessActivity chooser = Robolectric.buildActivity(ApplyBusinessActivity.class,
                Customer.next(home, ApplyBusinessActivity.class)).setup().get();
        Touch.tap(chooser.rlPersonApply);
        PersonApplyActivity form = Robolectric.buildActivity(PersonApplyActivity.class,
                Customer.next(chooser, PersonApplyActivity.class)).setup().get();
        form.etPersonName.setText("王小明");
        form.etPhoneNumber.setText("13300000001");
        // The picker is skipped and the form gets the picked files directly. The wait for
        // frontImageUrl before the back photo is given means each later check reads a URL that is
        // already set.
        form.onActivityResult(136, Activity.RESULT_OK, photos(Color.RED));
        Backend.await(() -> form.frontImageUrl != null);
        form.onActivityResult(137, Activity.RESULT_OK, photos(Color.BLUE));
        Backend.await(() -> form.backImageUrl != null);
        assertTrue(form.frontImageUrl.startsWith(ApiUrls.imageBaseUrl));
        // Stripping the image base from the back photo's URL leaves the key under which the stub
        // server must hold the stored file.
        assertNotNull(server.file(form.backImageUrl.substring(ApiUrls.imageBaseUrl.length())));
        // With name, phone and both photos in but no Alipay account yet, confirm stays disabled;
        // typing the account is what enables it.
        assertFalse(form.btnConfirm.isEnabled());

        form.etAliPayAccount.setText("wxm@alipay.example");
        assertTrue(form.btnConfirm.isEnabled());
        Touch.tap(form.btnConfirm);
        ApplyResultActivity result = Robolectric.buildActivity(ApplyResultActivity.class,
                Customer.next(form, ApplyResultActivity.class)).setup().get();
        assertEquals("审核中", result.tvStatus.getText().toString());
        // Asked again, the publish home opens the application under audit.
        Touch.tap(home.ivPublishProduct);
        // getIntExtra defaults to -1 here, so a missing applyStatus extra fails the check instead
        // of passing as 0.
        assertEquals(0, Customer.next(home, ApplyResultActivity.class).getIntExtra("applyStatus", -1));
    }

    @Test
    public void companyApplicationWithLicencePhotosIsSent() throws Exception {
        StubServer.User u = Customer.signIn(Customer.create(server));
        ApplyBusinessActivity chooser = Robolectric.setupActivity(ApplyBusinessActivity.class);
        Touch.tap(chooser.rlCompanyApply);
        CompanyApplyActivity form = Robolectric.buildActivity(CompanyApplyActivity.class,
                Customer.next(chooser, CompanyApplyActivity.class)).setup().get();
        // Fields are reached by view id, and fields and typed are read at the same index, so both
        // arrays must keep the same order and length.
        int[] fields = {R.id.etCompanyName, R.id.etManagerName, R.id.etPhoneNumber, R.id.etAliPayAccount};
        String[] typed = {"湖畔餐饮有限公司", "李经理", "13300000002", "hp@alipay.example"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        form.onActivityResult(136, Activity.RESULT_OK, photos(Color.GREEN, Color.YELLOW));
        Touch.tap(form.findViewById(R.id.btnConfirm));
        Customer.next(form, ApplyResultActivity.class);
        // Customer.post returns the error text in place of the body when the request fails, so a
        // failure surfaces in the assertion below.
        String held = Customer.post(ApiUrls.USER_APPLY_BUSINESS_STATUS, "userId", u.userId);
        // split with limit -1 keeps trailing empty pieces, so n matches of the base URL give n + 1
        // pieces; three pieces means two image URLs, one for each of the two pictures handed to
        // the form.
        assertTrue(held.contains("湖畔餐饮有限公司") && held.split(ApiUrls.imageBaseUrl, -1).length == 3);
    }

    /** The picker's answer: one new picture file of each colour. */
    private static Intent photos(int... colours) throws Exception {
        // Each colour becomes its own 8 by 8 PNG in a new temp file, so every call yields distinct
        // paths, listed under PHOTOS in the order of the colours.
        ArrayList<String> paths = new ArrayList<>();
        for (int colour : colours) {
            File f = File.createTempFile("card", ".png");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return new Intent().putStringArrayListExtra("PHOTOS", paths);
    }

    @Test
    public void confirmAgainRetriesALicencePhotoWhoseUploadFailed() throws Exception {
        StubServer.User u = Customer.signIn(Customer.create(server));
        CompanyApplyActivity form = Robolectric.setupActivity(CompanyApplyActivity.class);
        int[] fields = {R.id.etCompanyName, R.id.etManagerName, R.id.etPhoneNumber, R.id.etAliPayAccount};
        String[] typed = {"山前茶社", "周经理", "13300000003", "sq@alipay.example"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        form.onActivityResult(136, Activity.RESULT_OK, photos(Color.CYAN));
        // The upload token service is down for the first tap only.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> {
            throw new StubServer.Refusal(500, "busy");
        });
        Touch.tap(form.findViewById(R.id.btnConfirm));
        // Confirm being enabled again shows the failed attempt is over, and it is awaited before
        // the handler is swapped so the first tap meets only the failing one.
        Backend.await(() -> form.findViewById(R.id.btnConfirm).isEnabled());
        // From here each token request is answered with a new random token prefixed with stub-.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> "stub-" + UUID.randomUUID());
        Touch.tap(form.findViewById(R.id.btnConfirm));
        Customer.next(form, ApplyResultActivity.class);
        // An image URL in the stored application shows the licence photo was uploaded on the
        // second tap.
        assertTrue(Customer.post(ApiUrls.USER_APPLY_BUSINESS_STATUS, "userId", u.userId).contains(ApiUrls.imageBaseUrl));
    }
}
