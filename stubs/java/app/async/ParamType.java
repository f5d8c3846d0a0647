// Stand-in for a renamed deltaDNA SDK internal: the recorded type of an event parameter.
package app.async;
public class ParamType {
    public final Class type;
    public ParamType(Class type) { this.type = type; }
}
