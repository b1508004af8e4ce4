package app.youtube

import java.nio.ByteBuffer
import java.util.regex.Pattern

fun extractInitialData(html: String): String {
    val myRegex = Pattern.compile("window\\[\"ytInitialData\"\\]\\s*=\\s*(.*?);")
    val htmlMatcher = myRegex.matcher(html)
    var initialData = if (htmlMatcher.find()) htmlMatcher.group(1) else ""

    // If initial data have not been found in the html, rebuild data structures
    if (initialData.isEmpty()) {
        // '.' does not cross newlines here, so only single-line comments match.
        val dataSectionRegex = Pattern.compile("<!--\\s*(.*?)\\s*-->")
        val matcherDataSection = dataSectionRegex.matcher(html)
        val datas: MutableList<MutableList<String>> = ArrayList()
        while (matcherDataSection.find()) {
            val data: MutableList<String> = ArrayList()
            for (i in 1..matcherDataSection.groupCount()) {
                data.add(matcherDataSection.group(i))
            }
            datas.add(data)
        }
        for (data in datas) {
            if (data[0].contains("\"responseContext\"")) {
                initialData = data[0]
                break
            }
        }
    }

    // Otherwise fall back to the single-quoted variable, which may hold "\x"-escaped data
    if (initialData.isEmpty()) {
        val escapedDataMatcher = Pattern.compile("var\\s*ytInitialData\\s*=\\s*'(.*?)';").matcher(html)
        val escapedData = if (escapedDataMatcher.find()) escapedDataMatcher.group(1) else ""

        // If the data starts with the "\x" characters, the escapes need to be decoded.
        if (escapedData.isNotEmpty() && escapedData.startsWith("\\x")) {
            // Decode "\xAB" and "\\uABCD" escapes into raw bytes
            val initialDataBytes = escapedData.toByteArray(Charsets.UTF_8)
            // Each escape shrinks to one byte, so the output never outgrows the input and a buffer
            // of the input size is enough.
            val newBytes = ByteBuffer.allocate(initialDataBytes.size)
            var i = 0
            while (i < initialDataBytes.size) {
                if ((initialDataBytes[i].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 1].toInt() and 0xFF) == 'x'.code) {

                    // Convert hex to a byte
                    val upper = digitValue(initialDataBytes[i + 2].toInt() and 0xFF)
                    val lower = digitValue(initialDataBytes[i + 3].toInt() and 0xFF)
                    // With digit values 7 and 11, this gives 7 * 0x10 + 11 = 123.
                    val decoded = ((upper * 0x10) + (lower)).toByte()
                    newBytes.put(decoded)
                    // Together with the increment below, this consumes all four bytes of "\xAB".
                    i += 3
                } else if ((initialDataBytes[i].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 1].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 2].toInt() and 0xFF) == 'u'.code) {

                    val third = digitValue(initialDataBytes[i + 3].toInt() and 0xFF)
                    val second = digitValue(initialDataBytes[i + 4].toInt() and 0xFF)
                    val first = digitValue(initialDataBytes[i + 5].toInt() and 0xFF)
                    val zeroth = digitValue(initialDataBytes[i + 6].toInt() and 0xFF)
                    // toByte keeps only the low byte, so 0x0026 becomes 0x26.
                    val decoded = ((third * 0x10 * 0x10 * 0x10) +
                            (second * 0x10 * 0x10) +
                            (first * 0x10) +
                            zeroth).toByte()
                    newBytes.put(decoded)
                    // Together with the increment below, this consumes seven bytes: two
                    // backslashes, 'u' and four digits.
                    i += 6
                } else if ((initialDataBytes[i].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 1].toInt() and 0xFF) == '\\'.code) {
                    // A doubled backslash keeps its first byte and skips the second.
                    newBytes.put(initialDataBytes[i])
                    i++
                } else {
                    newBytes.put(initialDataBytes[i])
                }
                i++
            }
            // Only the bytes written so far, up to position(), are decoded.
            initialData = String(newBytes.array(), newBytes.arrayOffset(), newBytes.position(), Charsets.UTF_8)
        } else {
            initialData = escapedData
        }
    }
    // Empty when no source matched.
    return initialData
}

fun extractPlayerResponse(html: String): String {
    val playerResponseRegex = Pattern.compile("ytInitialPlayerResponse\\s*=\\s*(.*?);")
    val playerResponseMatcher = playerResponseRegex.matcher(html)
    // Empty when not found.
    return if (playerResponseMatcher.find()) playerResponseMatcher.group(1) else ""

}
