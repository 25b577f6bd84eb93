/*
 * Decodes camera frames one at a time on the main looper until a code is read or the loop is
 * stopped. The constructor sets the reader's hints, starts the preview and asks for the first
 * frame. Each frame comes back as MSG_DECODE, and then either the result is re-posted to this
 * handler as MSG_DECODE_SUCCEEDED or another frame is requested. The CameraManager singleton must
 * already be set up with its camera open before construction, since its preview calls do nothing
 * otherwise.
 */
package common.scan.capture;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telvavio.yuyueba.app.ui.scan.CaptureActivity;

import common.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan loop of CaptureActivity: starts the preview, takes one frame at a time, decodes it
 * with ZXing inside the screen's crop rect (the frame turned to portrait) and gives a read code to
 * the screen, or asks for the next frame. The decode mode picks the formats: 0x100 bar codes,
 * 0x200 QR codes, 0x300 both.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * These are bit flags tested with &, so mode 0x300 adds both lists, and a mode with neither
     * bit leaves the format list empty.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    public static final int MSG_DECODE = 1;
    public static final int MSG_DECODE_SUCCEEDED = 2;

    public final CaptureActivity activity;
    public final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Gates message handling and frame requests. quitSynchronously clears it so that a frame
     * arriving later is dropped.
     */
    public boolean running;

    public CaptureActivityHandler(CaptureActivity activity, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        running = true;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == MSG_DECODE) {
            Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
            if (result != null) {
                // The result is sent as a message instead of a direct call, so quitSynchronously
                // can still remove it before the screen sees it.
                obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                // Each preview callback is one-shot, so the loop only goes on by asking again
                // here.
                restartPreviewAndDecode();
            }
        } else if (message.what == MSG_DECODE_SUCCEEDED) {
            activity.handleDecodeResult((Result) message.obj);
        }
    }

    /** Turns the landscape NV21 frame to portrait and reads a code in the crop rect. */
    public Result decode(byte[] data, int width, int height) {
        // Only the Y plane is copied. Pixel (x, y) moves to row x, column height-1-y of a frame
        // that is height wide. For a 4x2 frame, (3, 1) goes to index 3*2+2-1-1 = 6, which is row
        // 3, column 0.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Rect rect = activity.getCropRect();
        Rect frame = new Rect(0, 0, height, width);
        // A crop rect that is missing, empty or not inside the portrait frame falls back to the
        // whole frame.
        if (rect == null || rect.isEmpty() || !frame.contains(rect)) {
            rect = frame;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                rect.left, rect.top, rect.width(), rect.height(), false);
        try {
            return reader.decodeWithState(new com.google.zxing.BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure, so reader state never carries into the next frame.
            reader.reset();
        }
    }

    public void restartPreviewAndDecode() {
        if (running) {
            CameraManager.get().requestPreviewFrame(this, MSG_DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        removeMessages(MSG_DECODE);
        removeMessages(MSG_DECODE_SUCCEEDED);
    }
}
