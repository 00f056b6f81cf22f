/* Stand-in for Kotlin's continuation base class: keeps the continuation to complete. */
package unnamed;

public abstract class ContinuationBase {
    public final Resumable completion;

    protected ContinuationBase(Resumable completion) {
        this.completion = completion;
    }

    public abstract Object resumeStep(Object result);
}
