/* Stand-in for a one-argument function interface of the media library. */
package unnamed;

public interface Mapper {
    Object apply(Object input);
}
