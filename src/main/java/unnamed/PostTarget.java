/*
 * One network a post goes out to, with the weight of its share of the progress bar.
 */
package unnamed;

public final class PostTarget {
  public final String id;
  public final long total;

  public PostTarget (String id, long total) {
    this.id = id;
    this.total = total;
  }
}
