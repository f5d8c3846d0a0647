// Stand-in for a renamed ZXing internal: Detector.ResultPointsAndTransitions.
package geometry;
import com.google.zxing.ResultPoint;
public final class PointTransitions {
    public final ResultPoint from;
    public final ResultPoint to;
    public final int transitions;
    public PointTransitions(ResultPoint from, ResultPoint to, int transitions) { this.from = from; this.to = to; this.transitions = transitions; }
}
