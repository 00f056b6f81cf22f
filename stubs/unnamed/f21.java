/* Stand-in for a delegate-wiring callback interface. */
package unnamed;

public interface f21 {
    void b(Object delegate);
}
