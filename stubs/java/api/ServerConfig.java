// Stand-in for Play services' Api.Client as the availability cache reads it (minimum service version).
package api;

public interface ServerConfig {
    int getVersion();
}
