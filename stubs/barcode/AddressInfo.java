// Stand-in for ML Kit's Barcode.Address: lines and type (0 unknown, 1 work, 2 home).
package barcode;

public class AddressInfo {
    public final String[] addressLines;
    public final int type;

    public AddressInfo(String[] addressLines, int type) {
        this.addressLines = addressLines;
        this.type = type;
    }
}
