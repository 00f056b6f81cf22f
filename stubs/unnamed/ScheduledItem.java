/* Stand-in for a scheduled item that may carry a binding. */
package unnamed;

public interface ScheduledItem {
}
