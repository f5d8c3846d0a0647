// Stand-in for the Play Billing library's BillingFlowParams.
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class FlowParams {
    public Object accountId;
    public Object profileId;
    public boolean packageNameSet;
    public boolean personalized;
    public Object updateParams;
    public ArrayList<SkuDetails> skuDetails;
    public Object productParams;
}
