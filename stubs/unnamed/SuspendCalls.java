/*
 * Stand-in for a suspending call of Kotlin's coroutines: a call whose state carries the resume
 * mark clears it and answers the resumed value; a first call keeps its arguments in the state and
 * answers SUSPENDED.
 */
package unnamed;

public final class SuspendCalls {
    public static final Object SUSPENDED = new Object();

    public static Object resumeCall(Owner owner, boolean firstFlag, boolean secondFlag, JobHandle result, ContinuationState state) {
        if ((state.label & Integer.MIN_VALUE) != 0) {
            state.label -= Integer.MIN_VALUE;
            return state.value;
        }
        state.owner = owner;
        state.firstFlag = firstFlag;
        state.secondFlag = secondFlag;
        state.result = result;
        return SUSPENDED;
    }
}
