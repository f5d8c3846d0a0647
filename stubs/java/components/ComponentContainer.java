// Stand-in for a renamed Firebase components internal: ComponentContainer.
package components;
import inject.ComponentProvider;
import java.util.Set;
public interface ComponentContainer {
    Object getComponent(Class type);
    Set getComponents(Class type);
    ComponentProvider getProvider(Class type);
    ComponentProvider getSetProvider(Class type);
}
