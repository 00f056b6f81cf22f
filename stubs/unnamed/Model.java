/* Stand-in for androidx's view model base class. */
package unnamed;

public class Model {
}
