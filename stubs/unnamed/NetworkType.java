/* Stand-in for WorkManager's required network kind. */
package unnamed;

public enum NetworkType {
    NOT_REQUIRED
}
