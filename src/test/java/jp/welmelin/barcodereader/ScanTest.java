/*
 * Robolectric tests of MainActivity and ResultHandler. scan() feeds PNG frames built by frame() to
 * a freshly started MainActivity through the camera.images property, while open() skips the camera
 * and hands raw strings straight to ResultHandler kind 1. Both paths are judged by the
 * ResultActivity intents that results() drains from the shadow, checking valueType, rawValue and
 * the payload extra for each type. scanMode is the shared switch the tests watch: 1 while
 * scanning, 0 once a result screen opens, and 1 again after ResultActivity returns its result.
 */
package jp.welmelin.barcodereader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import app.ads.*;
import barcode.ScannedBarcode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import scanner.BarcodeValue;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * System properties last for the whole JVM, so the frame list is removed after every test;
     * tests that build MainActivity through main() never set it and must not see another test's
     * frames.
     */
    @After
    public void clear() {
        System.clearProperty("camera.images");
    }

    /** An image file holding the given QR codes side by side (none: a blank frame). */
    private static String frame(String... texts) throws Exception {
        // Each text gets a 200-pixel-wide column and one blank 200-pixel column follows them all:
        // two texts give a 600×200 image, and no text gives a blank 200×200 frame.
        BufferedImage image = new BufferedImage(200 * texts.length + 200, 200, BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image starts all black, so the whole frame is painted white before
        // the dark modules are drawn.
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, 0xffffff);
        for (int i = 0; i < texts.length; i++) {
            BitMatrix m = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, 200, 200);
            // Only dark modules are painted, shifted right by 200 pixels per code, so the second
            // code's matrix starts at x = 200 and codes never overlap.
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) if (m.get(x, y)) image.setRGB(i * 200 + x, y, 0);
        }
        File file = File.createTempFile("frame", ".png");
        // The file is removed when the JVM exits; until then its path is what the camera.images
        // list names.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** MainActivity started with the camera allowed; its frames are analysed once it has settled. */
    private static MainActivity scan(String... frames) throws Exception {
        // The paths are joined with commas, so none may contain a comma; the property is set
        // before the activity is built.
        System.setProperty("camera.images", String.join(",", frames));
        // Permission is granted before setup() so the activity already holds it when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        CountDownLatch started = new CountDownLatch(1);
        // cameraExecutor is read from the controller's activity before setup(), so it must already
        // be assigned when MainActivity is constructed. The task queued here waits on the latch,
        // for at most a minute, occupying the executor while setup runs and the main looper is
        // idled.
        controller.get().cameraExecutor.submit(() -> started.await(1, TimeUnit.MINUTES));
        MainActivity main = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the latch lets the blocking task finish, so executor work queued behind it can
        // proceed.
        started.countDown();
        // Waiting on the future of an empty task blocks this thread until the executor has reached
        // it, after the work queued ahead of it.
        main.cameraExecutor.submit(() -> { }).get();
        // A second idle runs main-thread work posted during analysis, such as starting
        // ResultActivity, before the caller inspects started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<Intent> results(MainActivity main) {
        List<Intent> list = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this empties the queue and a
        // later call sees only activities started since; that is why the second test reads third
        // at index 0. Intents with no component or another target are dropped.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ResultActivity.class.getName())) list.add(i);
        return list;
    }

    /** Hands the raw values to ResultHandler kind 1 as one scan; gives the result screen's intent or null. */
    private static Intent open(MainActivity main, String... raws) {
        List<ScannedBarcode> codes = new ArrayList<>();
        for (String raw : raws) codes.add(new ScannedBarcode(new BarcodeValue(raw)));
        // scanMode is forced to 1, the scanning state, because a code only opens the result screen
        // while scanning and a previous call leaves it at 0.
        main.scanMode = 1;
        new ResultHandler(main, 1).invoke(codes);
        List<Intent> opened = results(main);
        // Any further ResultActivity intents were already drained by results() and are lost.
        return opened.isEmpty() ? null : opened.get(0);
    }

    private static MainActivity main() {
        // Unlike scan(), this grants no camera permission and sets no frames, so only open()
        // drives results.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aScannedCodeOpensTheResultScreenAndBackResumesScanning() throws Exception {
        MainActivity main = scan(frame("https://example.com/a"));
        Intent intent = results(main).get(0);
        // valueType 8 is the URL type, as the MEBKM case in eachValueTypeCarriesItsPayload also
        // shows.
        assertEquals(8, intent.getIntExtra("valueType", 0));
        assertEquals("https://example.com/a", intent.getStringExtra("rawValue"));
        assertEquals("https://example.com/a", ((UrlPayload) intent.getSerializableExtra("URL")).getUrl());
        // Opening the result screen takes MainActivity out of scanning.
        assertEquals(0, main.scanMode);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertTrue(result.binding.resultTextView.getText().toString().contains("https://example.com/a"));
        result.binding.backButton.performClick();
        // receiveResult delivers ResultActivity's result code and data to main as the answer to
        // the intent it started, which puts scanMode back to 1.
        shadowOf(main).receiveResult(intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertEquals(1, main.scanMode);
    }

    @Test
    public void onlyOneCodeOpensTheResultScreenAndOnlyWhileScanning() throws Exception {
        // Frames in order are blank, two codes, first, second. The blank frame yields nothing and
        // the two-code frame opens nothing. first opens the screen and sets scanMode to 0, so
        // second is ignored and exactly one intent results.
        MainActivity main = scan(frame(), frame("one", "two"), frame("first"), frame("second"));
        List<Intent> opened = results(main);
        assertEquals(1, opened.size());
        assertEquals("first", opened.get(0).getStringExtra("rawValue"));
        assertEquals(0, main.scanMode);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, opened.get(0)).setup().get();
        // The hardware back key is expected to return the same result as the back button in the
        // first test.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(main).receiveResult(opened.get(0), shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertEquals(1, main.scanMode);
        // No scanMode is set here; the 1 restored by the returned result is what lets third open
        // the screen. The earlier intent was already drained, so index 0 is third.
        new ResultHandler(main, 1).invoke(Collections.singletonList(new ScannedBarcode(new BarcodeValue("third"))));
        assertEquals("third", results(main).get(0).getStringExtra("rawValue"));
    }

    @Test
    public void eachValueTypeCarriesItsPayload() {
        MainActivity main = main();
        // The extras key differs per type (ContactInfo, Email, Phone, SMS, URL, WIFI, GEO,
        // Calender), and each is used exactly as spelled here.
        Intent i = open(main, "BEGIN:VCARD\nVERSION:3.0\nN:Yamada;Taro;Q;Dr.;Jr.\nFN:Taro Yamada\nORG:ACME\nTITLE:Boss\n"
                + "TEL;TYPE=CELL:+81312345678\nEMAIL;TYPE=WORK:taro@example.com\nADR;TYPE=HOME:;;1 Main St;Tokyo\nURL:http://example.com\nEND:VCARD");
        assertEquals(1, i.getIntExtra("valueType", 0));
        ContactInfoPayload c = (ContactInfoPayload) i.getSerializableExtra("ContactInfo");
        // vCard N lists family;given;middle;prefix;suffix, so Yamada, Taro, Q, Dr. and Jr. land in
        // constructor positions 3, 1, 4, 5 and 7; position 2 holds the FN value and position 6
        // stays empty.
        assertEquals(new PersonNameData("Taro", "Taro Yamada", "Yamada", "Q", "Dr.", "", "Jr."), c.getName());
        // TEL TYPE=CELL becomes phone type 4, while EMAIL TYPE=WORK becomes email type 1 and ADR
        // TYPE=HOME address type 2.
        assertEquals(Arrays.asList(new PhoneSerialize("+81312345678", 4)), c.getPhones());
        assertEquals("taro@example.com", c.getEmails().get(0).getAddress());
        assertEquals(1, c.getEmails().get(0).getType());
        assertEquals(2, c.getAddresses().get(0).getType());
        // The expected address has type 0 yet equals the parsed type-2 one, because
        // AddressSerialize equality ignores the type, as payloadEquality checks. The two empty
        // leading ADR fields are dropped, leaving two lines.
        assertEquals(new AddressSerialize(0, new String[] {"1 Main St", "Tokyo"}), c.getAddresses().get(0));
        assertEquals("ACME", c.getOrganization());
        assertEquals("Boss", c.getTitle());
        assertEquals(Arrays.asList("http://example.com"), c.getUrls());
        c = (ContactInfoPayload) open(main, "MECARD:N:Owen,Sean;TEL:+12125551212;;").getSerializableExtra("ContactInfo");
        // MECARD N:Owen,Sean gives last name Owen and first name Sean, formatted as Sean Owen,
        // with the other four fields as empty strings.
        assertEquals(new PersonNameData("Sean", "Sean Owen", "Owen", "", "", "", ""), c.getName());
        assertEquals("+12125551212", c.getPhones().get(0).number);

        i = open(main, "MATMSG:TO:a@example.com;SUB:Hi;BODY:Hello;;");
        assertEquals(2, i.getIntExtra("valueType", 0));
        EmailPayload e = (EmailPayload) i.getSerializableExtra("Email");
        assertEquals(Arrays.asList("a@example.com", "Hi", "Hello"), Arrays.asList(e.getAddress(), e.getSubject(), e.getBody()));

        i = open(main, "tel:+15551234");
        assertEquals(4, i.getIntExtra("valueType", 0));
        // A tel: URI carries phone type 0.
        assertEquals(new PhoneSerialize("+15551234", 0), i.getSerializableExtra("Phone"));

        i = open(main, "SMSTO:+15551234:Hello");
        assertEquals(6, i.getIntExtra("valueType", 0));
        SmsPayload s = (SmsPayload) i.getSerializableExtra("SMS");
        assertEquals(Arrays.asList("Hello", "+15551234"), Arrays.asList(s.getMessage(), s.getPhoneNumber()));

        i = open(main, "MEBKM:TITLE:Example;URL:https://example.com;;");
        assertEquals(8, i.getIntExtra("valueType", 0));
        UrlPayload u = (UrlPayload) i.getSerializableExtra("URL");
        assertEquals(Arrays.asList("https://example.com", "Example"), Arrays.asList(u.getUrl(), u.getTitle()));

        for (String[] w : new String[][] {{"WIFI:T:WPA;S:home;P:secret;;", "home 2 secret"},
                {"WIFI:T:WEP;S:old;P:key;;", "old 3 key"}, {"WIFI:S:cafe;;", "cafe 1 "}}) {
            i = open(main, w[0]);
            assertEquals(9, i.getIntExtra("valueType", 0));
            WifiPayload p = (WifiPayload) i.getSerializableExtra("WIFI");
            // Encryption maps WPA to 2, WEP to 3 and a missing T to 1. The trailing space in cafe
            // 1 shows the password is an empty string, since a null would print as null.
            assertEquals(w[1], p.getSsid() + " " + p.getEncryptionType() + " " + p.getPassword());
        }

        i = open(main, "geo:35.5,139.25");
        assertEquals(10, i.getIntExtra("valueType", 0));
        GeoPayload g = (GeoPayload) i.getSerializableExtra("GEO");
        // A delta of 0 demands exact doubles; 35.5 and 139.25 are exactly representable in binary.
        assertEquals(35.5, g.lat, 0);
        assertEquals(139.25, g.lng, 0);

        i = open(main, "BEGIN:VEVENT\nSUMMARY:Meet\nDESCRIPTION:Plan\nLOCATION:Room 1\nORGANIZER:boss@example.com\n"
                + "STATUS:CONFIRMED\nDTSTART:20240305T103000\nEND:VEVENT");
        assertEquals(11, i.getIntExtra("valueType", 0));
        CalendarEventPayload ev = (CalendarEventPayload) i.getSerializableExtra("Calender");
        assertEquals(Arrays.asList("Meet", "Plan", "Room 1", "boss@example.com", "CONFIRMED"),
                Arrays.asList(ev.getSummary(), ev.getDescription(), ev.getLocation(), ev.getOrganizer(), ev.getStatus()));

        i = open(main, "plain words");
        assertEquals(7, i.getIntExtra("valueType", 0));
        assertEquals("plain words", i.getStringExtra("rawValue"));
        // Plain text gets type 7 and no payload extra: the bundle holds exactly these three keys.
        assertEquals(new HashSet<>(Arrays.asList("valueType", "rawValue", "startActivityFlag")), i.getExtras().keySet());
    }

    @Test
    public void calendarTimesKeepTheirDateAndTime() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is set to Asia/Tokyo for the floating times and
        // restored in finally even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            MainActivity main = main();
            CalendarEventPayload ev = (CalendarEventPayload) open(main, "BEGIN:VEVENT\nDTSTART:20241231T235959\n"
                    + "DTEND;VALUE=DATE:20250301\nEND:VEVENT").getSerializableExtra("Calender");
            // A DTSTART without a zone is read as local time in the default zone. getStart is in
            // milliseconds, so dividing by 1000 compares whole seconds with the same wall-clock
            // time in Tokyo.
            assertEquals(ZonedDateTime.of(2024, 12, 31, 23, 59, 59, 0, ZoneId.of("Asia/Tokyo")).toEpochSecond(), ev.getStart() / 1000);
            // A VALUE=DATE end is kept as that calendar day in the default zone.
            assertEquals("2025-03-01", day(ev.getEnd()));
            // A date-only start on a leap day must survive, and with no DTEND the end is reported
            // as -1.
            ev = (CalendarEventPayload) open(main, "BEGIN:VEVENT\nDTSTART;VALUE=DATE:20240229\nEND:VEVENT").getSerializableExtra("Calender");
            assertEquals("2024-02-29", day(ev.getStart()));
            assertEquals(-1, ev.getEnd());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static String day(long millis) {
        // Reads millis back as a local date in the current default zone, which during the calendar
        // test is Tokyo.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    @Test
    public void theInterstitialIsShownIfLoadedAndRequestedAgainWhileFirstLaunch() {
        MainActivity main = main();
        // adRequest is built during setup().
        assertNotNull(main.adRequest);
        // events is the analytics instance's recorded list; its size before and after an action
        // counts what that action logged.
        List<Object[]> events = FirebaseAnalytics.getInstance(main).events;
        main.loadInterstitialAd();
        Object ad = main.interstitialAd;
        int logged = events.size();
        // With an ad loaded, opening a result logs exactly one event, the impression revenue one,
        // and a new interstitial replaces the shown one.
        assertNotNull(open(main, "with ad"));
        assertEquals(logged + 1, events.size());
        assertEquals("interstitial_ad_impression_revenue", events.get(logged)[0]);
        assertNotNull(main.interstitialAd);
        assertNotSame(ad, main.interstitialAd);
        main.interstitialAd = null;
        // Without a loaded ad the result screen still opens, and while firstLaunch is true a new
        // interstitial is still requested.
        assertNotNull(open(main, "without ad"));
        assertEquals(0, main.scanMode);
        assertNotNull(main.interstitialAd);
        // With firstLaunch false, the ad loaded at the previous step is shown and not replaced,
        // leaving null; with none loaded, none is requested either.
        main.firstLaunch = false;
        assertNotNull(open(main, "with ad"));
        assertNull(main.interstitialAd);
        assertNotNull(open(main, "without ad"));
        assertNull(main.interstitialAd);
    }

    @Test
    public void payloadEquality() {
        AddressSerialize home = new AddressSerialize(2, new String[] {"1 Main St"});
        // AddressSerialize equality and hash ignore the type: types 2 and 1 with the same lines
        // are equal, while a changed line is not.
        assertEquals(home, new AddressSerialize(1, new String[] {"1 Main St"}));
        assertEquals(home.hashCode(), new AddressSerialize(1, new String[] {"1 Main St"}).hashCode());
        assertNotEquals(home, new AddressSerialize(2, new String[] {"2 Main St"}));
        PhoneSerialize phone = new PhoneSerialize("1", 2);
        assertEquals(phone, new PhoneSerialize("1", 2));
        assertEquals(phone.hashCode(), new PhoneSerialize("1", 2).hashCode());
        // PhoneSerialize compares both number and type.
        assertNotEquals(phone, new PhoneSerialize("1", 3));
        assertNotEquals(phone, new PhoneSerialize("2", 2));
        String[] f = {"a", "b", "c", "d", "e", "f", "g"};
        // clone gives a separate array holding the same strings, so equality is by field values,
        // not array identity.
        assertEquals(name(f), name(f.clone()));
        assertEquals(name(f).hashCode(), name(f.clone()).hashCode());
        for (int i = 0; i < f.length; i++) {
            String[] g = f.clone();
            // Changing each of the seven fields in turn to x must break equality, so every field
            // takes part in equals.
            g[i] = "x";
            assertNotEquals(name(f), name(g));
        }
    }

    private static PersonNameData name(String[] f) {
        return new PersonNameData(f[0], f[1], f[2], f[3], f[4], f[5], f[6]);
    }
}
