// Stand-in for ML Kit's barcode scanner: decodes every barcode in a camera frame with ZXing.
package scanner;

import androidx.camera.core.ImageProxy;

import barcode.ScannedBarcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner {
    /**
     * Decodes on the calling thread, returns a finished task and keeps only the text, not the
     * format or bounds. ML Kit detects asynchronously.
     */
    public Task<List<ScannedBarcode>> process(ImageProxy image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] luminance = new byte[buffer.remaining()];
        buffer.get(luminance);
        int width = image.getWidth();
        int height = image.getHeight();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
        List<ScannedBarcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap)) {
                barcodes.add(new ScannedBarcode(new BarcodeValue(result.getText())));
            }
        } catch (NotFoundException e) {
            // A frame without a barcode gives an empty list.
        }
        return Tasks.forResult(barcodes);
    }
}
