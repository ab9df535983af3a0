/*
 * Shows one decoded barcode value and lets the user act on it. onCreate reads the raw text and a
 * valueType code from the launching intent. It then picks the typed payload extra for that code,
 * formats it into the result text view and, for most types, prebuilds resultAppIntent for the main
 * button; Wi-Fi instead fills the bcWifi fields and sets isWifiResult, so that
 * onFunctionButtonTapped registers a network. The copy, SMS and email buttons work from the raw
 * text, and back returns the caller's startActivityFlag as the result. Helpers map scanned type
 * codes to labels and provider constants, shrink button text to fit, and read IAB TCF consent
 * strings from preferences.
 */
package jp.welmelin.barcodereader

import admob.AdRequest
import admob.AdView
import android.app.Application
import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Paint
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri
import app.ads.CalendarEventPayload
import app.ads.ContactInfoPayload
import app.ads.EmailPayload
import app.ads.GeoPayload
import app.ads.PhoneSerialize
import app.ads.ResultActivityInit
import app.ads.SmsPayload
import app.ads.UrlPayload
import app.ads.WifiPayload
import app.ui.UiTask
import com.google.android.ump.ConsentInformation
import compat.CompatActivity
import prefs.ConsentPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.ResultLayoutBinding
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * Fields below are filled in onCreate and read later by the button handlers, so a tap can only use
 * what the branch chosen in onCreate set up.
 */
class ResultActivity : CompatActivity() {

    /**
     * Ad banner handle; onPause, onResume and onDestroy forward to it only when it is non-null, so
     * the screen behaves the same with no ad.
     */
    @JvmField var adView: AdView? = null
    @JvmField var adInitialized = false
    /**
     * Raw decoded text from the 'rawValue' extra, or empty when that extra is missing. It is the
     * fallback display text, and copy, SMS, email and web search use it unformatted.
     */
    lateinit var rawValueString:String

    /**
     * onResume resumes the ad view only when this request is also set.
     */
    @JvmField var adRequest: AdRequest? = null

    /**
     * Action prepared by onCreate for the main button. It is lateinit and is read only on the
     * non-Wi-Fi path of onFunctionButtonTapped; each onCreate branch that leaves it unset either
     * disables that button or, for Wi-Fi, routes the tap to the network path.
     */
    lateinit var resultAppIntent: Intent
    var pendingFlag = false
    /**
     * Handler bound to the main looper; onDestroy removes pendingRunnable from it, so a queued
     * task does not run after the activity is gone.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingRunnable: UiTask? = null
    /**
     * Chooses the Wi-Fi path in onFunctionButtonTapped; only the valueType 9 branch sets it true.
     */
    var isWifiResult = false
    /**
     * Set only from a WifiPayload and read only when isWifiResult is true.
     */
    lateinit var bcWifiSsid: String
    /**
     * Encryption code: 1 open, 2 WPA, 3 WEP. The default 1 makes an unset value behave as an open
     * network.
     */
    var wifiEncryptionType = 1
    /**
     * Wi-Fi passphrase, quoted and used as the WEP key or the WPA pre-shared key depending on
     * wifiEncryptionType.
     */
    lateinit var bcWifiPassword: String

