package app.config.impl

import com.welreno.youberup.base.api.utils.SignUtils
import org.json.JSONObject

/** Adds the common params (CommonParams) to this object and returns it. */
fun JSONObject.putCommonParams(): JSONObject {
    CommonParams.putCommonParams(this)
    return this
}

/** This object's text, signed for the signed_body field. */
fun JSONObject.signString(): String = SignUtils.sign(0, toString())

/** This text, signed by utils for the signed_body field. */
fun String.toSignedString(utils: SignUtils): String = utils.sign(0, this)
