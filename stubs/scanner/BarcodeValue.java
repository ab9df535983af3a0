// Stand-in for ML Kit's barcode value: parsed by ZXing.
package scanner;

import barcode.AddressInfo;
import barcode.DateTimeInfo;
import barcode.EmailAddress;
import barcode.GeoCoordinates;
import barcode.PhoneNumber;
import barcode.SmsContent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import contact.ContactData;
import holders.UrlPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import network.WifiInfo;
import records.FieldRecord;

public class BarcodeValue {
    // vCard "N:" or "N;params:" line: family;given;additional;prefix;suffix.
    private static final Pattern VCARD_N = Pattern.compile("(?im)^N(?:;[^:\r\n]*)?:(.*)$");
    // MECARD "N:" field, which ends at the next ';'.
    private static final Pattern MECARD_N = Pattern.compile("(?:^MECARD:|;)N:([^;]*)");
    // iCalendar "STATUS:" line.
    private static final Pattern STATUS = Pattern.compile("(?im)^STATUS(?:;[^:\r\n]*)?:(.*)$");

    private final String rawValue;
    private final ParsedResult parsed;

    public BarcodeValue(String rawValue) {
        this.rawValue = rawValue;
        // Every value is parsed as if it came from a QR code, whatever its real format. ZXing's
        // product and ISBN parsers need UPC or EAN formats, so they never match.
        this.parsed = ResultParser.parseResult(new Result(rawValue, null, null, BarcodeFormat.QR_CODE));
    }

    public int getValueType() {
        return switch (parsed.getType()) {
            case ADDRESSBOOK -> 1;
            case EMAIL_ADDRESS -> 2;
            case TEL -> 4;
            case SMS -> 6;
            case URI -> 8;
            case WIFI -> 9;
            case GEO -> 10;
            case CALENDAR -> 11;
            // ML Kit's ISBN (3), product (5) and driver's license (12) types never occur here.
            // Such content comes out as text (7).
            default -> 7;
        };
    }

    public String getRawValue() {
        return rawValue;
    }

    public ContactData getContact() {
        if (!(parsed instanceof AddressBookParsedResult c)) {
            return null;
        }
        ArrayList<AddressInfo> addresses = new ArrayList<>();
        String[] a = c.getAddresses();
        for (int i = 0; a != null && i < a.length; i++) {
            addresses.add(new AddressInfo(a[i].split("\n+"), workOrHome(type(c.getAddressTypes(), i))));
        }
        ArrayList<EmailAddress> emails = new ArrayList<>();
        String[] e = c.getEmails();
        for (int i = 0; e != null && i < e.length; i++) {
            emails.add(new EmailAddress(e[i], "", "", workOrHome(type(c.getEmailTypes(), i))));
        }
        ArrayList<PhoneNumber> phones = new ArrayList<>();
        String[] p = c.getPhoneNumbers();
        for (int i = 0; p != null && i < p.length; i++) {
            String t = type(c.getPhoneTypes(), i);
            int kind = t.contains("FAX") ? 3 : t.contains("CELL") || t.contains("MOBILE") ? 4 : workOrHome(t);
            phones.add(new PhoneNumber(p[i], kind));
        }
        List<String> urls = c.getURLs() == null ? new ArrayList<>() : Arrays.asList(c.getURLs());
        return new ContactData(personName(c), addresses, emails, phones, urls, c.getOrg(), c.getTitle());
    }

    public EmailAddress getEmail() {
        if (!(parsed instanceof EmailAddressParsedResult e)) {
            return null;
        }
        String to = e.getTos() == null || e.getTos().length == 0 ? "" : e.getTos()[0];
        return new EmailAddress(to, e.getSubject(), e.getBody(), 0);
    }

    public PhoneNumber getPhone() {
        return parsed instanceof TelParsedResult t ? new PhoneNumber(t.getNumber(), 0) : null;
    }

    public SmsContent getSms() {
        return parsed instanceof SMSParsedResult s ? new SmsContent(s.getBody(), s.getNumbers()[0]) : null;
    }

    public UrlPair getUrl() {
        return parsed instanceof URIParsedResult u ? new UrlPair(u.getURI(), u.getTitle()) : null;
    }

    public WifiInfo getWifi() {
        if (!(parsed instanceof WifiParsedResult w)) {
            return null;
        }
        String enc = orEmpty(w.getNetworkEncryption()).toUpperCase(Locale.ROOT);
        int type = enc.isEmpty() || enc.equals("NOPASS") ? 1
                : enc.startsWith("WPA") || enc.startsWith("SAE") ? 2
                : enc.equals("WEP") ? 3 : 0;
        return new WifiInfo(type, w.getSsid(), w.getPassword());
    }

    public GeoCoordinates getGeo() {
        return parsed instanceof GeoParsedResult g ? new GeoCoordinates(g.getLatitude(), g.getLongitude()) : null;
    }

    public FieldRecord getCalendar() {
        if (!(parsed instanceof CalendarParsedResult c)) {
            return null;
        }
        Matcher m = STATUS.matcher(rawValue);
        String status = m.find(rawValue.indexOf("BEGIN:VEVENT")) ? m.group(1).trim() : "";
        DateTimeInfo start = dateTime(c.getStartTimestamp(), c.isStartAllDay());
        DateTimeInfo end = c.getEndTimestamp() < 0 ? null : dateTime(c.getEndTimestamp(), c.isEndAllDay());
        return new FieldRecord(orEmpty(c.getSummary()), orEmpty(c.getDescription()), orEmpty(c.getLocation()),
                orEmpty(c.getOrganizer()), status, start, end);
    }

    // Name parts come from the raw N field, laid out as vCard's family;given;additional;prefix;suffix.
    // MECARD "N:last,first" gives last and first; without a comma the whole value is the first name,
    // as a name like "Sean Owen" or "山田太郎" cannot be split safely (the formatted name has it too).
    private FieldRecord personName(AddressBookParsedResult c) {
        String[] n = {};
        if (rawValue.startsWith("MECARD:")) {
            Matcher m = MECARD_N.matcher(rawValue);
            if (m.find()) {
                String[] lastFirst = m.group(1).split(",", 2);
                n = lastFirst.length == 2 ? lastFirst : new String[] {"", lastFirst[0]};
            }
        } else {
            Matcher m = VCARD_N.matcher(rawValue);
            if (m.find()) {
                n = m.group(1).split(";", -1);
            }
        }
        String formatted = c.getNames() == null ? "" : c.getNames()[0];
        return new FieldRecord(part(n, 1), formatted, part(n, 0), part(n, 2), part(n, 3),
                orEmpty(c.getPronunciation()), part(n, 4));
    }

    // ZXing gives a date-only value as midnight GMT, so it is read in GMT to keep its day everywhere.
    private static DateTimeInfo dateTime(long millis, boolean allDay) {
        Calendar c = Calendar.getInstance(allDay ? TimeZone.getTimeZone("GMT") : TimeZone.getDefault(), Locale.ROOT);
        c.setTimeInMillis(millis);
        return new DateTimeInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                allDay ? -1 : c.get(Calendar.HOUR_OF_DAY), allDay ? -1 : c.get(Calendar.MINUTE),
                allDay ? -1 : c.get(Calendar.SECOND), allDay);
    }

    private static String type(String[] types, int i) {
        return types == null ? "" : orEmpty(types[i]).toUpperCase(Locale.ROOT);
    }

    private static int workOrHome(String type) {
        return type.contains("WORK") ? 1 : type.contains("HOME") ? 2 : 0;
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
