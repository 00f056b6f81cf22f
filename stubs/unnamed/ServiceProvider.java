/* Stand-in for a provider that a service loader finds. */
package unnamed;

public class ServiceProvider {
}
