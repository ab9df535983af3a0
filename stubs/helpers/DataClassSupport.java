// Stand-in for the Kotlin compiler's data-class helpers (hashCode and toString steps).
package helpers;

public final class DataClassSupport {
    private DataClassSupport() {
    }

    /** (hash + value's hash) × factor: one step of a data class's hashCode. */
    public static int hashStep(int hash, int factor, String value) {
        return (hash + value.hashCode()) * factor;
    }

    /** Appends the last value and the closing text. */
    public static String finish(StringBuilder sb, String value, String end) {
        return sb.append(value).append(end).toString();
    }
}
