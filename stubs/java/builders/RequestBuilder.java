// Stand-in for Play services' RegistrationMethods.Builder (register and unregister bodies, listener holder, method key).
package builders;

public final class RequestBuilder {
    public Object register, unregister, holder;
    public int methodKey;

    public RequestBuilder(int kind) {}
}
