/* Stand-in for a type that MediaChannelHandler only passes on. */
package unnamed;

public class MatchCursor {
}
