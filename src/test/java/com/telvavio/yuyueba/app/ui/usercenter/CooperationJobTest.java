/*
 * A Robolectric test of the cooperation dialog on TuiGuangHeZuoActivity: committing without a
 * phone shows a toast and keeps the dialog open, while committing with one closes it once the stub
 * server answers and another dialog is shown.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.widget.EditText;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.tuiguang.TuiGuangHeZuoActivity;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cooperation application refuses an empty phone, then is sent. */
@RunWith(RobolectricTestRunner.class)
public class CooperationJobTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void emptyPhoneRefusedThenSent() {
        Customer.signIn(Customer.create(Backend.server()));
        TuiGuangHeZuoActivity screen = Robolectric.setupActivity(TuiGuangHeZuoActivity.class);
        Touch.tap(screen.btnShangWuHeZuo);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etName)).setText("张三");
        // Only the name is filled, so the phone check refuses on the spot with a toast.
        Touch.tap(form.findViewById(R.id.btnCommit));
        assertEquals("请填写联系人电话", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.etPhoneNumber)).setText("13812345678");
        Touch.tap(form.findViewById(R.id.btnCommit));
        // The application is accepted: the success dialog replaces the form.
        Backend.await(() -> ShadowDialog.getLatestDialog() != form);
        assertTrue(!form.isShowing());
    }
}
