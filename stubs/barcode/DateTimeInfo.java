// Stand-in for ML Kit's Barcode.CalendarDateTime: 1-based month; hour, minute, second -1 when all-day.
package barcode;

public class DateTimeInfo {
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;
    public final boolean allDay;

    public DateTimeInfo(int year, int month, int day, int hour, int minute, int second, boolean allDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.allDay = allDay;
    }
}
