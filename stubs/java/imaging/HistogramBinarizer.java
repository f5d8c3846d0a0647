// Stand-in for a renamed ZXing internal: GlobalHistogramBinarizer state (only read through FileCallback's binarizer path, which nothing starts).
package imaging;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
public class HistogramBinarizer {
    public LuminanceSource source;
    public byte[] luminances = new byte[0];
    public int[] buckets = new int[32];
    public BitMatrix matrix;
    public static int estimateBlackPoint(int[] buckets) throws NotFoundException { throw new UnsupportedOperationException(); }
}
