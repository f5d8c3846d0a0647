// Stand-in for a renamed Play services measurement internal: the parcel codec version constant.
package codec;
public final class ParcelCodec {
    public static int VERSION;
}
