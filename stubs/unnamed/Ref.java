/* Stand-in for Kotlin's object reference holder. */
package unnamed;

public final class Ref {
    public Object value;
}
