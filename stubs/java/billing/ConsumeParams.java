// Stand-in for the Play Billing library's ConsumeParams.
package billing;

public final class ConsumeParams {
    /** purchase token */
    public String a;
}
