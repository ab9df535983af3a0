/*
 * Checks ResultActivity for each payload kind, opening it the way MainActivity does: a
 * ResultHandler scan of one code whose started intent is replayed into a new ResultActivity. shown
 * folds the visible state into one string of text, button label and enabled bits for the function,
 * email and SMS buttons, so each case is a single comparison. Intents that need another app are
 * checked twice. First, with nothing resolving, the toast must appear; then, with a handler
 * registered, the intent must start so its extras can be read.
 */
package jp.welmelin.barcodereader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Intents.Insert;
import android.view.KeyEvent;
import android.widget.Button;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    /**
     * The toast every button shows when the package manager resolves no activity for its intent.
     */
    static final String NO_APP = "No app on this device can open it";
    /**
     * A vCard with a prefixed and suffixed name, two typed phones, a work email and a home
     * address.
     */
    static final String VCARD = "BEGIN:VCARD\nN:Yamada;Taro;;Dr.;Jr.\nORG:Acme\nTITLE:Boss\nTEL;TYPE=CELL:0901\n"
            + "TEL;TYPE=WORK:0312\nEMAIL;TYPE=WORK:t@example.com\nURL:http://ex.com\nADR;TYPE=HOME:;;1 Main St;Tokyo;;;\nEND:VCARD";
    /**
     * Times are in UTC, as the trailing Z marks.
     */
    static final String EVENT = "BEGIN:VEVENT\nSUMMARY:Meet\nDESCRIPTION:Talk\nDTSTART:20240102T030405Z\n"
            + "DTEND:20240102T040506Z\nLOCATION:Room\nORGANIZER:mailto:o@example.com\nSTATUS:CONFIRMED\nEND:VEVENT";
    static final String URL = "MEBKM:TITLE:Ex;URL:https://example.com/;;";
    static final String WPA = "WIFI:S:Net;T:WPA;P:secret;;";

    Context app = RuntimeEnvironment.getApplication();

    /** The result screen as MainActivity opens it for one scanned code, through ResultHandler. */
    static ResultActivity open(String raw) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new app.ads.ResultHandler(main, 1).invoke(Collections.singletonList(new barcode.ScannedBarcode(new scanner.BarcodeValue(raw))));
        Intent started;
        // Skips started intents without a component before the one for ResultActivity; clearing
        // afterwards leaves later checks only the result screen's own starts.
        do started = shadowOf(main).getNextStartedActivity(); while (started.getComponent() == null);
        shadowOf(main).clearNextStartedActivities();
        return open(started);
    }

    /**
     * setup creates, starts and resumes the screen with the given intent.
     */
    static ResultActivity open(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    static String shown(ResultActivity a) {
        // For example a trailing 110 means the function and email buttons are enabled and the SMS
        // button is not.
        return a.binding.resultTextView.getText() + "|" + a.binding.functionButton.getText() + "|"
                + (a.binding.functionButton.isEnabled() ? 1 : 0) + (a.binding.emailButton.isEnabled() ? 1 : 0)
                + (a.binding.smsButton.isEnabled() ? 1 : 0);
    }

    /**
     * An activity of another package; registering it for an intent makes the package manager
     * report an app that can open it.
     */
    static ResolveInfo handler() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        return info;
    }

    @Test
    public void showsEachKindWithItsButtons() {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is UTC+9, so the event's 03:04:05Z start shows as 12:04:05 and its 04:05:06Z end
        // as 13:05:06; finally restores the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // Email and SMS payloads disable their own share button: 101 for the email message,
            // 110 for SMS.
            String[][] cases = {
                {VCARD, "Name : Dr. Taro Yamada Jr.\nAddress : 1 Main St\nEmail : t@example.com\nPhone : 0901\nPhone : 0312\n"
                        + "Organization : Acme\nJob title : Boss\nURL : http://ex.com\n|Add contact|111"},
                {"MATMSG:TO:a@example.com;SUB:Hi;BODY:Hello;;", "a@example.com\nType : Unspecified\nHi\n\nHello|Send email|101"},
                {"tel:0312", "0312\nType : Unspecified|Call|111"},
                {"SMSTO:0901:Hello", "0901\n\nHello|Send SMS|110"},
                {URL, "Ex\n\nhttps://example.com/|Open URL|111"},
                {WPA, "SSID : Net\nWPA\nPassword : secret|Connect to Wi-Fi|111"},
                {"geo:35.5,139.25", "35.5 , 139.25|Show on map|111"},
                {EVENT, "Summary : Meet\nDescription : Talk\nStart : 2024-01-02 12:04:05\nEnd : 2024-01-02 13:05:06\n"
                        + "Location : Room\nOrganizer : o@example.com\nStatus : CONFIRMED|Add to calendar|111"},
                {"hello world", "hello world|Search the web|111"},
            };
            for (String[] c : cases) assertEquals(c[1], shown(open(c[0])));
        } finally {
            TimeZone.setDefault(zone);
        }
        // A typed kind without its payload leaves the function button off.
        assertEquals("|Add contact|011", shown(open(new Intent(app, ResultActivity.class).putExtra("valueType", 1))));
    }

    @Test
    public void functionButtonStartsTheKindsIntentOrToastsWhenNoAppResolvesIt() {
        // The contact name has two spaces where the vCard's empty middle name sits.
        String[][] cases = {
            {VCARD, "android.intent.action.INSERT vnd.android.cursor.dir/contact", "name", "Dr. Taro  Yamada Jr.",
                "postal", "1 Main St", "email", "t@example.com", "phone", "0901", "secondary_phone", "0312",
                "company", "Acme", "job_title", "Boss"},
            {"MATMSG:TO:a@example.com;SUB:Hi;BODY:Hello;;", "android.intent.action.SENDTO mailto:a@example.com",
                Intent.EXTRA_SUBJECT, "Hi", Intent.EXTRA_TEXT, "Hello"},
            {"tel:0312", "android.intent.action.DIAL tel:0312"},
            {"SMSTO:0901:Hello", "android.intent.action.VIEW smsto:0901", "sms_body", "Hello"},
            {URL, "android.intent.action.VIEW https://example.com/"},
            {"geo:35.5,139.25", "android.intent.action.VIEW geo:35.5,139.25"},
            {"hello world", "android.intent.action.WEB_SEARCH null", "query", "hello world"},
            {EVENT, "android.intent.action.INSERT content://com.android.calendar/events", "title", "Meet",
                "description", "Talk", "eventLocation", "Room", "organizer", "o@example.com", "eventStatus", "CONFIRMED"},
        };
        Intent s = null, contact = null;
        for (String[] c : cases) {
            // Each case first clicks with nothing resolving, expecting the toast and no start,
            // then registers a handler for the screen's resultAppIntent and expects that intent to
            // start.
            ResultActivity a = open(c[0]);
            ShadowToast.reset();
            a.binding.functionButton.performClick();
            assertEquals(NO_APP, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(a.resultAppIntent, handler());
            a.binding.functionButton.performClick();
            s = shadowOf(a).getNextStartedActivity();
            // Uses the data when the intent has it, otherwise the MIME type, as for contact
            // insertion and web search.
            assertEquals(c[1], s.getAction() + " " + (s.getData() == null ? s.getType() : s.getData()));
            for (int i = 2; i < c.length; i += 2) assertEquals(c[i + 1], s.getStringExtra(c[i]));
            // Identity comparison works because c[0] holds the same VCARD constant.
            if (c[0] == VCARD) contact = s;
        }
        // The contact's types in the contacts provider's numbering: mobile and work phones, a work
        // email, a home address.
        String[] typeKeys = {Insert.PHONE_TYPE, Insert.SECONDARY_PHONE_TYPE, Insert.EMAIL_TYPE, Insert.POSTAL_TYPE};
        // Mobile and work phones, a work email and a home address, in the contacts provider's own
        // type constants.
        int[] types = {Phone.TYPE_MOBILE, Phone.TYPE_WORK, Email.TYPE_WORK, StructuredPostal.TYPE_HOME};
        for (int i = 0; i < types.length; i++) assertEquals(typeKeys[i], types[i], contact.getIntExtra(typeKeys[i], -1));
        // The event's times (whole seconds: ResultHandler keeps the clock's milliseconds).
        assertEquals(1704164645L, s.getLongExtra("beginTime", 0) / 1000);
        assertEquals(1704168306L, s.getLongExtra("endTime", 0) / 1000);
    }

    @Test
    public void functionButtonAddsTheWifiNetwork() {
        // WPA, WEP and open networks, each added through the function button.
        String[] raws = {WPA, "WIFI:S:Wep;T:WEP;P:key;;", "WIFI:S:Open;T:nopass;;"};
        for (String raw : raws) {
            ShadowToast.reset();
            open(raw).binding.functionButton.performClick();
            assertEquals("The Wi-Fi network was added", ShadowToast.getTextOfLatestToast());
        }
        String added = "";
        for (WifiConfiguration w : ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
            added += w.SSID + w.preSharedKey + w.wepKeys[0] + w.allowedKeyManagement + w.allowedProtocols
                    + w.allowedPairwiseCiphers + w.allowedGroupCiphers + "\n";
        }
        // The bitsets follow WifiConfiguration's constants: WPA gets key management WPA_PSK,
        // protocols WPA and RSN, and pairwise ciphers TKIP and CCMP; WEP gets NONE with group
        // ciphers WEP40 and WEP104; the open network gets NONE alone. SSIDs and keys are quoted.
        assertEquals("\"Net\"\"secret\"null{1}{0, 1}{1, 2}{}\n\"Wep\"null\"key\"{0}{}{}{0, 1}\n"
                + "\"Open\"nullnull{0}{}{}{}\n", added);
        // A network the system refuses (addNetwork's -1) is not reported as added.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setAddNetworkFailure();
        // With the failure set, the same WPA payload must report that it could not be added.
        open(WPA).binding.functionButton.performClick();
        assertEquals("The Wi-Fi network could not be added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheRawValueOnTheClipboard() {
        // The clip holds the raw payload, not the formatted text.
        open(WPA).binding.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(WPA, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsAndEmailButtonsSendTheRawValueOrToast() {
        // A bookmark payload leaves both share buttons enabled.
        ResultActivity a = open(URL);
        Button[] buttons = {a.binding.smsButton, a.binding.emailButton};
        String[][] ways = {{Intent.ACTION_VIEW, "smsto:", "sms_body"}, {Intent.ACTION_SENDTO, "mailto:", Intent.EXTRA_TEXT}};
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            buttons[i].performClick();
            assertEquals(NO_APP, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            // filterEquals compares action, data, type and categories, so the started intent must
            // match these, and the raw payload must be in the extra.
            Intent want = new Intent(ways[i][0], Uri.parse(ways[i][1]));
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(want, handler());
            buttons[i].performClick();
            Intent s = shadowOf(a).getNextStartedActivity();
            assertTrue(want.filterEquals(s));
            assertEquals(URL, s.getStringExtra(ways[i][2]));
        }
    }

    static void assertReturned(int flag, ResultActivity a) {
        // The screen must finish with RESULT_OK and echo its start flag back under
        // startActivityFlagResult.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(flag, shadowOf(a).getResultIntent().getIntExtra("startActivityFlagResult", -1));
    }

    @Test
    public void backButtonAndBackKeyReturnTheStartFlagAndFinish() {
        ResultActivity tapped = open("hello"); // ResultHandler starts it with startActivityFlag 1
        tapped.binding.backButton.performClick();
        assertReturned(1, tapped);
        ResultActivity keyed = open(new Intent(app, ResultActivity.class)); // no startActivityFlag
        keyed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertReturned(0, keyed);
    }

    @Test
    public void contactTypeLabelTables() {
        // Codes run from -1 to 5: kind 4 labels codes 0 to 4 and kind 2 only 0 to 2, while kinds 1
        // and 6 and every negative code give an empty string.
        ResultActivity a = open(new Intent(app, ResultActivity.class));
        String[] labels = {"Type : Unspecified", "Type : Work", "Type : Home", "Type : FAX", "Type : Mobile", ""};
        for (int code = -1; code <= 5; code++) {
            assertEquals(code < 0 ? "" : labels[code], a.contactTypeLabel(4, code));
            assertEquals(code < 0 || code > 2 ? "" : labels[code], a.contactTypeLabel(2, code));
            assertEquals("", a.contactTypeLabel(1, code));
            assertEquals("", a.contactTypeLabel(6, code));
        }
    }

    @Test
    public void fitButtonTextSizeRules() {
        // Robolectric's legacy Paint measures a text as one pixel per character and zero high.
        Button b = new Button(app);
        // Copy measures four pixels wide. An unlaid-out button gets the fallback 12; a 5 by 10 box
        // without padding gives 98; a width equal to the text, a zero height, or padding that
        // leaves four pixels all fall back to 12.
        b.setText("Copy");
        assertEquals(12f, ResultActivity.Companion.fitButtonTextSize(b), 0f);
        b.setPadding(0, 0, 0, 0);
        b.layout(0, 0, 5, 10);
        assertEquals(98f, ResultActivity.Companion.fitButtonTextSize(b), 0f);
        b.layout(0, 0, 4, 10);
        assertEquals(12f, ResultActivity.Companion.fitButtonTextSize(b), 0f);
        b.layout(0, 0, 500, 0);
        assertEquals(12f, ResultActivity.Companion.fitButtonTextSize(b), 0f);
        b.setPadding(1, 0, 0, 0);
        b.layout(0, 0, 5, 10);
        assertEquals(12f, ResultActivity.Companion.fitButtonTextSize(b), 0f);
    }

    /**
     * Overrides pause, resume and destroy to record each call in order.
     */
    static class CountingAdView extends admob.AdView {
        String calls = "";

        CountingAdView(Context context) {
            super(context);
        }

        @Override public void pause() { calls += "pause "; }
        @Override public void resume() { calls += "resume "; }
        @Override public void destroy() { calls += "destroy "; }
    }

    @Test
    public void lifecycleDrivesTheBannerOnceAdsAreSetUp() {
        ActivityController<ResultActivity> c = Robolectric.buildActivity(ResultActivity.class).create().start().resume();
        // The banner does not exist until the looper runs, so lifecycle calls before then must not
        // touch it.
        c.pause().resume();
        assertNull(c.get().adView);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.get().adView);
        CountingAdView banner = new CountingAdView(c.get());
        c.get().adView = banner;
        // stop is not forwarded to the banner, while pause, resume and destroy are.
        c.pause().resume().pause().stop().destroy();
        assertEquals("pause resume pause destroy ", banner.calls);
    }
}
