// Stand-in for a renamed Firebase components internal: ComponentFactory (builds a component from the container).
package components;
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
