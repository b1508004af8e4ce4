package billing;

import java.util.List;

/**
 * A plain holder; both fields are null until assigned.
 */
public class SkuPurchaseInfo {

    public List<String> skus;

    public String skuName;
}
