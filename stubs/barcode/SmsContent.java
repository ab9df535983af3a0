// Stand-in for ML Kit's Barcode.Sms: message body and phone number.
package barcode;

public class SmsContent {
    public final String message;
    public final String phoneNumber;

    public SmsContent(String message, String phoneNumber) {
        this.message = message;
        this.phoneNumber = phoneNumber;
    }
}
