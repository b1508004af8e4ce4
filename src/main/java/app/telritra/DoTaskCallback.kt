/*
 * When the task completes and the owner is active, re-enables the owner's second action button and
 * resets its task.
 */
package app.telritra

import app.coin.DoneCallback

class DoTaskCallback(val owner: DoTaskFragment): DoneCallback {

    override fun run() {
        owner.runWhenActive {
            owner.actionLayout.layoutSecond.isEnabled = true
            owner.resetTask(false, false)
        }
    }
}
