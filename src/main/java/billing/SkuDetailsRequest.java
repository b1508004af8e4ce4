/*
 * Purchase-flow request built around one SkuDetails; launchBillingFlow reads only the first list
 * entry.
 */
package billing;

import java.util.ArrayList;

/**
 * @apiNote SkuDetails请求方式
 */
public class SkuDetailsRequest {

    public String oldSku;

    public String accountId;

    public boolean subscription;

    public boolean vrMode;

    public int mode;

    public String type;

    public String sku;

    public ArrayList<SkuDetails> skuDetailsList;

    public SkuDetailsRequest(SkuDetailsOptions skuDetailsOptions) {
        mode = 0;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public SkuDetailsRequest build() {
            SkuDetailsRequest request = new SkuDetailsRequest(null);
            request.skuDetailsList = new ArrayList<>();
            // The list has exactly one element, which is null if setSkuDetails was never called.
            // In that case launchBillingFlow's service call throws and the flow reports NOT_READY.
            request.skuDetailsList.add(skuDetails);
            return request;
        }
    }
}
