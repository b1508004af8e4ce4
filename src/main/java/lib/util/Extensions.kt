package lib.util

import app.config.impl.ErrorCodes
import com.welreno.youberup.R

object Extensions {

    /**
     * The string resource that tells the user about a backend error type (ErrorCodes); msg, the
     * server's own text, is not shown. Types without a message of their own give unknown_error.
     */
    @JvmStatic
    fun errorMessage(type: String, msg: String): Int = when (type) {
        ErrorCodes.NETWORK_EXCEPTION -> R.string.network_exception
        ErrorCodes.BAD_TOKEN -> R.string.bad_token
        ErrorCodes.ACCOUNT_LOCKED -> R.string.account_locked
        ErrorCodes.BAD_PASSWORD -> R.string.bad_password
        ErrorCodes.BAD_REQUEST -> R.string.bad_request
        ErrorCodes.BAD_ACCOUNT -> R.string.bad_account
        ErrorCodes.BAD_EMAIL -> R.string.bad_email
        ErrorCodes.BAD_EMAIL_CODE -> R.string.bad_email_code
        ErrorCodes.EMAIL_CODE_NOT_EXIST -> R.string.email_code_not_exist
        ErrorCodes.EMAIL_OCCUPIED -> R.string.email_occupied
        ErrorCodes.PASSWORD_FORMAT_ERROR -> R.string.password_format_error
        else -> R.string.unknown_error
    }
}
