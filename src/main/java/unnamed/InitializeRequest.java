/*
 * Immutable value holding one callback handle; equality and hashing depend on that handle and on
 * the exact class.
 */
package unnamed;

public final class InitializeRequest {
  public final long callbackHandle;

  public InitializeRequest (long callbackHandle) {
    this.callbackHandle = callbackHandle;
  }

  @Override public final boolean equals (Object o) {
    // An exact class match is used instead of instanceof, so subclasses never compare equal, and
    // null gives false.
    if (o != null && o.getClass().equals(InitializeRequest.class)) {
      if (this == o) {
        return true;
      }
      InitializeRequest other = (InitializeRequest) o;
      return Helpers.sameValue(callbackHandle, other.callbackHandle);
    }
    return false;
  }

  @Override public final int hashCode() {
    int classHash = InitializeRequest.class.hashCode() * 31;
    return Helpers.hashValue(callbackHandle) + classHash;
  }

  @Override public final String toString() {
    return "InitializeRequest(callbackHandle=" + this.callbackHandle + ")";
  }
}
