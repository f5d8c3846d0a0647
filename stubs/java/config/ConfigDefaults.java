// Stand-in for a renamed Firebase platform-info internal: the default configuration value.
package config;
public final class ConfigDefaults {
    public static final Object DEFAULT = new Object();
}
