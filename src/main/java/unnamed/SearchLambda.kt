/*
 * Wraps searchFrom as a one-argument function for ids 0 and 1, passing length minus one as its
 * last argument.
 */
package unnamed

import bytes.searchFrom
import kotlin.jvm.internal.Lambda

public class SearchLambda(public val id: Int, public val length: Int, public val ignoreCase: Boolean, public val trimEnds: Boolean) : Lambda<Any?>(1), Function1<Any?, Any?>  {
    override fun invoke(p1: Any?): Any? {
      if (id != 0 && id != 1) throw NullPointerException()
      return searchFrom(p1, ignoreCase, trimEnds, length - 1)
    }
}
