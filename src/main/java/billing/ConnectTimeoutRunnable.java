package billing;

/**
 * Runs when the service did not answer the setup checks in time: the client goes back to
 * disconnected and the listener gets SERVICE_TIMEOUT.
 */
public final class ConnectTimeoutRunnable implements Runnable {
    public final BillingClientImpl.ServiceConnectionImpl connection;

    public ConnectTimeoutRunnable(BillingClientImpl.ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    public final void run() {
        BillingClientImpl client = connection.getOuter();
        client.state = 0;
        client.service = null;
        BillingClientImpl.ServiceConnectionImpl.notifyResult(connection, BillingResults.SERVICE_TIMEOUT);
    }
}
