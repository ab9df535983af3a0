// Stand-in for ML Kit's Barcode.Phone: number and type (0 unknown, 1 work, 2 home, 3 fax, 4 mobile).
package barcode;

public class PhoneNumber {
    public final String number;
    public final int type;

    public PhoneNumber(String number, int type) {
        this.number = number;
        this.type = type;
    }
}
