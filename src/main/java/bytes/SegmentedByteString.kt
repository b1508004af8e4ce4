package bytes

import java.security.MessageDigest

/**
 * A byte string which stores its data in memory that is not necessarily contiguous. In
 * addition to the usual [ByteString] behavior, this class exposes the raw segmentation so that
 * consumers may iterate across segments.
 */
public class SegmentedByteString(segments: Array<ByteArray>, directory: IntArray) :
        ByteString(ByteString.EMPTY.data) {
    /**
     * Returns the internal segment arrays of this segmented byte string. Each segment's byte array
     * may be longer than needed by this byte string and therefore should only be read from using
     * [directory].
     */
    @Transient
    val segments: Array<ByteArray>
    /**
     * The first `segments.size` entries are the cumulative offsets to the end of each of the
     * [segments]; the following entries are the start position of each segment's bytes within its
     * array. This structure is useful in combination with [segments] to iterate over the segments
     * that comprise the byte string.
     */
    @Transient
    val directory: IntArray
    /**
     * Java serialization writes a plain contiguous ByteString instead, because segments and
     * directory are transient and would otherwise be lost.
     */
    private fun writeReplace(): Any {
// Serialized as a normal ByteString.
        return toByteString()
    }

    /**
     * A contiguous copy of all bytes is built first, so each call costs one full copy.
     */
    override fun utf8(): String {
        return toByteString().utf8()
    }

    override fun digest(algorithm: String): ByteString {
        val result = MessageDigest.getInstance(algorithm)
        val segCount = segments.size
        var s = 0 // Current segment index.
        var pos = 0 // Start of this segment.
        while (s < segCount) {
            // directory[segCount + s] is where segment s starts in its array, and directory[s] -
            // pos is its byte count. For example, segments of 3 and 5 bytes give directory [3, 8,
            // start0, start1], and segment 1 feeds 8 - 3 = 5 bytes.
            val segPos = directory[segCount + s]
            val nextSegmentOffset = directory[s]
            result.update(segments[s], segPos, nextSegmentOffset - pos)
            pos = nextSegmentOffset
            s++
        }
        return ByteString(result.digest())
    }

    public override fun size(): Int {
        // The last cumulative limit equals the total byte count.
        return directory[segments.size - 1]
    }

    override fun base64(): String {
        return toByteString().base64()
    }

    /**
     * Returns a copy of the bytes in this segmented `ByteString`.
     */
    override fun toByteArray(): ByteArray {
        return copyToArray()
    }

    /**
     * Content is compared across segment boundaries, so a segmented string and a contiguous
     * ByteString with the same bytes are equal. The size check runs before the range walk.
     */
    override fun equals(o: Any?): Boolean {
        return if (o === this) {
            true
        } else if (o is ByteString && o.size() == size() && rangeEquals(
                0, o,
                0, size()
            )
        ) {
            true
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // A cached value of 0 means not yet computed, so content that hashes to 0 is recomputed on
        // every call.
        val result = hash
        if (result != 0) return result
        var hashCode = 1
        run {
            var s = 0
            var pos = 0
            val segmentsSize = segments.size
            while (s < segmentsSize) {
                val segPos = directory[segmentsSize + s]
                val limit = directory[s]
                val segment = segments[s]
                var i = segPos
                // This is the end index inside the segment array: the byte count (limit - pos)
                // plus the start (segPos). For example, segPos 10 with 4 bytes visits indices 10
                // to 13.
                val length = limit - pos + segPos
                while (i < length) {
                    hashCode = 31 * hashCode + segment[i]
                    i++
                }
                pos = limit
                s++
            }
        }
        return (hashCode.also { hash = it })
    }

    override operator fun get(pos: Int): Byte {
        // pos is bounds-checked against the total size before the segment lookup.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = SegmentIndex.find(this, pos)
        // Worked example: with directory [3, 8, 0, 2], pos 5 is in segment 1, so segmentPos is 3,
        // segmentOffset is 2 and the array index is 5 - 3 + 2 = 4.
        val segmentPos = if (segment == 0) 0 else directory[segment - 1]
        val segmentOffset = directory[segments.size + segment]
        return segments[segment][pos - segmentPos + segmentOffset]
    }

    public override fun rangeEquals(
        offset: Int,
        other: ByteString,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // An out-of-range offset or byteCount returns false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) return false
        var otherOffset = otherOffset
        val limit = offset + byteCount
        var segmentIndex = SegmentIndex.find(this, offset)
        var pos = offset
        while (pos < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val arrayOffset = directory[segments.size + segmentIndex]
            // count stops at whichever comes first: the end of the requested range or the end of
            // this segment.
            val count = minOf(limit, segmentOffset + segmentSize) - pos
            if (!other.rangeEquals(
                    otherOffset, segments[segmentIndex],
                    pos - segmentOffset + arrayOffset, count
                )
            ) {
                return false
            }
            otherOffset += count
            pos += count
            segmentIndex++
        }
        return true
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        var offset = offset
        var otherOffset = otherOffset
        // Both ranges must lie inside their arrays; otherwise false is returned.
        if (offset < 0 || offset > size() - byteCount ||
            otherOffset < 0 || otherOffset > other.size -
            byteCount
        ) {
            return false
        }
        val limit = offset + byteCount
        var segmentIndex = SegmentIndex.find(this, offset)
        while (offset < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val arrayOffset = directory[segments.size + segmentIndex]
            val count = minOf(limit, segmentOffset + segmentSize) - offset
            if (!arrayRangeEquals(
                    segments[segmentIndex], offset - segmentOffset + arrayOffset,
                    other, otherOffset, count
                )
            ) {
                return false
            }
            otherOffset += count
            offset += count
            segmentIndex++
        }
        return true
    }

    override fun toAsciiLowercase(): ByteString {
        return toByteString().toAsciiLowercase()
    }

    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        var offset = offset
        val limit = offset + byteCount
        var segmentIndex = SegmentIndex.find(this, offset)
        while (offset < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val arrayOffset = directory[segments.size + segmentIndex]
            val count = minOf(limit, segmentOffset + segmentSize) - offset
            val segmentPos = arrayOffset + (offset - segmentOffset)
            // Each piece wraps the existing segment array at the live range rather than copying
            // bytes.
            val segment = Segment(
                segments[segmentIndex],
                segmentPos, segmentPos + count, true, false
            )
            // For an empty buffer, the piece becomes a one-element circular list linked to itself.
            // Otherwise it is pushed after the current tail, which is head.prev.
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment.prev
                buffer.head = segment.next
            } else {
                buffer.head!!.prev!!.push(segment)
            }
            offset += count
            segmentIndex++
        }
        // The buffer size grows by byteCount once, after all pieces are linked.
        buffer.size += byteCount.toLong()
    }

    /**
     * Concatenates each segment's live bytes in order; filled is the next destination offset.
     */
    fun copyToArray(): ByteArray {
        val result = ByteArray(size())
        var s = 0
        var pos = 0
        var filled = 0
        val segmentsSize = segments.size
        while (s < segmentsSize) {
            val segPos = directory[segmentsSize + s]
            val limit = directory[s]
            val segOffset = limit - pos
            segments[s].copyInto(result, destinationOffset = filled, startIndex = segPos, endIndex = segPos+segOffset)
            filled += segOffset
            pos = limit
            s++
        }
        return result
    }

    /**
     * Returns this segmented byte string as a non-segmented byte string.
     */
    fun toByteString(): ByteString {
        return ByteString(copyToArray())
    }

    override fun toString(): String {
        return toByteString().toString()
    }

    /**
     * @param segments internal ByteArrays of this segmented byte string.
     * @param directory segment limits followed by segment start positions; entry
     * `segments.size - 1` is the total byte count.
     */
    init {
        // The arrays are stored as passed, not copied.
        this.segments = segments
        this.directory = directory
    }
}
