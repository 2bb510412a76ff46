// Stand-in for the gomobile mobileproxy library's LogWriter (native library not served by any registry).
package mobileproxy;

/** Where the library writes its log lines. */
public interface LogWriter {
    long writeString(String line) throws Exception;
}
