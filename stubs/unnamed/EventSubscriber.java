/* Stand-in for a subscriber to export errors. */
package unnamed;

public interface EventSubscriber {
    void receive(ExportException payload);
}
