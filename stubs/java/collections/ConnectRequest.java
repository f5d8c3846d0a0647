// Stand-in for a renamed Kotlin stdlib internal: EmptySet.
package collections;
import java.util.Collections;
import java.util.Set;
public final class ConnectRequest {
    public static final Set EMPTY = Collections.emptySet();
}
