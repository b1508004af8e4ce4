package billing;

/**
 * Hands the connection result to the connection's listener (onBillingSetupFinished), unless the
 * connection was ended and its listener cleared.
 */
public final class ServiceResultRunnable implements Runnable {
    public final BillingClientImpl.ServiceConnectionImpl connection;
    public final BillingResult result;

    public ServiceResultRunnable(BillingClientImpl.ServiceConnectionImpl connection, BillingResult result) {
        this.connection = connection;
        this.result = result;
    }

    public final void run() {
        synchronized (connection.lock) {
            ServiceListener listener = connection.listener;
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
}
