/* Stand-in for a matcher that can be evaluated against a cursor. */
package unnamed;

public interface CursorMatcher {
    boolean matches(MatchCursor cursor) throws MatchFailure;
}
