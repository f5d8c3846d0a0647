// Stand-in for Play services' IObjectWrapper (an object handed across a binder); RemoteObject is its other name.
package dynamic;

public interface IObjectWrapper extends RemoteObject {}
