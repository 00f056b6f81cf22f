/*
 * Holds a suspended call's saved fields and resume label; resuming stores the incoming value and
 * re-enters SuspendCalls.resumeCall with this state.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {
    public Object value;
    public int label;
    public Owner owner;
    public boolean firstFlag;
    public JobHandle result;
    public boolean secondFlag;

    @Override
    public final Object resumeStep(Object obj) {
        this.value = obj;
        // Sets the top bit of label and leaves the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.resumeCall(null, false, false, null, this);
    }

    public ContinuationState(Resumable continuation) {
        super(continuation);
    }
}
