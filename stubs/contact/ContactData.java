// Stand-in for ML Kit's Barcode.ContactInfo: name, addresses, emails, phones, urls, organization, title.
package contact;

import barcode.AddressInfo;
import barcode.EmailAddress;
import barcode.PhoneNumber;
import java.util.ArrayList;
import java.util.List;
import records.FieldRecord;

public class ContactData {
    public final FieldRecord name;
    public final ArrayList<AddressInfo> addresses;
    public final ArrayList<EmailAddress> emails;
    public final ArrayList<PhoneNumber> phones;
    public final List<String> urls;
    public final String organization;
    public final String title;

    public ContactData(FieldRecord name, ArrayList<AddressInfo> addresses, ArrayList<EmailAddress> emails,
            ArrayList<PhoneNumber> phones, List<String> urls, String organization, String title) {
        this.name = name;
        this.addresses = addresses;
        this.emails = emails;
        this.phones = phones;
        this.urls = urls;
        this.organization = organization;
        this.title = title;
    }
}
