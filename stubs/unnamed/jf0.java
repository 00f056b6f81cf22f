/* Stand-in for the media library's error callback interface. */
package unnamed;

public interface jf0 {
    void a(GlException error);
}
