/* Stand-in for a matcher's failure. */
package unnamed;

public class r80 extends Exception {
    public r80(String message) {
        super(message);
    }
}
