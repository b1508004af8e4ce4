package common.ext

/** Each entry as "key=value", joined by separator. */
fun Map<String, String>.joinEntries(separator: String): String =
    entries.joinToString(separator) { "${it.key}=${it.value}" }
