// Stand-in for a renamed ZXing internal: BitMatrix, a width x height grid of bits.
package imaging;
import java.util.BitSet;
public final class BitGrid {
    public final int width;
    public final int height;
    private final BitSet bits = new BitSet();
    public BitGrid(int width, int height) { this.width = width; this.height = height; }
    public boolean get(int x, int y) { return bits.get(y * width + x); }
    public void set(int x, int y) { bits.set(y * width + x); }
}
