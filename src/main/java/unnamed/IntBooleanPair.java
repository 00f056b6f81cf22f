/*
 * Immutable pair of an int value and a boolean flag.
 */
package unnamed;

public final class IntBooleanPair {
  public final int value;
  public final boolean flag;

  public IntBooleanPair (int value, boolean flag) {
    this.value = value;
    this.flag = flag;
  }
}
