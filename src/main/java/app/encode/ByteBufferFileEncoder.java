/*
 * Writes a Glide ByteBuffer to a file so Glide can cache it on disk, and also carries a barcode
 * hook and a layout hook. The int constructor only records kind. The Context constructor fixes
 * kind at 7 and stores the device's ANDROID_ID in ApiConfig.macAddress, with colons removed and
 * lowercased, for use by request signing. encode reports a failed write through its boolean result
 * instead of throwing.
 */
package app.encode;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import app.barcode.BarcodeWriter;
import app.config.ApiConfig;
import app.layout.LayoutItem;
import app.text.StringOps;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public class ByteBufferFileEncoder implements Encoder, BarcodeWriter {

    /**
     * Chooses the branch in encodeBarcode: kind 4 has its own messages, and every other value
     * falls to the default.
     */
    public final int kind;

    public ByteBufferFileEncoder(int kind) {
        this.kind = kind;
    }

    public ByteBufferFileEncoder(Context context) {
        this.kind = 7;
        Intrinsics.checkNotNullParameter(context, "context");
        // Reading the instance initializes the config.
        ApiConfig config = ApiConfig.INSTANCE;
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId, "macAddress");
        // Colons are removed before lowercasing, so a value like AB:CD is stored as abcd.
        String lowerCase = StringOps.replace(androidId, ":", "").toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        ApiConfig.macAddress = lowerCase;
    }


    @Override
    public final boolean encode(Object obj, File file, Options options) {
        boolean written;
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            written = true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            written = false;
        }
        return written;
    }

    @Override
    public final BitMatrix encodeBarcode(String contents, BarcodeFormat format) {

        BarcodeFormat qrCode = BarcodeFormat.QR_CODE;

        // Every branch throws IllegalArgumentException; only kind 4 with empty contents reports
        // the empty input.
        switch (kind){
            case 4:
                if (!contents.isEmpty()) {
                    throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + qrCode);
                }
                throw new IllegalArgumentException("Found empty contents");
            default:
                throw new IllegalArgumentException("Can only encode PDF_417, but got " + qrCode);
        }
    }

    public void layoutSize(LayoutItem item, float containerWidth, float containerHeight) {
        throw null;
    }
}
