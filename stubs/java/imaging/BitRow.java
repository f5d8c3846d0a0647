// Stand-in for a renamed ZXing internal: BitArray, a row of bits packed 32 to an int.
package imaging;
public final class BitRow {
    public final int size;
    public final int[] bits;
    public BitRow(int size) { this.size = size; this.bits = new int[(size + 31) / 32]; }
    public void set(int i) { bits[i / 32] |= 1 << (i & 31); }
}
