/*
 * Serves repositories from Lazy fields: each getter reads one field's value, which is resolved on
 * first access and reused afterward.
 */
package app.config.impl

class ServiceLocator : RepositoryProvider {

    private val firstService = lazy { UserApi }
    private val secondService = lazy { PurchaseApi }
    private val thirdService = lazy { TaskRepository }
    private val fourthService = lazy { AppConfigImpl }
    override fun getAccountRepository(): AccountRepository = firstService.value

    override fun getTaskRepository(): TaskRepository2 = secondService.value

    override fun getCoinRepository(): CoinRepository = fourthService.value

    override fun getChargeRepository(): ChargeRepository = thirdService.value
}
