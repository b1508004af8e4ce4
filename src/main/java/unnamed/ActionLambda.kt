/*
 * Calls one of two ActionTarget methods chosen by id: 0 calls second, 1 calls first, and other ids
 * throw NullPointerException.
 */
package unnamed

import app.crash.flow.action.ActionTarget
import kotlin.jvm.internal.Lambda

public class ActionLambda(public val id: Int, public val target: Any?) : Lambda<Unit>(0), Function0<Unit>  {
    override operator fun invoke() {
      if (id != 0) {
      if (id != 1) throw NullPointerException() else {
      (target as ActionTarget).first()
    }
    } else {
    (target as ActionTarget).second()
    }
    }
}
