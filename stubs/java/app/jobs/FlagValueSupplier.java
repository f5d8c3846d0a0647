// Stand-in for a renamed Play services measurement internal: a flag value supplier.
package app.jobs;
public interface FlagValueSupplier {
    Object get();
}
