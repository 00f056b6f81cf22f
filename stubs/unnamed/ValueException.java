/* Stand-in for Kotlin's unchecked failure for an unexpected value. */
package unnamed;

public class ValueException extends RuntimeException {
    public ValueException(String message) {
        super(message);
    }
}
