/* Stand-in for a matcher that can be evaluated against a cursor. */
package unnamed;

public interface n80 {
    boolean b(qv cursor) throws r80;
}
