/*
 * Empty final class; ProductHolder's constructor takes one, and its builder passes null.
 */
package billing;

public final class BillingUtil {
}
