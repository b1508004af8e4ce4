/*
 * Holds two process-wide singletons; each is built on first access under a lock, so concurrent
 * callers get the same instance.
 */
package app.analytics

import app.billing.listener.BillingManager
import app.billing.listener.BillingManagerImpl
import app.task.pool.ItemCallback
import app.task.pool.TaskPoolManager

object Services {
  val repository: BillingManager by
  lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    BillingManagerImpl()
  }

  val database: ItemCallback by
  lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    TaskPoolManager()
  }
}
