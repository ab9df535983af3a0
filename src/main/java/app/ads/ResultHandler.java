/*
 * Turns a list of scan results into a launch of the result screen, and shows a loaded interstitial
 * ad at the same time. A ResultHandler built with kind 0 only passes the list on to the handler
 * held by a ResultOwner. Any other kind treats its target as the MainActivity and handles the list
 * itself. For a single result, the value type picks which typed payload is built from the barcode
 * value; that payload is attached to an Intent beside the type and the raw text. The intent is
 * launched only while the activity's scanMode is 1, and that shared value is lowered by one before
 * each launch, so it gates which results open a screen.
 */
package app.ads;

import adlog.AdLogger;

import android.content.Intent;
import android.os.RemoteException;

import barcode.AddressInfo;
import barcode.DateTimeInfo;
import barcode.EmailAddress;
import barcode.GeoCoordinates;
import barcode.PhoneNumber;
import barcode.ScannedBarcode;
import barcode.SmsContent;

import com.google.ads.mediation.InterstitialContentCallback;
import com.google.android.gms.internal.ads.InterstitialAdImpl;

import contact.ContactData;

import holders.ResultOwner;
import holders.UrlPair;

import interstitial.FullscreenAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import jp.welmelin.barcodereader.MainActivity;
import jp.welmelin.barcodereader.ResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import launcher.IntentLauncher;

import network.WifiInfo;

import records.FieldRecord;

import remote.ContentCallbackProxy;
import remote.RemoteAdService;

import scanner.BarcodeValue;

/**
 * A Kotlin one-argument function object whose invoke branches on kind and casts target to the type
 * that branch expects. A kind and a target must be paired to match: kind 0 goes with a
 * ResultOwner, and any other kind goes with a MainActivity. Otherwise the cast in invoke fails
 * with ClassCastException.
 */
public final class ResultHandler implements Function1 {
    /**
     * Branch selector read on every invoke. A value of 0 means forward the list, and any other
     * value means handle the results in the activity.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. It is held as Object and cast inside invoke, so its
     * real type is checked only when a result arrives.
     */
    public final Object target;

