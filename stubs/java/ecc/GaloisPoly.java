// Stand-in for a renamed ZXing internal: GenericGFPoly, a polynomial over a Galois field (highest degree first).
package ecc;
import java.util.Arrays;
public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;
    /**
     * Accepts an empty c, which ZXing rejects with IllegalArgumentException.
     */
    public GaloisPoly(GaloisField field, int[] c) {
        int i = 0;
        while (i < c.length - 1 && c[i] == 0) i++;
        this.field = field;
        this.coefficients = Arrays.copyOfRange(c, i, c.length);
    }
    public int getDegree() { return coefficients.length - 1; }
    public boolean isZero() { return coefficients[0] == 0; }
    public int getCoefficient(int degree) { return coefficients[coefficients.length - 1 - degree]; }
    /**
     * Neither this nor multiply checks that other shares this field; ZXing throws
     * IllegalArgumentException then.
     */
    public GaloisPoly addOrSubtract(GaloisPoly other) {
        int[] a = coefficients, b = other.coefficients;
        if (a.length < b.length) { int[] t = a; a = b; b = t; }
        int[] r = a.clone();
        for (int i = 0; i < b.length; i++) r[a.length - b.length + i] ^= b[i];
        return new GaloisPoly(field, r);
    }
    public GaloisPoly multiply(GaloisPoly other) {
        int[] r = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++)
            for (int j = 0; j < other.coefficients.length; j++) r[i + j] ^= field.multiply(coefficients[i], other.coefficients[j]);
        return new GaloisPoly(field, r);
    }
    public GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        int[] r = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) r[i] = field.multiply(coefficients[i], coefficient);
        return new GaloisPoly(field, r);
    }
}
