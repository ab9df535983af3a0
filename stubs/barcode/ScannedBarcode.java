// Stand-in for ML Kit's Barcode: holds the scanned value.
package barcode;

import scanner.BarcodeValue;

public class ScannedBarcode {
    public final BarcodeValue value;

    public ScannedBarcode(BarcodeValue value) {
        this.value = value;
    }
}
