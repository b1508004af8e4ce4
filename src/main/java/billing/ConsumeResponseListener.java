package billing;

/**
 * @apiNote 消费响应监听
 */
public interface ConsumeResponseListener {
    /**
     * 消费结果回调
     * @param consumeResponse 消费结果
     * @param purchaseToken 购买凭证
     */
    void onConsumeResponse(BillingResult consumeResponse, String purchaseToken);
}
