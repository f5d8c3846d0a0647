// Stand-in for a renamed deltaDNA SDK internal: the iterator over stored events (entries and events lists) that clears what was sent.
package app.analytics;
import app.events.ClearScope;
import java.util.List;
public class EventIterator {
    private final List entries, events;
    private int position;
    public EventIterator(Object entries, Object events) { this.entries = (List) entries; this.events = (List) events; }
    public boolean hasNext() { return position < events.size(); }
    public Object next() { return events.get(position++); }
    public void clear(ClearScope scope) {
        int n = scope == ClearScope.ALL ? events.size() : scope == ClearScope.UP_TO_CURRENT ? Math.max(position - 1, 0) : 0;
        for (int i = 0; i < n; i++) { events.remove(0); if (!entries.isEmpty()) entries.remove(0); }
    }
}
