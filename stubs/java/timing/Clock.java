// Stand-in for the datatransport Clock type (renamed package timing); used only as a type.
package timing;
public class Clock {}
