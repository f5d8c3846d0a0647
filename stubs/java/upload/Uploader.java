// Stand-in for the datatransport Uploader type (renamed package upload); used only as a type.
package upload;

public class Uploader {
}
