/*
 * Small inline helpers that build strings by StringBuilder or concatenation, run Kotlin null-check
 * intrinsics with caller-supplied expression text, apply a lambda to one element of a char or
 * unsigned array, and reach two non-public members by reflection. The TextHelper object at the end
 * exposes a few of them under other names. The opt-in is needed because the unsigned array types
 * used below are experimental.
 */
@file:OptIn(ExperimentalUnsignedTypes::class)

package app.text

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import androidx.recyclerview.widget.RecyclerView
import app.coin.TaskType
import app.net.callback.ErrorCallback
import app.net.callback.PairAction
import com.welreno.youberup.base.api.utils.SignUtils
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import androidx.fragment.app.Fragment
import androidx.room.util.TableInfo
import common.json.JsonUtil
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

/**
 * For example, ("a", 3, "b") gives "a3b". It returns the builder so the caller can keep appending.
 */
inline fun builderOfTextNumberText(text1: String, number: Int, text2: String): StringBuilder {
    return StringBuilder().append(text1).append(number).append(text2)
}

inline fun builderOfTextNumberTextNumberText(
    text1: String, number1: Int, text2: String, number2: Int, text3: String
): StringBuilder {
    return StringBuilder().append(text1).append(number1).append(text2).append(number2).append(text3)
}

inline fun builderOfTwoTexts(text1: String, text2: String): StringBuilder {
    return StringBuilder().append(text1).append(text2)
}

inline fun builderOfThreeTexts(text1: String, text2: String, text3: String): StringBuilder {
    return StringBuilder().append(text1).append(text2).append(text3)
}

/**
 * put replaces any value already under key. The returned list is the stored instance, so adding to
 * it fills the map entry.
 */
inline fun LinkedHashMap<Any, Any>.getPutNewListLinked(key: Any):ArrayList<Any> {
    val dest = ArrayList<Any>()
    return dest.also { this.put(key, it) }
}

inline fun MutableMap<Any, Any>.getPutNewList(key: Any):ArrayList<Any> {
    val dest = ArrayList<Any>()
    return dest.also { this.put(key, it) }
}

/**
 * Throws if the receiver is null, with expression as the message. Otherwise it ignores the array's
 * contents and returns a new empty list.
 */
inline fun JSONArray?.isEmptyList(expression: String):ArrayList<Any> {
    Intrinsics.checkNotNullExpressionValue(this, expression)
    return ArrayList<Any>()
}

/**
 * The returned set has initial capacity size and is not linked to the map.
 */
inline fun HashMap<String, TableInfo.Column>.putThenNewHashSet(key: String, s: TableInfo.Column, size: Int):HashSet<Any> {
    this[key] = s
    return HashSet<Any>(size)
}

/**
 * The receiver is only null-checked, with name reported on failure. The bundle holds just extra
 * under key.
 */
inline fun TaskType?.putArrayListWithType(name: String, key: String, extra: TaskType?):Bundle {
    Intrinsics.checkNotNullParameter(this, name)
    return Bundle().also { bundle->
        bundle.putSerializable(key, extra)
    }
}

/** BooleanFlagField.get extension function */
inline fun Flags.BooleanFlagField.getValue(thisRef: Int, property: String): Boolean {
    // Reads the flag from the bit-packed int thisRef; property is only the label used by the null
    // check.
    val value = get(thisRef)
    Intrinsics.checkNotNullExpressionValue(value, property)
    return value
}

internal inline fun ErrorCallback.setValue(thisRef: String, property: String, value: String):PairAction {
    // value serves only as the parameter name reported if the check fails.
    val action = PairAction(this, thisRef, property)
    Intrinsics.checkNotNullParameter(action, value)
    return action
}

/**
 * An index outside the sequence throws from get before convert runs.
 */
inline fun CharSequence.mapCharAt(index: Int, convert: (Char) -> Any?): Any? {
    return convert(get(index))
}

inline fun UByteArray.mapUByteAt(index: Int, convert: (UByte) -> Any?): Any? {
    return convert(get(index))
}

inline fun UIntArray.mapUIntAt(index: Int, convert: (UInt) -> Any?): Any? {
    return convert(get(index))
}

inline fun ULongArray.mapULongAt(index: Int, convert: (ULong) -> Any?): Any? {
    return convert(get(index))
}

inline fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
    // For example, value 5, origin 2, scale 3, offset 1 gives (5-2)*3+1 = 10.
    return (value - origin) * scale + offset
}

inline fun scaledHashCode(text: String, offset: Int, factor: Int): Int {
    // Int arithmetic wraps on overflow. Hash 10, offset 2, factor 3 gives 36.
    return (text.hashCode() + offset) * factor
}

inline fun UShortArray.mapUShortAt(index: Int, convert: (UShort) -> Any?): Any? {
    return convert(get(index))
}

inline fun buildSized(capacity: Int, text: String, number: Int): String {
    // capacity is only the starting buffer size and grows as needed. ("id", 7) gives "id7".
    return StringBuilder(capacity).append(text).append(number).toString()
}

inline fun buildSizedPair(capacity: Int, text1: String, number1: Int, text2: String, number2: Int): String {
    return StringBuilder(capacity).append(text1).append(number1).append(text2).append(number2).toString()
}

