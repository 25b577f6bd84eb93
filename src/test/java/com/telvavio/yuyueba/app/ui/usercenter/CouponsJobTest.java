package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.MyElectronicActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.MyQuanActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.OnlineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.SacnQuanResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.UnUseOnlineQuanFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** X3: a coupon the user received shows in its tab; the electronic voucher opens with its QR code; an unknown scanned code is refused. */
@RunWith(RobolectricTestRunner.class)
public class CouponsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void receivedCouponShowsAndVoucherOpens() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        assertTrue(Customer.post(ApiUrls.RECEIVE_COUPON, "userId", u.userId, "couponId", "71").contains("\"status\":200"));
        MyQuanActivity screen = Robolectric.setupActivity(MyQuanActivity.class);
        UnUseOnlineQuanFragment unused = (UnUseOnlineQuanFragment) ((OnlineFragment) screen.fragments.get(0)).fragments.get(0);
        Backend.await(() -> unused.quanList != null);
        assertEquals(1, unused.quanList.size());
        assertEquals(71, unused.quanList.get(0).getCouponId());

        MyQuan coupon = unused.quanList.get(0);
        coupon.setCouponVerificationCode("YYB-71-" + u.userId);
        MyElectronicActivity voucher = Robolectric.buildActivity(MyElectronicActivity.class,
                new Intent().putExtra("coupon", coupon)).setup().get();
        assertTrue(Customer.texts(voucher.getWindow().getDecorView()).contains("满减券"));
        assertNotNull(((ImageView) voucher.findViewById(R.id.ivQrCodeImg)).getDrawable());

        // A code no held coupon carries: the scan screen shows its error part.
        SacnQuanResultActivity scan = Robolectric.buildActivity(SacnQuanResultActivity.class,
                new Intent().putExtra("couponVerificationCode", "nope")).setup().get();
        Backend.await(() -> scan.llQuanInfoLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, scan.llErrorLayout.getVisibility());
    }
}
