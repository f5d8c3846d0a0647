// Stand-in for Play services' ObjectWrapper: carries an object across a binder.
package dynamic;

public final class ObjectWrapper extends RemoteObjectStub {
    public final Object object;

    public ObjectWrapper(Object object) { this.object = object; }
}
