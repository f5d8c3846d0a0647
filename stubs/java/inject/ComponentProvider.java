// Stand-in for a renamed Firebase components internal: Provider of a component.
package inject;
public interface ComponentProvider {
    Object get();
}
