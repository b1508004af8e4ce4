package app.billing.listener;

/**
 * Ordinals follow declaration order, so reordering the constants changes their ordinal values.
 */
public enum BillingError {
    INIT_ERROR,                // 初始化失败
    QUERY_ERROR,               // 查询失败
    PURCHASE_ERROR,            // 购买过程中出错
    ACKNOWLEDGE_ERROR,         // 确认购买失败
    CONSUME_ERROR              // 消费购买失败
}
