// Stand-in for ML Kit's Barcode.PersonName and Barcode.CalendarEvent: a record of Object slots.
package records;

public class FieldRecord {
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;

    public FieldRecord(Object second, Object third, Object fourth, Object sixth, Object seventh, Object eighth,
            Object ninth) {
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }
}
