// Stand-in for ML Kit's Barcode.GeoPoint: latitude and longitude.
package barcode;

public class GeoCoordinates {
    public final double lat;
    public final double lng;

    public GeoCoordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
