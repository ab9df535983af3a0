// Stand-in for ML Kit's Barcode.Email: address, subject, body and type (0 unknown, 1 work, 2 home).
package barcode;

public class EmailAddress {
    public final String address;
    public final String subject;
    public final String body;
    public final int type;

    public EmailAddress(String address, String subject, String body, int type) {
        this.address = address;
        this.subject = subject;
        this.body = body;
        this.type = type;
    }
}
