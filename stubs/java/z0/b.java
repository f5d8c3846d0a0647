// Stand-in for an unidentified GMS parcelable of 4 strings and 2 ints (decompiler-named z0.b).
package z0;

public class b {
    public b(String a, String b, String c, String d, int e, int f) { }
}
