// Stand-in for a renamed Dagger/Firebase internal: Provider.
package inject;
public interface Provider {
    Object get();
}
