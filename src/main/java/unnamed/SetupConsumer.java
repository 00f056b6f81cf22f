/*
 * Captures a pair, callback, options and flags, then calls bind on a given Binder with the pair's
 * two parts and the captured values.
 */
package unnamed;

public final class SetupConsumer implements Acceptor {
    public final Pair pair;
    public final Callback callback;
    public final Options options;
    public final int flags;

    public SetupConsumer(Pair pair, Callback callback, Options options, int flags) {
        this.pair = pair;
        this.callback = callback;
        this.options = options;
        this.flags = flags;
    }

    @Override // unnamed.Acceptor
    public final void accept(Object obj) {
        // Any argument that is not a Binder throws ClassCastException.
        Binder binder = (Binder) obj;
        Pair pair = this.pair;
        binder.bind(pair.first, pair.second, this.callback, this.options, this.flags);
    }
}
