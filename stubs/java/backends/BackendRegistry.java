// Stand-in for the datatransport BackendRegistry type (renamed package backends); used only as a type.
package backends;

public interface BackendRegistry {
}
