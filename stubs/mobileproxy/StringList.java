// Stand-in for the gomobile mobileproxy library's StringList (native library not served by any registry).
package mobileproxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of strings handed to the library. */
public class StringList {
    private final List<String> values = new ArrayList<>();

    public StringList() {
    }

    public void append(String value) {
        values.add(value);
    }

    List<String> values() {
        return Collections.unmodifiableList(values);
    }
}
