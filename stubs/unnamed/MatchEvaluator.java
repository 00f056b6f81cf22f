/* Stand-in for a match-evaluating interface: 1 match, 0 no match, -1 failure. */
package unnamed;

public interface MatchEvaluator {
    int evaluate(Object evaluable);
}
