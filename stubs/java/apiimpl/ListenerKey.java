// Stand-in for Play services' ListenerHolder.ListenerKey: the same listener object and type name give equal keys.
package apiimpl;

public final class ListenerKey {
    private final Object listener;
    private final String type;

    public ListenerKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override public boolean equals(Object o) {
        return o instanceof ListenerKey && ((ListenerKey) o).listener == listener && ((ListenerKey) o).type.equals(type);
    }

    @Override public int hashCode() { return System.identityHashCode(listener) * 31 + type.hashCode(); }
}
