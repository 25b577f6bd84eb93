/*
 * Renders a string as a QR code with ZXing and writes it to a JPEG file, optionally with a logo
 * drawn over its centre. saveQrCode encodes the text into a BitMatrix and paints it black on white
 * into an RGB_565 bitmap. It then passes that bitmap and the logo through overlayCenter and
 * compresses the result at quality 100 to the given path. A null from overlayCenter means nothing
 * is written and false is returned.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    public static Bitmap overlayCenter(Bitmap QRCode, Bitmap biaozhi) {

        if (null == QRCode) {
            return null;
        }

        if (null == biaozhi) {
            return QRCode;
        }

        //二维码尺寸
        int qrCodeWidth = QRCode.getWidth();
        int qrCodeHeigth = QRCode.getHeight();

        //标识尺寸
        int biaozhiWidth = biaozhi.getWidth();
        int biaozhiHeight = biaozhi.getHeight();

        // A zero-sized QR bitmap gives null, while a null or zero-sized logo returns the QR bitmap
        // unchanged.
        if (0 == qrCodeWidth || 0 == qrCodeHeigth) {
            return null;
        }

        if (0 == biaozhiWidth || 0 == biaozhiHeight) {
            return QRCode;
        }

        //二维码与标识的比例
        float multiples = 4f;

        //缩放比例
        float sx = qrCodeWidth * 1.0f / multiples / biaozhiWidth;

        //新位图
        Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeigth, Bitmap.Config.RGB_565);


        try {
            //创画布
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(QRCode, 0, 0, null);

            // sx scales the logo to a quarter of the QR width, and scaling about the centre keeps
            // it centred. For example, a 400 px code and a 200 px logo give sx = 0.5: the logo is
            // drawn from 100 to 300 and lands on 150 to 250, which is 100 px wide. Height uses the
            // same factor, so the logo keeps its aspect.
            canvas.scale(sx, sx, qrCodeWidth / 2, qrCodeHeigth / 2);

            canvas.drawBitmap(biaozhi, (qrCodeWidth - biaozhiWidth) / 2, (qrCodeHeigth - biaozhiHeight) / 2, null);


            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure turns the result into null, which saveQrCode treats as nothing
            // to save.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;

    }


    /**
     * @param url                     要生成的二维码的地址
     * @param w                       二维码的宽度
     * @param h                       二维码的高度
     * @param logo                    二维码中间的logo
     * @param fil_path_save_file_name 文件保存路径
     * @return 二维码生成是否成功
     */
    public static boolean saveQrCode(String url, int w, int h, Bitmap logo, String fil_path_save_file_name) {

        boolean isSuccess = false;
        // Null or empty text returns false before any encoding.
        if(null==url||"".equals(url)){
            return false;
        }

        try {

            //配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H can recover the most damaged modules, and the centre logo overwrites some of
            // them.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置容错级别，高
            hst.put(EncodeHintType.MARGIN, 0);//设置空白的margin

            //生成二维码位矩阵
            BitMatrix bm = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, w, h, hst);
            int[] pixels = new int[w * h];

            for (int i = 0; i < h; i++) {

                for (int j = 0; j < w; j++) {

                    // BitMatrix.get takes (x, y), so j is the column and i the row, and pixels is
                    // filled row by row at index i * w + j. For example, with w = 300, point (5,
                    // 2) lands at index 605.
                    if (bm.get(j, i)) {
                        pixels[i * w + j] = Color.BLACK;
                    } else {
                        pixels[i * w + j] = Color.WHITE;
                    }
                }
            }

            //画图
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            if (null != logo) {
                bitmap = overlayCenter(bitmap, logo);
            }

            //写到文件中
            if (null != bitmap) {
                try (FileOutputStream fos = new FileOutputStream(fil_path_save_file_name)) {
                    // isSuccess becomes true only when compress reports success;
                    // try-with-resources closes the stream either way.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        isSuccess = true;
                    }
                }
            }

        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }
}