inline fun Parcel.readStringCenter(value:String): String {
    // A null string in the parcel throws at the non-null assertion.
    val text = readString()!!
    Intrinsics.checkNotNullExpressionValue(text, value)
    return text
}

// exceptionLabel is package-private in RecyclerView, so it is reached by reflection
inline fun RecyclerView.appendToBuilder(builder: StringBuilder): String {
    // The method runs on this view. append(Any?) writes a null result as "null", and the whole
    // builder text is returned.
    builder.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(this))
    return builder.toString()
}

inline fun concatInt(text: String, number: Int): String {
    return text + number
}

inline fun concatIntText(text1: String, number: Int, text2: String): String {
    return text1 + number + text2
}

inline fun concatIntTextInt(text1: String, number1: Int, text2: String, number2: Int): String {
    return text1 + number1 + text2 + number2
}

inline fun concatLong(text: String, number: Long): String {
    return text + number
}

inline fun concatUri(text: String, uri: Uri?): String {
    // A null uri is rendered as "null".
    return text + uri
}

inline fun addToUInt(value: UInt, amount: Int): UInt {
    // The sum goes through Int, so it wraps modulo 2^32. 4u with amount -5 gives -1, which becomes
    // 4294967295u.
    return (value.toInt() + amount).toUInt()
}

inline fun concatAround(text1: String, middle: Fragment?, text2: String): String {
    // A null fragment is rendered as "null"; otherwise its toString is used.
    return text1 + middle + text2
}

inline fun String.concat(value:String):String {
    return this + value
}

inline fun concatThree(text1: String, text2: String, text3: String): String {
    return text1 + text2 + text3
}

inline fun concatFour(text1: String, text2: String, text3: String, text4: String): String {
    return text1 + text2 + text3 + text4
}

/**
 * This mutates the receiver, and the returned string includes any text it already held.
 */
inline fun StringBuilder.appendCharAndBuild(text: String, value: Char): String {
    this.append(text)
    this.append(value)
    return this.toString()
}

inline fun StringBuilder.appendTwoAndBuild(text1: String, text2: String): String {
    this.append(text1)
    this.append(text2)
    return this.toString()
}

inline fun StringBuilder.appendThreeAndBuild(text1: String, text2: String, text3: String): String {
    this.append(text1)
    this.append(text2)
    this.append(text3)
    return this.toString()
}

/**
 * locale is only null-checked; the lowercasing uses targetLocale. "ABC" gives "abc".
 */
inline fun lowercaseChecked(
    locale: Locale?, localeExpression: String, text: String, targetLocale: Locale, resultExpression: String
): String {
    Intrinsics.checkNotNullExpressionValue(locale, localeExpression)
    val result = text.lowercase(targetLocale)
    Intrinsics.checkNotNullExpressionValue(result, resultExpression)
    return result
}

inline fun JSONObject.signWith(expression: String, utils: SignUtils, type: Int): String {
    // The compact JSON text of this object is passed with type to SignUtils.sign.
    val text = this.toString()
    Intrinsics.checkNotNullExpressionValue(text, expression)
    return utils.sign(type, text)
}

inline fun XmlPullParser.positionMessage(builder: StringBuilder, text: String): String {
    // The parser's position description comes first, then text, added to whatever the builder
    // already holds.
    builder.append(this.getPositionDescription())
    builder.append(text)
    return builder.toString()
}

// 读取标准库 ArrayDeque 的私有成员 head 与 positiveMod (by reflection: the JVM refuses direct access from this class)
fun ArrayDeque<*>.modWith(offset: Int, other: ArrayDeque<*>): Int = ArrayDeque::class.java.run {
    // head is read from the receiver, but positiveMod is called on other, so the result uses the
    // other deque's modulus.
    val head = getDeclaredField("head").apply { isAccessible = true }.getInt(this@modWith)
    getDeclaredMethod("positiveMod", Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(other, head + offset) as Int
}

inline fun builderOfChar(value: Char): StringBuilder {
    return StringBuilder().append(value)
}

inline fun builderOfText(text: String): StringBuilder {
    return StringBuilder().append(text)
}

/**
 * The object's fields as JSON, for the log.
 */
fun Any?.toDetailedString(): String = JsonUtil.toJson(this)

/**
 * The helpers above under the names callers use through `TextHelper`.
 */
object TextHelper {
    fun bundleWith(type: TaskType?, name: String, key: String, extra: TaskType?): Bundle =
        type.putArrayListWithType(name, key, extra)

    // @JvmStatic lets Java call TextHelper.putAndNewSet without going through INSTANCE.
    @JvmStatic
    fun putAndNewSet(map: HashMap<String, TableInfo.Column>, key: String, column: TableInfo.Column, size: Int): HashSet<Any> =
        map.putThenNewHashSet(key, column, size)

    fun concat3(text1: String, text2: String, text3: String): String = concatThree(text1, text2, text3)

    fun signString(json: JSONObject, expression: String, utils: SignUtils, type: Int): String =
        json.signWith(expression, utils, type)

    fun builderOf(text: String): StringBuilder = builderOfText(text)

    fun toLogString(obj: Any?): String = obj.toDetailedString()
}
