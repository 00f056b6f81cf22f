/* Stand-in for a delegate-wiring callback interface. */
package unnamed;

public interface DelegateWiring {
    void wire(Object delegate);
}
