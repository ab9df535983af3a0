// Stand-in for ML Kit's Barcode.UrlBookmark: url and title.
package holders;

public class UrlPair {
    public final String url;
    public final String title;

    public UrlPair(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
