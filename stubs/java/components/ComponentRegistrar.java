// Stand-in for a renamed Firebase components internal: ComponentRegistrar.
package components;
public interface ComponentRegistrar {
    Object getComponents(ComponentContainer container);
}
