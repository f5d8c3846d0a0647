// Stand-in for ZXing's NotFoundException (renamed package scan).
package scan;

public class ScanException extends Exception {
}
