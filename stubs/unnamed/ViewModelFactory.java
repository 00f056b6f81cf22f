/* Stand-in for androidx's view model factory: makes a model through its no-argument constructor. */
package unnamed;

public class ViewModelFactory {
    public Model create(Class modelClass) {
        return Helpers.newInstance(modelClass);
    }
}
