// Stand-in for Play services' ObjectWrapper: carries an object across a binder.
package dynamic;

public final class ObjectWrapper extends IObjectWrapperStub {
    public final Object object;

    public ObjectWrapper(Object object) { this.object = object; }
}
