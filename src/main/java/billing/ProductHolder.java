package billing;

public final class ProductHolder {
    public String sku;

    /**
     * The BillingUtil argument is ignored; sku stays null until assigned.
     */
    public ProductHolder(BillingUtil billingUtil) {
    }
}
