/*
 * Holds one promotion: keyed title and desc maps, a start and end time, version and locale targets
 * with reversed flags, and an id that defaults to 0.
 */
package app.cache.db

public data class Promotion(
  public var title: Map<String, String>,
  public var desc: Map<String, String>,
  public var url: String,
  public var startTime: Long,
  public var endTime: Long,
  public var targetVersionList: List<Long>,
  public var targetVersionReversed: Boolean,
  public var targetLocaleList: List<String>,
  public var targetLocaleReversed: Boolean,
  public var id: Long = 0,
)
