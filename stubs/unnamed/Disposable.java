/* Stand-in for a disposable subscription. */
package unnamed;

public abstract class Disposable {
    public abstract void dispose();
}
