// Stand-in for ML Kit's Barcode.WiFi: encryption (1 open, 2 WPA, 3 WEP, 0 other), SSID and password.
package network;

public class WifiInfo {
    public final int encryptionType;
    public final String ssid;
    public final String password;

    public WifiInfo(int encryptionType, String ssid, String password) {
        this.encryptionType = encryptionType;
        this.ssid = ssid;
        this.password = password;
    }
}