    /**
     * Returns to the caller with RESULT_OK and echoes the 'startActivityFlag' extra it was started
     * with (0 if absent) as 'startActivityFlagResult'. onKeyDown does the same for the hardware
     * back key.
     */
    fun onBackButtonTapped(view: View) {
        val intent = Intent()
        intent.putExtra("startActivityFlagResult", this.intent.getIntExtra("startActivityFlag", 0))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Copies rawValueString rather than the formatted text in the view, so the user gets the exact
     * scanned content.
     */
    fun onCopyButtonTapped(view: View) {
        val clipboard =
            applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is only a description for the clipboard; the pasted content is the raw
        // text.
        val clip = ClipData.newPlainText("clipTextData", rawValueString)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, resources.getString(R.string.result_activity_copy_toast_message), Toast.LENGTH_SHORT).show()
    }
    /**
     * View binding inflated in onCreate. Every button handler and onWindowFocusChanged reads
     * through it, so none of them may run before onCreate.
     */
    lateinit var binding: ResultLayoutBinding
    /**
     * Builds the whole screen in one pass. The valueType extra (default -1, which lands in the
     * web-search branch) picks a branch that labels and enables the main button, toggles the email
     * and SMS buttons, formats the matching payload into resultTextView and prepares
     * resultAppIntent. A missing or wrongly typed payload falls back to rawValueString, a disabled
     * button, or both, depending on the branch.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and every branch below reads it, so it is assigned first.
        binding = ResultLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Dispatchers.Main posts this block to the main looper instead of running it inline, so it
        // starts only after onCreate returns, by which point the WebView data directory suffix
        // below has been set.
        CoroutineScope(Dispatchers.Main).launch { ResultActivityInit(this@ResultActivity).create() }
        // From API 28, WebView needs a separate data directory per process. When this activity
        // runs in a process not named after the package, a suffix set before any WebView is
        // created keeps the two processes from sharing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }
        // The Elvis default gives an empty string, so later code never meets a null raw value.
        rawValueString = intent.getStringExtra("rawValue")?:""

        // Each branch sets isWifiResult itself. Codes not listed here, including the -1 default,
        // fall to the web-search branch.
        when (intent.getIntExtra("valueType", -1)) {
            // Contact info
            1 -> {
                (binding.functionButton as Button).text =
                    resources.getString(R.string.result_activity_contact_info_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                // getSerializableExtra gives null or another type when the extra is missing or
                // wrong, and the 'is' check then routes to the else branch, which disables the
                // main button.
                val contactInfoData = this.intent.getSerializableExtra("ContactInfo")
                if (contactInfoData is ContactInfoPayload) {
                    val contactPersonName = contactInfoData.name
                    val contactAddresses = contactInfoData.addresses
                    val contactEmails = contactInfoData.emails
                    val contactPhones = contactInfoData.phones
                    val contactOrganization = contactInfoData.organization
                    val contactJobTitle = contactInfoData.title
                    val contactUrls = contactInfoData.urls
                    // An insert action with the contacts content type opens the contact editor,
                    // prefilled with the extras added below.
                    resultAppIntent =
                        Intent(ContactsContract.Intents.Insert.ACTION)
                            .setType(ContactsContract.Contacts.CONTENT_TYPE)
                    // The name block assigns the view's text outright, which clears it, and every
                    // later block appends. Example: prefix 'Dr', first 'Ann', no middle name, last
                    // 'Lee' and no suffix give '<name label> : Dr Ann Lee \n'. A space follows the
                    // prefix and the middle name only when they are non-empty, while the first
                    // name is always followed by one.
                    if (contactPersonName.firstName.length > 0 || contactPersonName.lastName.length > 0) {
                        val textViewContactString = binding.resultTextView as AppCompatTextView
                        val name_string = resources.getString(R.string.result_activity_name)
                        val name_prefix_string = contactPersonName.prefix
                        textViewContactString.text = "$name_string : $name_prefix_string"
                        if (name_prefix_string.length > 0)
                            textViewContactString.text = "${textViewContactString.text} "
                        textViewContactString.text = "${textViewContactString.text}${contactPersonName.firstName} "
                        textViewContactString.text = "${textViewContactString.text}${contactPersonName.middleName}"
                        if (contactPersonName.middleName.length > 0)
                            textViewContactString.text = "${textViewContactString.text} "
                        textViewContactString.text = "${textViewContactString.text}${contactPersonName.lastName} ${contactPersonName.suffix}\n"
                        // The NAME extra joins all five parts with single spaces, empty ones
                        // included, so the example above becomes 'Dr Ann  Lee '.
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.NAME,
                            "${contactPersonName.prefix} ${contactPersonName.firstName} ${contactPersonName.middleName} ${contactPersonName.lastName} ${contactPersonName.suffix}"
                        )
                    }
                    if (contactAddresses.isNotEmpty()) {
                        val textViewAddressString = binding.resultTextView as AppCompatTextView
                        val address_string = resources.getString(R.string.result_activity_address)
                        // Only the first address is used, and only its first line, both in the
                        // text and in the POSTAL extra.
                        val addressString = contactAddresses[0].getAddressLines()[0]
                        textViewAddressString.text = "${textViewAddressString.text}$address_string : $addressString\n"
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.POSTAL,
                            contactAddresses[0].getAddressLines()[0]
                        )
                        // providerWorkHomeType turns the scanned 0/1/2 code into the provider's
                        // own numbering.
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.POSTAL_TYPE,
                            providerWorkHomeType(contactAddresses[0].getType())
                        )
                    }
                    // Every email is listed in the text, but the insert intent carries at most
                    // three. The primary slot is always filled, the secondary from two emails up
                    // and the tertiary from three up, and any beyond the third appear only on
                    // screen.
                    if (contactEmails.isNotEmpty()) {
                        for (email in contactEmails) {
                            val textViewEmailString = binding.resultTextView as AppCompatTextView
                            val email_string = resources.getString(R.string.result_activity_email)
                            textViewEmailString.text = "${textViewEmailString.text}$email_string : ${email.address}\n"
                        }
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.EMAIL,
                            contactEmails[0].address
                        )
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.EMAIL_TYPE,
                            providerWorkHomeType(contactEmails[0].type)
                        )
                        if (contactEmails.size >= 2) {
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                                contactEmails[1].address
                            )
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE,
                                providerWorkHomeType(contactEmails[1].type)
                            )
                        }
                        if (contactEmails.size >= 3) {
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.TERTIARY_EMAIL,
                                contactEmails[2].address
                            )
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE,
                                providerWorkHomeType(contactEmails[2].type)
                            )
                        }
                    }
                    // Phones follow the email pattern: all numbers are shown, and the first three
                    // fill PHONE, SECONDARY_PHONE and TERTIARY_PHONE, each with its type mapped by
                    // providerPhoneType.
                    if (contactPhones.isNotEmpty()) {
                        for (phone in contactPhones) {
                            val textViewPhoneString = binding.resultTextView as AppCompatTextView
                            val phone_string = resources.getString(R.string.result_activity_phone)
                            textViewPhoneString.text = "${textViewPhoneString.text}$phone_string : ${phone.number}\n"
                        }
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.PHONE,
                            contactPhones[0].number
                        )
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.PHONE_TYPE,
                            providerPhoneType(contactPhones[0].type)
                        )
                        if (contactPhones.size >= 2) {
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.SECONDARY_PHONE,
                                contactPhones[1].number
                            )
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                                providerPhoneType(contactPhones[1].type)
                            )
                        }
                        if (contactPhones.size >= 3) {
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.TERTIARY_PHONE,
                                contactPhones[2].number
                            )
                            resultAppIntent.putExtra(
                                ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                                providerPhoneType(contactPhones[2].type)
                            )
                        }
                    }
                    // Organization and job title are single strings; an empty one adds neither a
                    // text line nor an extra.
                    if (contactOrganization.isNotEmpty()) {
                        val textViewCompanyString = binding.resultTextView as AppCompatTextView
                        val organization_string = resources.getString(R.string.result_activity_organization)
                        textViewCompanyString.text = "${textViewCompanyString.text}$organization_string : $contactOrganization\n"
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.COMPANY,
                            contactOrganization
                        )
                    }
                    if (contactJobTitle.isNotEmpty()) {
                        val textViewJobString = binding.resultTextView as AppCompatTextView
                        val job_title_string = resources.getString(R.string.result_activity_job_title)
                        textViewJobString.text = "${textViewJobString.text}$job_title_string : $contactJobTitle\n"
                        resultAppIntent.putExtra(
                            ContactsContract.Intents.Insert.JOB_TITLE,
                            contactJobTitle
                        )
                    }
                    // URLs are only listed in the text; no insert extra carries them.
                    if (contactUrls.isNotEmpty()) {
                        for (url in contactUrls) {
                            val textViewJobString = binding.resultTextView as AppCompatTextView
                            textViewJobString.text = "${textViewJobString.text}URL : $url\n"
                        }
                    }
                } else {
                    (binding.functionButton as Button).isEnabled =
                        false
                }
            }
            // Email
            2 -> {
                (binding.functionButton as Button).text =
                    resources.getString(R.string.result_activity_email_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = false
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                val emailData = this.intent.getSerializableExtra("Email")
                // A payload of any other type, or none, disables the main button and leaves
                // resultAppIntent unset.
                if (emailData is EmailPayload) {
                    val emailAddress = emailData.address
                    val emailSubject = emailData.subject
                    val emailBody = emailData.body
                    // With an address, the text shows the address, the type label, the subject, a
                    // blank line and the body, and the mailto intent carries subject and body as
                    // extras.
                    if (emailAddress.isNotEmpty()) {
                        val textViewEmailString = binding.resultTextView as AppCompatTextView
                        // valueType is read again and is 2 here, so contactTypeLabel picks the
                        // email table; an unlisted type code gives an empty line.
                        val emailTypeString = this.contactTypeLabel(intent.getIntExtra(
                            "valueType", -1), emailData.type)
                        textViewEmailString.text = "$emailAddress\n$emailTypeString\n$emailSubject\n\n$emailBody"
                        resultAppIntent =
                            Intent(Intent.ACTION_SENDTO, "mailto:$emailAddress".toUri())
                                .putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                                .putExtra(Intent.EXTRA_TEXT, emailBody)
                    } else {
                        (binding.resultTextView as AppCompatTextView).text = rawValueString
                        // Without a parsed address, the raw text goes after 'mailto:' unchanged.
                        resultAppIntent =
                            Intent(
                                Intent.ACTION_SENDTO,
                                "mailto:$rawValueString".toUri()
                            )
                    }
                } else {
                    (binding.functionButton as Button).isEnabled =
                        false
                }
            }
            // Phone
            4 -> {
                (binding.functionButton as Button).text =
                    resources.getString(R.string.result_activity_phone_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                val phoneData = this.intent.getSerializableExtra("Phone")
                // As in the other branches, a missing or wrongly typed payload disables the main
                // button.
                if (phoneData is PhoneSerialize) {
                    val phoneNumberString = phoneData.number
                    if (phoneNumberString.isNotEmpty()) {
                        val textViewPhoneContactString = binding.resultTextView as AppCompatTextView
                        // valueType is 4 here, so the phone table applies; for example, type 4
                        // gives '<contact_type> : <mobile>'.
                        val phoneTypeString = this.contactTypeLabel(intent.getIntExtra(
                            "valueType", -1), phoneData.type)
                        textViewPhoneContactString.text = "$phoneNumberString\n$phoneTypeString"
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        resultAppIntent =
                            Intent(Intent.ACTION_DIAL, "tel:$phoneNumberString".toUri())
                    } else {
                        (binding.resultTextView as AppCompatTextView).text = rawValueString
                        // Only the exact upper-case 'TEL:' is rewritten to the lower-case scheme;
                        // any other spelling passes into the URI unchanged.
                        resultAppIntent =
                            Intent(Intent.ACTION_DIAL, rawValueString.replace("TEL:", "tel:").toUri())
                    }
                } else {
                    (binding.functionButton as Button).isEnabled =
                        false
                }
            }
            // SMS
            6 -> {
                (binding.functionButton as Button).text = resources.getString(R.string.result_activity_sms_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = false
                isWifiResult = false
                val smsData = this.intent.getSerializableExtra("SMS")
                if (smsData is SmsPayload) {
                    val smsPhoneNumberString = smsData.phoneNumber
                    val smsMessageString = smsData.message
                    if (smsPhoneNumberString.isNotEmpty()) {
                        val textViewSMSString = binding.resultTextView as AppCompatTextView
                        textViewSMSString.text = "$smsPhoneNumberString\n\n$smsMessageString"
                        // ACTION_VIEW on an smsto: URI opens a messaging app addressed to the
                        // number, and 'sms_body' prefills the message.
                        resultAppIntent =
                            Intent(
                                Intent.ACTION_VIEW,
                                "smsto:$smsPhoneNumberString".toUri()
                            )
                                .putExtra("sms_body", smsMessageString)
                    } else {
                        (binding.resultTextView as AppCompatTextView).text = rawValueString
                        // The fallback rewrites only an upper-case 'SMSTO:' prefix; otherwise the
                        // raw text becomes the URI as it is.
                        resultAppIntent =
                            Intent(
                                Intent.ACTION_VIEW,
                                rawValueString.replace("SMSTO:", "smsto:").toUri()
                            )
                    }
                } else {
                    (binding.functionButton as Button).isEnabled =
                        false
                }
            }
            // URL
            8 -> {
                (binding.functionButton as Button).text = resources.getString(R.string.result_activity_url_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                val urlData = this.intent.getSerializableExtra("URL")
                if (urlData is UrlPayload) {
                    val urlTitleString = urlData.title
                    val urlUrlString = urlData.url
                    // The title is shown above the URL, but only the URL goes into the intent.
                    if (urlUrlString.isNotEmpty()) {
                        val textViewUrlString = binding.resultTextView as AppCompatTextView
                        textViewUrlString.text = "$urlTitleString\n\n$urlUrlString"
                        resultAppIntent =
                            Intent(Intent.ACTION_VIEW, urlUrlString.toUri())
                    } else {
                        (binding.resultTextView as AppCompatTextView).text = rawValueString
                        // The fallback opens the raw text as a URI. If no app handles it,
                        // onFunctionButtonTapped reports that with a toast.
                        resultAppIntent =
                            Intent(Intent.ACTION_VIEW, rawValueString.toUri())
                    }
                } else {
                    (binding.functionButton as Button).isEnabled =
                        false
                }
            }
            // Wi-Fi
            9 -> {
                // Set before the payload check, so even a failed parse routes taps to the Wi-Fi
                // path; both failure branches below disable the button, so no tap reaches it then.
                isWifiResult = true
                (binding.functionButton as Button).text = resources.getString(R.string.result_activity_wifi_button_text)
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                val wifiData = this.intent.getSerializableExtra("WIFI")
                if (wifiData is WifiPayload) {
                    bcWifiSsid = wifiData.ssid
                    wifiEncryptionType = wifiData.encryptionType
                    bcWifiPassword = wifiData.password
                    // The button is enabled only for a non-empty SSID, since the network
                    // registration needs one.
                    if (bcWifiSsid.isNotEmpty()) {
                        (binding.functionButton as Button).isEnabled = true
                        val textViewWifiString = binding.resultTextView as AppCompatTextView
                        // The text lists the SSID, a security line and the password. An encryption
                        // code other than 1, 2 or 3 adds no security line.
                        textViewWifiString.text = "SSID : $bcWifiSsid\n"
                        // 1: open, 2: WPA, 3: WEP
                        when (wifiEncryptionType) {
                            2 -> textViewWifiString.text = "${textViewWifiString.text}WPA\n"
                            3 -> textViewWifiString.text = "${textViewWifiString.text}WEP\n"
                            1 -> textViewWifiString.text = "${textViewWifiString.text}OPEN\n"
                        }
                        val wifiPassword_string = resources.getString(R.string.result_activity_wifi_password)
                        textViewWifiString.text = "${textViewWifiString.text}$wifiPassword_string : $bcWifiPassword"
                    } else {
                        (binding.functionButton as Button).isEnabled =
                            false
                        (binding.resultTextView as AppCompatTextView).text = rawValueString
                    }
                } else {
                    (binding.resultTextView as AppCompatTextView).text = rawValueString
                    (binding.functionButton as Button).isEnabled =
                        false
                }
            }
            // Geo point
            10 -> {
                (binding.functionButton as Button).text = resources.getString(R.string.result_activity_geo_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                val geoData = this.intent.getSerializableExtra("GEO")
                // Unlike the other branches, a missing payload still leaves the button enabled,
                // with a 'GEO:' prefix in the raw text rewritten to the lower-case scheme.
                if (geoData is GeoPayload){
                    val geoLatString = geoData.lat
                    val geoLngString = geoData.lng
                    val textViewGeoString = binding.resultTextView as AppCompatTextView
                    textViewGeoString.text = "$geoLatString , $geoLngString"
                    // Builds 'geo:<lat>,<lng>' with no spaces: lat 12.5 and lng -3.25 give
                    // 'geo:12.5,-3.25', while the text view shows them with ' , ' between.
                    resultAppIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            "geo:".plus(geoLatString).plus(",").plus(geoLngString).toUri()
                        )

                }else{
                    (binding.resultTextView as AppCompatTextView).text = rawValueString
                    resultAppIntent =
                        Intent(Intent.ACTION_VIEW,rawValueString.replace("GEO:", "geo:").toUri()
                        )
                }
            }
            // Calendar event
            11 -> {
                (binding.functionButton as Button).text = resources.getString(R.string.result_activity_calender_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                val calendarData = this.intent.getSerializableExtra("Calender")
                if (calendarData is CalendarEventPayload){
                    val calenderSummary = calendarData.summary
                    val calenderDescription = calendarData.description
                    val calenderStart = calendarData.start
                    val calenderEnd = calendarData.end
                    val calenderLocation = calendarData.location
                    val calenderOrganizer = calendarData.organizer
                    val calenderStatus = calendarData.status
                    // Insert on Events.CONTENT_URI opens a new-event editor. Each field below is
                    // added to it only when present.
                    resultAppIntent =
                        Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    // The summary assigns the text and so clears the view. Later fields append, so
                    // without a summary they follow whatever the view already holds.
                    if (calenderSummary.isNotEmpty()) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val summary_string = resources.getString(R.string.result_activity_calendar_summary)
                        textViewCalendarString.text = "$summary_string : $calenderSummary\n"
                        resultAppIntent.putExtra(CalendarContract.Events.TITLE, calenderSummary)
                    }
                    if (calenderDescription.isNotEmpty()) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val description_string = resources.getString(R.string.result_activity_calendar_description)
                        textViewCalendarString.text = "${textViewCalendarString.text}$description_string : $calenderDescription\n"
                        resultAppIntent.putExtra(
                            CalendarContract.Events.DESCRIPTION,
                            calenderDescription
                        )
                    }
                    // -1 marks a missing start. Any other value is treated as epoch milliseconds,
                    // shown in the device's default time zone as yyyy-MM-dd HH:mm:ss, and passed
                    // unchanged as EXTRA_EVENT_BEGIN_TIME.
                    if (calenderStart!=-1L) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val start_string = resources.getString(R.string.result_activity_calendar_start)
                        val calendar = Calendar.getInstance(TimeZone.getDefault())
                        calendar.timeInMillis = calenderStart
                        val date = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar)
                        textViewCalendarString.text = "${textViewCalendarString.text}$start_string : $date\n"
                        resultAppIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calenderStart)
                    }
                    // The end time is handled the same way, with -1 again meaning absent.
                    if (calenderEnd!=-1L) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val end_string = resources.getString(R.string.result_activity_calendar_end)
                        val calendar = Calendar.getInstance(TimeZone.getDefault())
                        calendar.timeInMillis = calenderEnd
                        val date = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar)
                        textViewCalendarString.text = "${textViewCalendarString.text}$end_string : $date\n"
                        resultAppIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calenderEnd)
                    }
                    if (calenderLocation.isNotEmpty()) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val location_string = resources.getString(R.string.result_activity_calendar_location)
                        textViewCalendarString.text ="${textViewCalendarString.text}$location_string : $calenderLocation\n"
                        resultAppIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, calenderLocation)
                    }
                    if (calenderOrganizer.isNotEmpty()) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val organizer_string = resources.getString(R.string.result_activity_calendar_organizer)
                        textViewCalendarString.text = "${textViewCalendarString.text}$organizer_string : $calenderOrganizer\n"
                        resultAppIntent.putExtra(CalendarContract.Events.ORGANIZER, calenderOrganizer)
                    }
                    // Status is the last line and adds no trailing newline.
                    if (calenderStatus.isNotEmpty()) {
                        val textViewCalendarString = binding.resultTextView as AppCompatTextView
                        val description_string = resources.getString(R.string.result_activity_calendar_status)
                        textViewCalendarString.text ="${textViewCalendarString.text}$description_string : $calenderStatus"
                        resultAppIntent.putExtra(CalendarContract.Events.STATUS, calenderStatus)
                    }

                }else{
                    (binding.resultTextView as AppCompatTextView).text = rawValueString
                    (binding.functionButton  as Button).isEnabled = false
                }

            }
            // Plain text and any other type: web search
            else -> {
                (binding.functionButton as Button).text = resources.getString(R.string.result_activity_no_choosing_button_text)
                (binding.functionButton as Button).isEnabled = true
                (binding.emailButton as Button).isEnabled = true
                (binding.smsButton as Button).isEnabled = true
                isWifiResult = false
                (binding.resultTextView as AppCompatTextView).text = rawValueString
                // ACTION_WEB_SEARCH with SearchManager.QUERY hands the raw text to a search app.
                resultAppIntent = Intent(Intent.ACTION_WEB_SEARCH)
                    .putExtra(SearchManager.QUERY, rawValueString)
            }
        }
    }


    /**
     * Cancels any pending main-thread task and frees the ad view before the superclass tears the
     * activity down.
     */
    override fun onDestroy() {
        if(pendingRunnable != null){
            mainHandler.removeCallbacks(pendingRunnable!!)
        }
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The ad view is paused here and resumed in onResume; println goes to standard output,
        // which Android routes to logcat.
        adView?.pause()
        println("Result Pause")
    }
    override fun onResume() {
        super.onResume()
        println("Result Active")
        // The ad view resumes only when both an ad view and a request exist.
        if (adView!=null && adRequest!=null){
            adView?.resume()
        }

    }

