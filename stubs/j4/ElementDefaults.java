// Stand-in for the default get, minus and plus of a Kotlin coroutine context element.
package j4;

public final class ElementDefaults {
    private ElementDefaults() {
    }

    /** The element itself when it has the key, else null. */
    public static Element get(Element element, Key key) {
        return element.getKey().equals(key) ? element : null;
    }

    /** The empty context when the element has the key, else the element. */
    public static CoroutineContext minusKey(Element element, Key key) {
        return element.getKey().equals(key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /** The element combined with a context, as CoroutineContextFold.PLUS merges them. */
    public static CoroutineContext plus(Element element, CoroutineContext context) {
        return context == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) context.fold(element, CoroutineContextFold.PLUS);
    }
}
