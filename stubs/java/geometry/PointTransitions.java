// Stand-in for a renamed ZXing internal: Detector.ResultPointsAndTransitions.
package geometry;
import scan.ScanPoint;
public final class PointTransitions {
    public final ScanPoint from;
    public final ScanPoint to;
    public final int transitions;
    public PointTransitions(ScanPoint from, ScanPoint to, int transitions) { this.from = from; this.to = to; this.transitions = transitions; }
}
