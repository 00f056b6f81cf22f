/* Stand-in for the Flutter engine's JSON reply callback. */
package unnamed;

public interface MessageReply {
    void reply(Object reply);
}
