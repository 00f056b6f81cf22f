/* Stand-in for a scheduled item whose binding is wired in. */
package unnamed;

public class BindingTarget {
    public MessengerBinding binding;
}
