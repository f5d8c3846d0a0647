// Stand-in for the Play Billing library's datatransport payload transformer tag ("proto").
package purchase;

public final class LogTransformers {
    public static final Object PROTO = "proto";
}
