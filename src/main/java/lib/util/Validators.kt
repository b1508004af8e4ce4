package lib.util

import android.util.Patterns

object Validators {

    /** Whether [email] has the form of an e-mail address. */
    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
