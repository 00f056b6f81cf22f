/* Stand-in for a matcher's failure. */
package unnamed;

public class MatchFailure extends Exception {
    public MatchFailure(String message) {
        super(message);
    }
}
