// Stand-in for Play services' Api (names an API and the client class that serves it).
package api;

public final class Api {
    public final Object clientBuilder;

    public Api(Object clientBuilder) { this.clientBuilder = clientBuilder; }
}
