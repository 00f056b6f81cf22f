/* Stand-in for the media library's export error: its code and the table of code names. */
package unnamed;

import java.util.Map;

public final class ExportException extends Exception {
    public static final int FILE_NOT_FOUND = 2005;
    public static final int OUTPUT_FAILED = 7001;

    public static final Names errorNames = new Names();

    public static final class Names {
        public final Map<Integer, String> byCode = Map.of(FILE_NOT_FOUND, "file not found", OUTPUT_FAILED, "output failed");
    }

    public final int errorCode;

    public ExportException(int errorCode) {
        super(errorNames.byCode.get(errorCode));
        this.errorCode = errorCode;
    }
}
