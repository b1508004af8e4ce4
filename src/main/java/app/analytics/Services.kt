package app.analytics

import app.billing.listener.BillingManager
import app.billing.listener.BillingManager2
import app.task.pool.ItemCallback
import app.task.pool.TaskPoolManager

/**
 * Both members are built once, on first access, under a lock.
 */
object Services {
  val repository: BillingManager by
  lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    BillingManager2()
  }

  val database: ItemCallback by
  lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    TaskPoolManager()
  }
}
