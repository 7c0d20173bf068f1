package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.countLeadingZeroBits
import unnamed.countOneBits
import unnamed.countTrailingZeroBits
import unnamed.takeHighestOneBit

/** The Kotlin stdlib copies: bit counts of Byte and Short stay within their own width. */
class LibcopyStdlibTest {

    @Test
    fun bitCountsOfBytesAndShortsUseTheirOwnWidth() {
        assertEquals(8, 0.toByte().countTrailingZeroBits())
        assertEquals(16, 0.toShort().countLeadingZeroBits())
        assertEquals(0, (-1).toByte().countLeadingZeroBits())
        assertEquals(8, (-1).toByte().countOneBits())
        assertEquals(0x80.toByte(), (-1).toByte().takeHighestOneBit())
        assertEquals(4, 0x0110.toShort().countTrailingZeroBits())
    }
}
