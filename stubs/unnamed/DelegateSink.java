/* Stand-in for a delegate that a source is attached to. */
package unnamed;

public class DelegateSink {
    public DelegateSource source;

    public void attach(DelegateSource source) {
        this.source = source;
    }
}
