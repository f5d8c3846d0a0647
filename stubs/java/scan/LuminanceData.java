// Stand-in for ZXing's LuminanceSource (renamed package scan).
package scan;

public abstract class LuminanceData {
    public int width;
    public int height;
    public abstract byte[] getRow(int y, byte[] row);
    public abstract byte[] getMatrix();
}
