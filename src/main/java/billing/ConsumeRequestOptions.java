package billing;

/**
 * Has no members; the constructor that takes it ignores it, like BillingUtil.
 */
public final class ConsumeRequestOptions {
}
