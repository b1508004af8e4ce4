package bytes.search

import bytes.Buffer
import bytes.Options
import bytes.Segment

/**
 * Returns true if the range within this buffer starting at `segmentPos` in `segment` is
 * equal to `bytes[bytesOffset..bytesLimit)`.
 */
fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  bytesOffset: Int,
  bytesLimit: Int
): Boolean {
  // Follows next across segment boundaries. The caller must ensure enough bytes remain after
  // segmentPos to cover the byte range.
  var pos = segmentPos
  var seg = segment

  var segmentLimit = seg.limit
  var data = seg.data
  var i = bytesOffset
  while (i < bytesLimit) {
    // The check comes before the read, so segmentPos may equal the segment's limit; the walk then
    // moves to the next segment.
    if (pos == segmentLimit) {
      seg = seg.next!!
      data = seg.data
      pos = seg.pos
      segmentLimit = seg.limit
    }

    if (data[pos] != bytes[i]) {
      return false
    }
    pos++
    i++
  }

  return true
}

/**
 * Reads the UTF-8 line that ends at the newline at index `newline` and consumes its '\n' or
 * '\r\n' terminator, which is not included in the returned string.
 */
fun Buffer.readUtf8Line(newline: Long): String {
  return when {
    // The newline > 0 guard keeps getByte from reading index -1. For example, "ab\r\n" with
    // newline 3 reads the 2 bytes "ab" and then skips 2.
    newline > 0 && getByte(newline - 1) == '\r'.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readUtf8(newline - 1)
      skip(2)
      result
    }
    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readUtf8(newline)
      skip(1)
      result
    }
  }
}

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()
/**
 * Returns the index of the entry in `options` that is a prefix of this buffer, or -1 if there is
 * none. If `selectTruncated` is true, -2 is returned when the buffer ends before a match is decided.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
  // With no segments, nothing can be matched.
  val head = this.head ?: return if (selectTruncated) -2 else -1

  var s0: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  val trie = options.trie
  var triePos = 0

  var prefixIndex = -1

  outer@ while (true) {
    // Each trie node starts with two ints: scanOrSelect and a prefix index that is -1 when none is
    // set. A negative scanOrSelect is a scan length; a positive one is the number of select
    // candidates.
    val scanOrSelect = trie[triePos++]

    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    // No more bytes to read.
    if (s0 == null) {
      break
    }

    var selectChoice: Int
    if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        // Masking with 0xff turns the signed byte into 0..255 to match the trie's ints.
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.

        val scanComplete = triePos == trieLimit

        // Advance to the next buffer segment if this one is exhausted.
        if (pos == limit) {
          s0 = s0!!.next!!
          pos = s0.pos
          data = s0.data
          limit = s0.limit
          // The segments form a circle, so coming back to head means the buffer is used up.
          if (s0 === head) {
            if (!scanComplete) break@outer // The buffer ended in the middle of the scan.
            s0 = null // We were exhausted!
          }
        }

        if (scanComplete) {
          selectChoice = trie[triePos]
          break
        }
      }
    } else {
      // Select: take one byte from the buffer and find a match in the trie.
      val byte0 = data[pos++].toInt() and 0xff
      var first = triePos
      // A select node lists scanOrSelect candidate bytes, followed by the same number of choices.
      val lastInclusive = first + scanOrSelect - 1
      while (true) {
        if (first > lastInclusive) return prefixIndex // Fail 'cause we didn't find a match.

        // Check an entry against our actual buffer.
        if (byte0 == trie[first]) {
          selectChoice = trie[first + scanOrSelect]
          break
        }

        first++
      }

      // This was a match!
      // Advance to the next buffer segment if this one is exhausted.
      if (pos == limit) {
        s0 = s0!!.next!!
        pos = s0.pos
        data = s0.data
        limit = s0.limit
        if (s0 === head) {
          s0 = null // No more segments!
        }
      }
    }

    // A non-negative choice is an option index; a negative one is the negated trie position of the
    // next node.
    if (selectChoice >= 0) return selectChoice // Found a match!

    // In a select node in the trie. We need to follow one more step of the trie.
    triePos = -1 * selectChoice
  }

  // The loop only exits here when the buffer ran out before the trie gave an answer.
  return if (selectTruncated) {
    -2 // The buffer was exhausted mid-scan/select.
  } else {
    prefixIndex // We are the end of the stream. Return the best match we have so far.
  }
}
