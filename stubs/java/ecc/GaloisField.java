// Stand-in for a renamed ZXing internal: GenericGF (only read through the Reed-Solomon path of FileCallback, which nothing starts).
package ecc;
public class GaloisField {
    public int[] expTable;
    public int generatorBase;
    public GaloisPoly zero;
    public int multiply(int a, int b) { throw new UnsupportedOperationException(); }
    public int inverse(int a) { throw new UnsupportedOperationException(); }
    public GaloisPoly buildMonomial(int degree, int coefficient) { throw new UnsupportedOperationException(); }
}
