/*
 * Plain Serializable holders, one per scanned barcode kind, so each can travel as a single intent
 * extra; all but GeoPayload expose only read-only properties set in the constructor.
 */
package app.ads

import java.io.Serializable

// The result screen's extras, built by ResultHandler and read by ResultActivity.

class ContactInfoPayload(
    val name: PersonNameData,
    val addresses: List<AddressSerialize>,
    val phones: List<PhoneSerialize>,
    val emails: List<EmailPayload>,
    val organization: String,
    val title: String,
    val urls: List<String>
) : Serializable

class EmailPayload(val address: String, val type: Int, val subject: String, val body: String) : Serializable

class SmsPayload(val message: String, val phoneNumber: String) : Serializable

class UrlPayload(val url: String, val title: String) : Serializable

class WifiPayload(val ssid: String, val encryptionType: Int, val password: String) : Serializable

class GeoPayload : Serializable {
    @JvmField var lat = 0.0
    @JvmField var lng = 0.0
}

class CalendarEventPayload(
    val summary: String,
    val description: String,
    val start: Long,
    val end: Long,
    val location: String,
    val organizer: String,
    val status: String
) : Serializable
