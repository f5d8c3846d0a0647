/*
 * Builds a header of "name/version" tokens from a fixed set of library versions, and appends any
 * versions registered at runtime in the shared holder. The fixed part is joined once in the
 * constructor. The runtime part is joined anew on each getHeader call, under the lock of the
 * holder's HashSet.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionHeader {
    public final String header;
    public final UiSettingsHolder store;

    /**
     * The store's target must be a HashSet, as the int constructor of UiSettingsHolder makes for
     * any kind other than 3, 8, 17 and 22, or getHeader fails on its cast.
     */
    public LibraryVersionHeader(Set<LibraryVersion> libraryVersions, UiSettingsHolder store) {
        this.header = joinVersions(libraryVersions);
        this.store = store;
    }

    public final String getHeader() {
        UiSettingsHolder holder = this.store;
        Set storedVersions;
        synchronized ((HashSet) holder.target) {
            storedVersions = Collections.unmodifiableSet((HashSet) holder.target);
        }
        // With nothing registered, the fixed header is returned as is, with no trailing space.
        if (storedVersions.isEmpty()) {
            return this.header;
        }
        // Versions registered at runtime follow the fixed ones.
        StringBuilder sb = new StringBuilder();
        sb.append(this.header);
        sb.append(' ');
        Set currentVersions;
        // A copy is taken under the lock, so a version registered meanwhile cannot upset the join.
        synchronized ((HashSet) holder.target) {
            currentVersions = Collections.unmodifiableSet(new HashSet((HashSet) holder.target));
        }
        sb.append(joinVersions(currentVersions));
        return sb.toString();
    }

    /**
     * Tokens follow the set's iteration order and are separated by single spaces, with none after
     * the last. For example, {lib/1.0, core/2.1} can give "lib/1.0 core/2.1", and an empty set
     * gives "".
     */
    public static String joinVersions(Set<LibraryVersion> list) {
        StringBuilder builder = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LibraryVersion version = (LibraryVersion) it.next();
            builder.append(version.libraryName);
            builder.append('/');
            builder.append(version.version);
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