    /**
     * Stores both values as given, without checking them. A target that does not fit its kind
     * shows up only later, as a cast failure when invoke runs.
     */
    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always returns Unit.INSTANCE. All the work is done through side effects on the target.
     */
    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        Object owner = this.target;
        // Only kind 0 is tested explicitly. Every other kind, not just 1, falls through to the
        // activity branch.
        switch (this.kind) {
            case 0:
                // Forwards the list to the handler held by the owner
                List list = (List) argument;
                ResultOwner resultOwner = (ResultOwner) owner;
                // The owner's handler field is cast to ResultHandler, so the forwarded call runs
                // that handler's own kind branch with the same list. If that handler were also
                // kind 0, the forwarding would repeat through its own owner.
                ResultHandler handler = (ResultHandler) resultOwner.handler;
                handler.invoke(list);
                return unit;
            default:
                // The element type is not checked by this cast. Each element is treated as a
                // ScannedBarcode only when it is read.
                List<? extends ScannedBarcode> barcodes = (List) argument;
                MainActivity mainActivity = (MainActivity) owner;
                // Only a list of exactly one result is handled. An empty list or a list of several
                // results falls through to the return: no intent is built, nothing is launched and
                // scanMode is left as it was.
                if (barcodes.size() == 1) {
                    ScannedBarcode scannedBarcode = barcodes.get(0);
                    Intent intent = new Intent(mainActivity, ResultActivity.class);
                    // The numeric value type both selects the switch case below and travels in the
                    // intent, so the receiving screen can tell which payload key to read.
                    int valueType = scannedBarcode.value.getValueType();
                    intent.putExtra("valueType", valueType);
                    // Shared slot for the single optional second string that some cases fill: the
                    // contact title, the SMS phone number, the URL title, the Wi-Fi password or
                    // the calendar's seventh field. It starts empty, so a missing field is passed
                    // on as an empty string, and since only one case runs per call no value
                    // carries over between cases.
                    String text = "";
                    BarcodeValue barcodeValue = scannedBarcode.value;
                    // The raw text is attached for every value type. Types with no case below
                    // carry only valueType and rawValue.
                    intent.putExtra("rawValue", barcodeValue.getRawValue());
                    // Each case rereads its section of the barcode value through its getter and
                    // replaces a null section or a null scalar field with a default, either an
                    // empty string or 0. A missing section therefore still yields a payload made
                    // of defaults, rather than leaving the extra out.
                    switch (valueType) {
                        case 1:
                            FieldRecord personName;
                            String namePart;
                            String contactText;
                            ContactData contactInfo = barcodeValue.getContact();
                            // Each name part is read from a positional field of the contact's name
                            // record (sixth, second, eighth, seventh, fourth, third, ninth) and
                            // mapped to the locals as written. A part becomes an empty string when
                            // the contact, the name record or that field is null. For example, a
                            // contact with no name record yields seven empty strings.
                            String middleName = (contactInfo == null || (personName = contactInfo.name) == null || (namePart = (String) personName.sixth) == null) ? "" : namePart;
                            ContactData contactInfo2 = barcodeValue.getContact();
                            String firstName = (contactInfo2 == null || (personName = contactInfo2.name) == null || (namePart = (String) personName.second) == null) ? "" : namePart;
                            ContactData contactInfo3 = barcodeValue.getContact();
                            String pronunciation = (contactInfo3 == null || (personName = contactInfo3.name) == null || (namePart = (String) personName.eighth) == null) ? "" : namePart;
                            ContactData contactInfo4 = barcodeValue.getContact();
                            String prefix = (contactInfo4 == null || (personName = contactInfo4.name) == null || (namePart = (String) personName.seventh) == null) ? "" : namePart;
                            ContactData contactInfo5 = barcodeValue.getContact();
                            String lastName = (contactInfo5 == null || (personName = contactInfo5.name) == null || (namePart = (String) personName.fourth) == null) ? "" : namePart;
                            ContactData contactInfo6 = barcodeValue.getContact();
                            String formattedName = (contactInfo6 == null || (personName = contactInfo6.name) == null || (namePart = (String) personName.third) == null) ? "" : namePart;
                            ContactData contactInfo7 = barcodeValue.getContact();
                            String suffix = (contactInfo7 == null || (personName = contactInfo7.name) == null || (namePart = (String) personName.ninth) == null) ? "" : namePart;
                            // The name parts go to the payload in PersonNameData's own order.
                            PersonNameData personNamePayload = new PersonNameData(firstName, formattedName, lastName, middleName, prefix, pronunciation, suffix);

                            // Each contact address is copied into an AddressSerialize that keeps
                            // its type and its array of lines. The list stays empty when the
                            // barcode has no contact.
                            ArrayList addressList = new ArrayList();
                            ContactData contactInfo8 = barcodeValue.getContact();
                            if (contactInfo8 != null) {
                                for (AddressInfo addressInfo : contactInfo8.addresses) {
                                    String[] addressLines = addressInfo.addressLines;
                                    int addressType = addressInfo.type;
                                    AddressSerialize serialize = new AddressSerialize(addressType, addressLines);
                                    addressList.add(serialize);
                                }
                            }
                            ArrayList emailList = new ArrayList();

                            ContactData contactInfo9 = barcodeValue.getContact();
                            if (contactInfo9 != null) {
                                // Builds one EmailPayload per contact email, passing address,
                                // type, subject and body in the constructor's order.
                                for (EmailAddress emailAddress : contactInfo9.emails) {
                                    String address = String.valueOf(emailAddress.address);
                                    String subject = String.valueOf(emailAddress.subject);
                                    String body = String.valueOf(emailAddress.body);
                                    int emailType = emailAddress.type;
                                    EmailPayload payload = new EmailPayload(address, emailType, subject, body);
                                    emailList.add(payload);
                                }
                            }

                            ArrayList phoneList = new ArrayList();
                            ContactData contactInfo10 = barcodeValue.getContact();
                            if (contactInfo10 != null) {
                                // Builds one PhoneSerialize per contact phone, with its number and
                                // type.
                                for (PhoneNumber phoneNumber : contactInfo10.phones) {
                                    String number = String.valueOf(phoneNumber.number);
                                    int phoneType = phoneNumber.type;
                                    PhoneSerialize phoneSerialize = new PhoneSerialize(number, phoneType);
                                    phoneList.add(phoneSerialize);
                                }
                            }

                            // URLs are copied one string at a time. A missing contact and a null
                            // url list both leave this list empty.
                            ArrayList urlList = new ArrayList();
                            ContactData contactInfo11 = barcodeValue.getContact();
                            if (contactInfo11 != null) {
                                List<String> urls = contactInfo11.urls;
                                if (urls != null) {
                                    for (String urlText : urls) {
                                        urlList.add(urlText);
                                    }
                                }
                            }

                            ContactData contactInfo12 = barcodeValue.getContact();
                            // Organization and title each default to an empty string. The title
                            // goes into the shared text slot, which is still empty at this point.
                            String organization = (contactInfo12 == null || (contactText = contactInfo12.organization) == null) ? "" : contactText;
                            ContactData contactInfo13 = barcodeValue.getContact();
                            if (contactInfo13 != null && (contactText = contactInfo13.title) != null) {
                                text = contactText;
                            }

                            // The contact payload bundles the name, the three typed lists, the URL
                            // list and the two strings under one extra. An empty list still goes
                            // into the payload.
                            ContactInfoPayload contactInfoPayload = new ContactInfoPayload(personNamePayload, addressList, phoneList, emailList, organization, text, urlList);
                            intent.putExtra("ContactInfo", contactInfoPayload);
                            break;
                        case 2:
                            String emailField;
                            EmailAddress email = barcodeValue.getEmail();
                            // Address, body and subject each fall back to an empty string, and the
                            // type falls back to 0, when the email section or that field is null.
                            // The payload takes them as address, type, subject, body.
                            String emailAddressValue = (email == null || (emailField = email.address) == null) ? "" : emailField;
                            EmailAddress email2 = barcodeValue.getEmail();
                            String emailBody = (email2 == null || (emailField = email2.body) == null) ? "" : emailField;
                            EmailAddress email3 = barcodeValue.getEmail();
                            String emailSubject = (email3 == null || (emailField = email3.subject) == null) ? "" : emailField;
                            EmailAddress email4 = barcodeValue.getEmail();
                            int emailKind = email4 != null ? email4.type : 0;
                            EmailPayload emailPayload = new EmailPayload(emailAddressValue, emailKind, emailSubject, emailBody);
                            intent.putExtra("Email", emailPayload);
                            break;
                        case 4:
                            String phoneField;
                            PhoneNumber phone2 = barcodeValue.getPhone();
                            // A missing phone section produces a payload with an empty number and
                            // type 0 rather than leaving the extra out.
                            String phoneNumberValue = (phone2 == null || (phoneField = phone2.number) == null) ? "" : phoneField;
                            PhoneNumber phone3 = barcodeValue.getPhone();
                            int phoneKind = phone3 != null ? phone3.type : 0;
                            PhoneSerialize phonePayload = new PhoneSerialize(phoneNumberValue, phoneKind);
                            intent.putExtra("Phone", phonePayload);
                            break;
                        case 6:
                            String smsField;
                            SmsContent sms = barcodeValue.getSms();
                            // The message keeps its own local, while the phone number goes into
                            // the shared text slot. SmsPayload receives the message first and the
                            // number second.
                            String message = (sms == null || (smsField = sms.message) == null) ? "" : smsField;
                            SmsContent sms2 = barcodeValue.getSms();
                            if (sms2 != null && (smsField = sms2.phoneNumber) != null) {
                                text = smsField;
                            }
                            SmsPayload smsPayload = new SmsPayload(message, text);
                            intent.putExtra("SMS", smsPayload);
                            break;
                        case 8:
                            String urlField;
                            UrlPair url = barcodeValue.getUrl();
                            // The URL keeps its own local, while the title goes into the shared
                            // text slot. UrlPayload receives the URL first and the title second.
                            String urlValue = (url == null || (urlField = url.url) == null) ? "" : urlField;
                            UrlPair url2 = barcodeValue.getUrl();
                            if (url2 != null && (urlField = url2.title) != null) {
                                text = urlField;
                            }
                            UrlPayload urlPayload = new UrlPayload(urlValue, text);
                            intent.putExtra("URL", urlPayload);
                            break;
                        case 9:
                            String wifiField;
                            WifiInfo wifi = barcodeValue.getWifi();
                            // The encryption type defaults to 0, and the SSID and the password (in
                            // the shared slot) default to empty strings. WifiPayload takes SSID,
                            // encryption type, password.
                            int encryptionType = wifi != null ? wifi.encryptionType : 0;
                            WifiInfo wifi2 = barcodeValue.getWifi();
                            String ssid = (wifi2 == null || (wifiField = wifi2.ssid) == null) ? "" : wifiField;
                            WifiInfo wifi3 = barcodeValue.getWifi();
                            if (wifi3 != null && (wifiField = wifi3.password) != null) {
                                text = wifiField;
                            }
                            WifiPayload wifiPayload = new WifiPayload(ssid, encryptionType, text);
                            intent.putExtra("WIFI", wifiPayload);
                            break;
                        case 10:
                            GeoCoordinates geo = barcodeValue.getGeo();
                            // Latitude and longitude each default to 0.0 when the section is
                            // missing. A missing geo section is therefore sent as coordinates 0, 0
                            // instead of being left out.
                            double lat = geo != null ? geo.lat : 0.0d;
                            GeoCoordinates geo2 = barcodeValue.getGeo();
                            double lng = geo2 != null ? geo2.lng : 0.0d;
                            GeoPayload geoPayload = new GeoPayload();
                            geoPayload.lat = lat;
                            geoPayload.lng = lng;
                            intent.putExtra("GEO", geoPayload);
                            break;
                        case 11:
                            DateTimeInfo dateTime;
                            String eventField;
                            FieldRecord event = barcodeValue.getCalendar();
                            // The calendar record's eighth field holds the start DateTimeInfo and
                            // its ninth field holds the end. Each side's Calendar comes from
                            // Calendar.getInstance, and the default time zone is passed explicitly
                            // only when that DateTimeInfo exists and is not flagged all-day.
                            Calendar startCalendar = (event == null || (dateTime = (DateTimeInfo) event.eighth) == null || dateTime.allDay) ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getDefault());
                            FieldRecord event2 = barcodeValue.getCalendar();
                            Calendar endCalendar = (event2 == null || (dateTime = (DateTimeInfo) event2.ninth) == null || dateTime.allDay) ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getDefault());
                            // A value of -1 marks a start that could not be built. It is replaced
                            // only when year, month and day are all present, meaning none of them
                            // is -1; a part reads as -1 also when the record or field is null.
                            long startMillis = -1;
                            FieldRecord event3 = barcodeValue.getCalendar();
                            // Without a full time of day only the date is used; without a full date the time stays -1
                            startTime:
                            if (((event3 == null || (dateTime = (DateTimeInfo) event3.eighth) == null) ? -1 : dateTime.year) != -1) {
                                FieldRecord event4 = barcodeValue.getCalendar();
                                if (((event4 == null || (dateTime = (DateTimeInfo) event4.eighth) == null) ? -1 : dateTime.month) != -1) {
                                    FieldRecord event5 = barcodeValue.getCalendar();
                                    if (((event5 == null || (dateTime = (DateTimeInfo) event5.eighth) == null) ? -1 : dateTime.day) != -1) {
                                        FieldRecord event6 = barcodeValue.getCalendar();
                                        if (((event6 == null || (dateTime = (DateTimeInfo) event6.eighth) == null) ? -1 : dateTime.hour) != -1) {
                                            FieldRecord event7 = barcodeValue.getCalendar();
                                            if (((event7 == null || (dateTime = (DateTimeInfo) event7.eighth) == null) ? -1 : dateTime.minute) != -1) {
                                                FieldRecord event8 = barcodeValue.getCalendar();
                                                if (((event8 == null || (dateTime = (DateTimeInfo) event8.eighth) == null) ? -1 : dateTime.second) != -1) {
                                                    FieldRecord event9 = barcodeValue.getCalendar();
                                                    // The fallbacks 1900, 1, 1, 0, 0 and 0 stand in for
                                                    // a missing record or field. For example, month 12,
                                                    // day 31, hour 23, minute 59 and second 0 lead to
                                                    // set(year, 11, 31, 23, 59, 0).
                                                    int startYear = (event9 == null || (dateTime = (DateTimeInfo) event9.eighth) == null) ? 1900 : dateTime.year;
                                                    FieldRecord event10 = barcodeValue.getCalendar();
                                                    int startMonth = (event10 == null || (dateTime = (DateTimeInfo) event10.eighth) == null) ? 1 : dateTime.month;
                                                    // Calendar months count from 0, so the scanned month
                                                    // is shifted down by one: month 1 becomes index 0
                                                    // and month 12 becomes index 11.
                                                    int startMonthIndex = startMonth - 1;
                                                    FieldRecord event11 = barcodeValue.getCalendar();
                                                    int startDay = (event11 == null || (dateTime = (DateTimeInfo) event11.eighth) == null) ? 1 : dateTime.day;
                                                    FieldRecord event12 = barcodeValue.getCalendar();
                                                    int startHour = (event12 == null || (dateTime = (DateTimeInfo) event12.eighth) == null) ? 0 : dateTime.hour;
                                                    FieldRecord event13 = barcodeValue.getCalendar();
                                                    int startMinute = (event13 == null || (dateTime = (DateTimeInfo) event13.eighth) == null) ? 0 : dateTime.minute;
                                                    FieldRecord event14 = barcodeValue.getCalendar();
                                                    int startSecond = (event14 == null || (dateTime = (DateTimeInfo) event14.eighth) == null) ? 0 : dateTime.second;
                                                    // The six-argument set applies the scanned time of
                                                    // day as well as the date. getTimeInMillis then
                                                    // gives the start as epoch milliseconds.
                                                    startCalendar.set(startYear, startMonthIndex, startDay, startHour, startMinute, startSecond);
                                                    startMillis = startCalendar.getTimeInMillis();
                                                    // Leaving the labeled block skips the date-only path
                                                    // below. That path runs when the date is complete
                                                    // but the hour, minute or second is -1.
                                                    break startTime;
                                                }
                                            }
                                        }
                                        // This is the date-only path. Take hour 10 with minute -1:
                                        // the inner checks fail, control lands here, and only
                                        // year, month and day are passed to set.
                                        FieldRecord event15 = barcodeValue.getCalendar();
                                        int startDateYear = (event15 == null || (dateTime = (DateTimeInfo) event15.eighth) == null) ? 1900 : dateTime.year;
                                        FieldRecord event16 = barcodeValue.getCalendar();
                                        int startDateMonth = (event16 == null || (dateTime = (DateTimeInfo) event16.eighth) == null) ? 1 : dateTime.month;
                                        int startDateMonthIndex = startDateMonth - 1;
                                        FieldRecord event17 = barcodeValue.getCalendar();
                                        int startDateDay = (event17 == null || (dateTime = (DateTimeInfo) event17.eighth) == null) ? 1 : dateTime.day;
                                        startCalendar.set(startDateYear, startDateMonthIndex, startDateDay);
                                        startMillis = startCalendar.getTimeInMillis();
                                    }
                                }
                            }
                            FieldRecord event18 = barcodeValue.getCalendar();
                            // The end time repeats the start logic on the ninth field, with its
                            // own -1 default and its own labeled block.
                            long endMillis = -1;
                            endTime:
                            if (((event18 == null || (dateTime = (DateTimeInfo) event18.ninth) == null) ? -1 : dateTime.year) != -1) {
                                FieldRecord event19 = barcodeValue.getCalendar();
                                if (((event19 == null || (dateTime = (DateTimeInfo) event19.ninth) == null) ? -1 : dateTime.month) != -1) {
                                    FieldRecord event20 = barcodeValue.getCalendar();
                                    if (((event20 == null || (dateTime = (DateTimeInfo) event20.ninth) == null) ? -1 : dateTime.day) != -1) {
                                        FieldRecord event21 = barcodeValue.getCalendar();
                                        if (((event21 == null || (dateTime = (DateTimeInfo) event21.ninth) == null) ? -1 : dateTime.hour) != -1) {
                                            FieldRecord event22 = barcodeValue.getCalendar();
                                            if (((event22 == null || (dateTime = (DateTimeInfo) event22.ninth) == null) ? -1 : dateTime.minute) != -1) {
                                                FieldRecord event23 = barcodeValue.getCalendar();
                                                if (((event23 == null || (dateTime = (DateTimeInfo) event23.ninth) == null) ? -1 : dateTime.second) != -1) {
                                                    FieldRecord event24 = barcodeValue.getCalendar();
                                                    int endYear = (event24 == null || (dateTime = (DateTimeInfo) event24.ninth) == null) ? 1900 : dateTime.year;
                                                    FieldRecord event25 = barcodeValue.getCalendar();
                                                    int endMonth = (event25 == null || (dateTime = (DateTimeInfo) event25.ninth) == null) ? 1 : dateTime.month;
                                                    // Applies the same zero-based month shift as the
                                                    // start.
                                                    int endMonthIndex = endMonth - 1;
                                                    FieldRecord event26 = barcodeValue.getCalendar();
                                                    int endDay = (event26 == null || (dateTime = (DateTimeInfo) event26.ninth) == null) ? 1 : dateTime.day;
                                                    FieldRecord event27 = barcodeValue.getCalendar();
                                                    int endHour = (event27 == null || (dateTime = (DateTimeInfo) event27.ninth) == null) ? 0 : dateTime.hour;
                                                    FieldRecord event28 = barcodeValue.getCalendar();
                                                    int endMinute = (event28 == null || (dateTime = (DateTimeInfo) event28.ninth) == null) ? 0 : dateTime.minute;
                                                    FieldRecord event29 = barcodeValue.getCalendar();
                                                    int endSecond = (event29 == null || (dateTime = (DateTimeInfo) event29.ninth) == null) ? 0 : dateTime.second;
                                                    endCalendar.set(endYear, endMonthIndex, endDay, endHour, endMinute, endSecond);
                                                    endMillis = endCalendar.getTimeInMillis();
                                                    // Skips the end's date-only path once the full end
                                                    // time has been set.
                                                    break endTime;
                                                }
                                            }
                                        }
                                        // Reached for an end with a complete date but a hour,
                                        // minute or second of -1.
                                        FieldRecord event30 = barcodeValue.getCalendar();
                                        int endDateYear = (event30 == null || (dateTime = (DateTimeInfo) event30.ninth) == null) ? 1900 : dateTime.year;
                                        FieldRecord event31 = barcodeValue.getCalendar();
                                        int endDateMonth = (event31 == null || (dateTime = (DateTimeInfo) event31.ninth) == null) ? 1 : dateTime.month;
                                        int endDateMonthIndex = endDateMonth - 1;
                                        FieldRecord event32 = barcodeValue.getCalendar();
                                        int endDateDay = (event32 == null || (dateTime = (DateTimeInfo) event32.ninth) == null) ? 1 : dateTime.day;
                                        endCalendar.set(endDateYear, endDateMonthIndex, endDateDay);
                                        endMillis = endCalendar.getTimeInMillis();
                                    }
                                }
                            }
                            FieldRecord event33 = barcodeValue.getCalendar();
                            // Summary, description, location and organizer come from the record's
                            // second, third, fourth and sixth positions. Each one is an empty
                            // string when the record or field is null, and the seventh position
                            // fills the shared text slot.
                            String summary = (event33 == null || (eventField = (String) event33.second) == null) ? "" : eventField;
                            FieldRecord event34 = barcodeValue.getCalendar();
                            String description = (event34 == null || (eventField = (String) event34.third) == null) ? "" : eventField;
                            FieldRecord event35 = barcodeValue.getCalendar();
                            String location = (event35 == null || (eventField = (String) event35.fourth) == null) ? "" : eventField;
                            FieldRecord event36 = barcodeValue.getCalendar();
                            String organizer = (event36 == null || (eventField = (String) event36.sixth) == null) ? "" : eventField;
                            FieldRecord event37 = barcodeValue.getCalendar();
                            if (event37 != null && (eventField = (String) event37.seventh) != null) {
                                text = eventField;
                            }
                            // Both times go into the payload as milliseconds, and -1 is kept where
                            // a time could not be built, so the receiver gets -1 for an absent
                            // start or end.
                            CalendarEventPayload calendarEventPayload = new CalendarEventPayload(summary, description, startMillis, endMillis, location, organizer, text);
                            // Intent extras are looked up by their exact key string, so each key
                            // here, this one included, has to match the spelling the receiving
                            // screen reads.
                            intent.putExtra("Calender", calendarEventPayload);
                            break;
                    }
                    // Nothing is launched unless scanMode is exactly 1. For any other value, the
                    // intent built above is dropped when the method returns.
                    int scanMode = mainActivity.scanMode;
                    if (scanMode == 1) {
                        // The ad and the launcher are read before branching, and both branches
                        // launch through this same launcher with startActivityFlag set to 1.
                        FullscreenAd ad = mainActivity.interstitialAd;
                        IntentLauncher launcher = mainActivity.resultLauncher;
                        if (ad != null) {
                            // Lowering scanMode from 1 to 0 before launching means a later result
                            // seen by this handler launches nothing, unless scanMode is set back
                            // to 1.
                            mainActivity.scanMode = scanMode - 1;
                            intent.putExtra("startActivityFlag", 1);
                            // The result screen is launched before any ad work starts, so a
                            // failure while preparing or showing the ad comes after the launch.
                            launcher.launch(intent);
                            // The ad field is read again after launching, and each later use
                            // checks it for null once more.
                            FullscreenAd loadedAd = mainActivity.interstitialAd;
                            if (loadedAd != null) {
                                // The content callback is built around the activity and wrapped in
                                // a ContentCallbackProxy before it is handed to the ad's remote
                                // service. When there is no remote service, the callback is not
                                // installed, but the ad is still shown.
                                InterstitialContentCallback contentCallback = new InterstitialContentCallback(mainActivity);
                                InterstitialAdImpl adImpl = (InterstitialAdImpl) loadedAd;
                                try {
                                    RemoteAdService remoteService = adImpl.remoteService;
                                    if (remoteService != null) {
                                        remoteService.setContentCallback(new ContentCallbackProxy(contentCallback));
                                    }
                                } catch (RemoteException e) {
                                    // A failed remote call is logged and not rethrown, so the ad
                                    // is still shown without its content callback.
                                    AdLogger.logError("#007 Could not call remote method.", e);
                                }
                                FullscreenAd shownAd = mainActivity.interstitialAd;
                                if (shownAd != null) {
                                    shownAd.show(mainActivity);
                                }
                            }
                            // A new ad is requested only while firstLaunch is set; otherwise no
                            // load is requested here.
                            if (mainActivity.firstLaunch) {
                                mainActivity.loadInterstitialAd();
                            }

                        } else {
                            // With no loaded ad the result screen still opens, with the same
                            // scanMode decrement and flag. An ad load may also be requested, so
                            // that a later result can show one.
                            System.out.println("The interstitial wasn't loaded yet.");
                            mainActivity.scanMode--;
                            intent.putExtra("startActivityFlag", 1);
                            launcher.launch(intent);
                            if (mainActivity.firstLaunch) {
                                mainActivity.loadInterstitialAd();
                            }
                        }
                    }
                }
                // Reached for every list in this branch, whether or not anything was launched.
                return unit;
        }
    }
}
