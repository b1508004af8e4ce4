/*
 * Query parameters for querySkuDetailsAsync: the SKU ids to look up and the SKU type.
 */
package billing;

import java.util.List;

public class SkuPurchaseInfo {

    public List<String> skus;

    public String skuName;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The sku list goes to skus and the sku type to skuName. */
    public static class Builder {
        private List<String> skus;
        private String type;

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public SkuPurchaseInfo build() {
            SkuPurchaseInfo params = new SkuPurchaseInfo();
            // The list is stored by reference and copied only when the query task runs; a null
            // list makes that copy throw, and the query reports ERROR.
            params.skus = skus;
            params.skuName = type;
            return params;
        }
    }
}
