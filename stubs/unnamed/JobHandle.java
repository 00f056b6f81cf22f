/* Stand-in for a coroutine job handle, held by ContinuationState. */
package unnamed;

public class JobHandle {
}
