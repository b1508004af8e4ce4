/*
 * Error callback that ignores both its type and message arguments.
 */
package app.base

internal val NoOpCallback: (String, String) -> Unit = { _, _ -> }
