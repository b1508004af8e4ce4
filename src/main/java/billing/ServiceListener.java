/*
 * Told the outcome of connection setup and when the bound service disconnects.
 */
package billing;

/**
 * @apiNote 服务监听回调
 */
public interface ServiceListener {
    void onResult(BillingResult billingResult);
    void onDisconnected();
}
