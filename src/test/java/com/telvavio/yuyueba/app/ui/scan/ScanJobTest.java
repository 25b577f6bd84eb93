/*
 * Runs the scan screen on Robolectric's shadow camera. The test fires the surface callbacks by
 * hand, then show() feeds a preview frame carrying a QR code, and each code's started screen and
 * extras are checked. A coupon code leaves the scanner running, the album button starts a pick
 * from external images, and an order code then ends the scan screen.
 */
package com.telvavio.yuyueba.app.ui.scan;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvavio.yuyueba.app.ui.business.HxOrderDetailActivity;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.SacnQuanResultActivity;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

import common.scan.camera.CameraManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Codes shown to the camera lead to the coupon check, then, the scan screen still scanning, to the order write-off; 相册 opens the album. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @Test
    public void couponThenOrderCode() throws Exception {
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        // A Robolectric surface is never created on its own, so every registered callback is told
        // it was, letting the screen's surface setup run.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(capture.m_SurfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        show("quan://C123");
        Intent coupon = Member.next(capture, SacnQuanResultActivity.class);
        assertEquals("C123", coupon.getStringExtra("couponVerificationCode"));
        // the camera opened again after the code: no "相机打开出错" dialog, and the screen reads the next code
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Touch.tap(capture.tvRight);
        Intent album = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());

        // This second code is decoded only because scanning resumed after the first.
        show("hxm://NO2024");
        Intent order = Member.next(capture, HxOrderDetailActivity.class);
        assertEquals("NO2024", order.getStringExtra("orderNumber"));
        // After an order code the scan screen finishes, unlike after the coupon code.
        assertTrue(capture.isFinishing());
    }

    /** Hands the open camera one preview frame (NV21) showing the text as a QR code. */
    private static void show(String text) throws Exception {
        // The QR code is drawn at the camera's own resolution, so it fills the whole frame the
        // decoder reads.
        Point size = CameraManager.get().getCameraResolution();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.x, size.y);
        // NV21 holds a full luma plane followed by two chroma channels at a quarter of the pixels
        // each, so bytes = w*h*3/2; a 4x2 frame needs 8 + 4 = 12.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // 128 is neutral chroma, leaving the picture grey-scale; the luma bytes are overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.y; y++) {
            for (int x = 0; x < size.x; x++) {
                // Dark QR modules become luma 0, light ones 255.
                frame[y * size.x + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback the screen registered; idle then runs any
        // main-looper work queued meanwhile, such as starting the next screen.
        shadowOf(CameraManager.get().camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
