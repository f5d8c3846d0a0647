// Stand-in for a renamed deltaDNA SDK internal: the client configuration builder.
package config;
public class ClientConfigBuilder {
    public boolean enabled;
}
