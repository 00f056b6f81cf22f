/* Stand-in for the options a bind request carries. */
package unnamed;

public class Options {
}