    /**
     * Builds the type line shown under an email address or phone number. kind is the valueType: 4
     * uses the phone table, 2 uses the email table, and any other kind gives an empty string, as
     * does an unlisted typeCode. Example: kind 4 with typeCode 3 gives '<contact_type> : FAX', the
     * one label not taken from resources.
     */
    fun contactTypeLabel(kind: Int, typeCode: Int): String {
        return when (kind) {
            // Phone: 0 unknown, 1 work, 2 home, 3 fax, 4 mobile
            4 -> {
                when (typeCode) {
                    0 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.unspecified)}"
                    1 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.work)}"
                    2 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.home)}"
                    3 -> "${resources.getString(R.string.contact_type)} : FAX"
                    4 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.mobile)}"
                    else -> ""
                }
            }
            // Email: 0 unknown, 1 work, 2 home
            2 -> {
                when (typeCode) {
                    0 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.unspecified)}"
                    1 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.work)}"
                    2 -> "${resources.getString(R.string.contact_type)} : ${resources.getString(R.string.home)}"
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * The contacts provider numbers phone types its own way: a scanned type code (as in
     * contactTypeLabel) is mapped to it, and an unknown one to TYPE_OTHER.
     */
    fun providerPhoneType(typeCode: Int): Int {
        // Example: scanned 3 becomes TYPE_OTHER_FAX. Scanned 0 is labelled unspecified on screen
        // but falls through to TYPE_OTHER.
        return when (typeCode) {
            1 -> ContactsContract.CommonDataKinds.Phone.TYPE_WORK
            2 -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
            3 -> ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX
            4 -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            else -> ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
        }
    }

    /**
     * The same for an email or a postal address, scanned as 0 unknown, 1 work, 2 home. The
     * provider numbers both alike: 1 home, 2 work, 3 other.
     */
    fun providerWorkHomeType(typeCode: Int): Int {
        // Scanned 1 (work) becomes provider 2 and scanned 2 (home) becomes provider 1, so the two
        // numberings cross; 0 and any other code become 3.
        return when (typeCode) {
            1 -> ContactsContract.CommonDataKinds.Email.TYPE_WORK
            2 -> ContactsContract.CommonDataKinds.Email.TYPE_HOME
            else -> ContactsContract.CommonDataKinds.Email.TYPE_OTHER
        }
    }

    // Button function.
    fun onFunctionButtonTapped(view: View) {
        // Wi-Fi results register a network; every other type launches resultAppIntent.
        if (isWifiResult) {
            // applicationContext is used for the Wi-Fi service, so the manager is not tied to this
            // activity's lifetime.
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiConfig = WifiConfiguration()
            // WifiConfiguration takes plain-text SSIDs and keys wrapped in double quotes, so SSID
            // Home is stored as "Home" with the quotes.
            wifiConfig.SSID = "\"" + bcWifiSsid + "\""
            when (wifiEncryptionType) {
                // WEP
                3 -> {
                    // The WEP key goes in slot 0, with no key management and both WEP key lengths
                    // allowed.
                    wifiConfig.wepKeys[0] = "\"" + bcWifiPassword + "\""
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                }
                // WPA
                2 -> {
                    // The WPA passphrase is quoted the same way. WPA and RSN protocols with TKIP
                    // and CCMP ciphers cover both WPA and WPA2 networks.
                    wifiConfig.preSharedKey = "\"" + bcWifiPassword + "\""
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                }
                else -> wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            // addNetwork returns -1 when the system refuses the network, as Android 10 and later
            // do for apps that target them.
            val networkId = wifiManager.addNetwork(wifiConfig)
            // From API 26 the system persists added networks itself and saveConfiguration is
            // deprecated, so it is called only below that level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                wifiManager.saveConfiguration()
            }
            // The toast's wording depends only on whether networkId is -1.
            Toast.makeText(
                this,
                resources.getString(
                    if (networkId == -1) R.string.result_activity_wifi_add_network_failed_toast_message
                    else R.string.result_activity_wifi_add_network_toast_message
                ),
                Toast.LENGTH_LONG
            ).show()
        } else {
            // resolveActivity checks that some app can handle the intent. Without one,
            // startActivity would throw ActivityNotFoundException, so a toast is shown instead.
            if (resultAppIntent.resolveActivity(packageManager) != null) {
                startActivity(resultAppIntent)
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.result_activity_no_app_on_device_toast_message),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Opens a messaging app with no recipient and the raw text as the body, so the user picks the
     * number.
     */
    fun onSMSButtonTapped(view: View) {
        val sendSMSIntent = Intent(Intent.ACTION_VIEW, "smsto:".toUri())
        val smsIntent = sendSMSIntent.putExtra("sms_body", rawValueString)
        if (smsIntent.resolveActivity(packageManager) != null) {
            startActivity(smsIntent)
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.result_activity_no_app_on_device_toast_message),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun onEmailButtonTapped(view: View) {
        // Works like the SMS button: an empty mailto: lets the user choose the address, and the
        // raw text goes in the body.
        val sendEmailIntent = Intent(Intent.ACTION_SENDTO, "mailto:".toUri())
        val emailIntent = sendEmailIntent.putExtra(Intent.EXTRA_TEXT, rawValueString)
        if (emailIntent.resolveActivity(packageManager) != null) {
            startActivity(emailIntent)
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.result_activity_no_app_on_device_toast_message),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Reads each button's laid-out size here rather than in onCreate, where the views have not
     * been measured yet. This runs on every focus change, each time starting again from 100
     * pixels, so the size depends only on the button's dimensions and text.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        (binding.functionButton as Button).setTextSize(TypedValue.COMPLEX_UNIT_PX, fitButtonTextSize((binding.functionButton as Button)))
        (binding.copyButton as Button).setTextSize(TypedValue.COMPLEX_UNIT_PX, fitButtonTextSize((binding.copyButton as Button)))
        (binding.emailButton as Button).setTextSize(TypedValue.COMPLEX_UNIT_PX, fitButtonTextSize((binding.emailButton as Button)))
        (binding.smsButton as Button).setTextSize(TypedValue.COMPLEX_UNIT_PX, fitButtonTextSize((binding.smsButton as Button)))
        (binding.backButton as Button).setTextSize(TypedValue.COMPLEX_UNIT_PX, fitButtonTextSize((binding.backButton as Button)))

    }

    // UMPのコンセントダイアログ周りの変数
    lateinit var consentInformation : ConsentInformation


    /**
     * The back key does what onBackButtonTapped does and then returns the superclass's handling of
     * the same event; other keys are left untouched.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val intent = Intent()
                intent.putExtra("startActivityFlagResult", this.intent.getIntExtra("startActivityFlag", 0))
                setResult(RESULT_OK, intent)
                finish()
                super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Reads the strings stored under the standard IABTCF keys. Each is a run of '0' and '1'
     * characters, one per purpose or vendor ID, read through isConsentBitSet. Returns true only
     * when purposes 1, 3 and 4 all have consent, vendor 755 has consent, and each of purposes 2,
     * 7, 9 and 10 has either purpose consent or legitimate interest on both the purpose and the
     * vendor side.
     */
    fun hasRequiredConsent(): Boolean {
        val sp = ConsentPreferences.get(applicationContext)
        // A missing key reads as an empty string, and an empty string fails every bit check, so no
        // stored record means no consent.
        val savedPurposeConsents = sp.getString("IABTCF_PurposeConsents", "") ?: ""
        val savedVendorConsents = sp.getString("IABTCF_VendorConsents", "") ?: ""
        val savedVendorLegitimateInterests = sp.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val savedPurposeLegitimateInterests = sp.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        //Check if the vendor ID is consented
        val vendorId = 755
        val hasVendorConsent = isConsentBitSet(vendorId, savedVendorConsents)
        val hasVendorLegitimateInterest = isConsentBitSet(vendorId, savedVendorLegitimateInterests)
        //Check if all required purposes are allowed for all vendors
        val requiredPurposes = intArrayOf(1, 3, 4)
        val hasAllPurposes = requiredPurposes.all {
            isConsentBitSet(
                it,
                savedPurposeConsents
            )
        }
        // Any of purposes 1, 3 or 4 without consent fails at once, before vendor status matters.
        if (!hasAllPurposes) {
            return false
        }
        // With vendor consent, each of these purposes needs consent or legitimate interest
        if(hasVendorConsent){
            val requiredLegitimatePurposes = intArrayOf(2, 7, 9, 10)
            // This runs only with vendor consent, so a purpose with consent passes on that alone.
            // A purpose with only legitimate interest also needs the vendor's legitimate-interest
            // bit.
            return requiredLegitimatePurposes.all {
                val hasPurposeConsent = isConsentBitSet(it, savedPurposeConsents)
                val hasPurposeLegitimateInterest = isConsentBitSet(it, savedPurposeLegitimateInterests)
                (hasPurposeLegitimateInterest && hasVendorLegitimateInterest) || (hasPurposeConsent && hasVendorConsent)
            }
        }
        // Else, if no vendor consent is given, not all purposes can be pre-approved
        else{
            // Without vendor consent the result is false whatever the purpose strings hold.
            return false
        }
    }

    /**
     * True only when IABTCF_gdprApplies is stored as 1; an absent key reads as 0 and gives false.
     */
    fun gdprApplies() : Boolean {
        val sp = ConsentPreferences.get(applicationContext)
        return sp.getInt("IABTCF_gdprApplies", 0) == 1
    }

    companion object {
        const val FLAG_NONE = 0
        /**
         * Finds the largest whole pixel size, from 100 down to 14, at which the button's text fits
         * inside its padded content box, and returns that size less 2. Each step lowers the size
         * by 1 and remeasures: width with measureText, height as |top| + |descent| of the font
         * metrics. Example: text that first fits at 40px gives 38, and text that never fits stops
         * at the 14px floor and gives 12.
         */
        fun fitButtonTextSize(button: Button):Float{

            val maxSize = 100
            val minSize = 14
            val paint = Paint()
            paint.textSize = maxSize.toFloat()
            // Padding is subtracted so the text is fitted to the content area, not the whole
            // button. A button of zero size, as before layout, never fits and ends at 12.
            val buttonHeight = button.height - (button.paddingTop + button.paddingBottom)
            val buttonWidth = button.width - (button.paddingLeft + button.paddingRight)
            val fm = paint.fontMetrics
            var textHeight = abs(fm.top) + abs(fm.descent)
            var textWidth = paint.measureText(button.text.toString())
            var curSize = maxSize.toFloat()

            // The tests use <=, so text exactly as wide or as tall as the space still counts as
            // not fitting.
            while (buttonWidth <= textWidth || buttonHeight <= textHeight){
                // The floor check runs before each decrement, so the size never goes below 14
                // before the final subtraction.
                if(minSize >= curSize){
                    curSize = minSize.toFloat()
                    break
                }

                curSize -= 1
                paint.textSize = curSize
                val fmC = paint.fontMetrics
                textHeight = abs(fmC.top) + abs(fmC.descent)
                textWidth  = paint.measureText(button.text.toString())

            }
            // 若干小さめにする
            return curSize - 2


        }
        /**
         * position is 1-based: for '0110', position 3 gives true, while positions 1 and 4 give
         * false. A string shorter than position gives false.
         */
        fun isConsentBitSet(position: Int, consents: String): Boolean {
            return consents.length >= position && consents[position - 1] == '1'
        }

    }


}
