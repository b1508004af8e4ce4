package app.config.impl;

/**
 * <p>意图：模块仓库
 */
public interface RepositoryProvider {

  /**
   * Each getter returns one of the four repository interfaces.
   */
  ChargeRepository getChargeRepository();

  CoinRepository getCoinRepository();

  TaskRepository2 getTaskRepository();

  AccountRepository getAccountRepository();
}
