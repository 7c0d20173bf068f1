/*
 * Declares UnsignedBase, an open subclass of BasePreconditions. Its companion holds private inline
 * precondition helpers. The check forms throw IllegalStateException and the require forms throw
 * IllegalArgumentException. The NotNull forms return the value when it is non-null. A lazyMessage
 * is only evaluated when the condition fails. The file-level suppressions allow use of the
 * internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.internal.InlineOnly

/**
 * Base class for precondition-checking functions.
 */
open class UnsignedBase : BasePreconditions() {

    /**
     * These members are private, so only code inside UnsignedBase can call them; error always
     * throws, which its Nothing return type records.
     */
    companion object {
        // Preconditions
        @InlineOnly
        private inline fun check(value: Boolean) { if (!value) throw IllegalStateException("Check failed.") }

        @InlineOnly
        private inline fun check(value: Boolean, lazyMessage: () -> Any) { if (!value) throw IllegalStateException(lazyMessage().toString()) }

        @InlineOnly
        private inline fun <T : Any> checkNotNull(value: T?): T {
            return value ?: throw IllegalStateException("Required value was null.")
        }

        @InlineOnly
        private inline fun <T : Any> checkNotNull(value: T?, lazyMessage: () -> Any): T {
            return value ?: throw IllegalStateException(lazyMessage().toString())
        }

        @InlineOnly
        private inline fun error(message: Any): Nothing = throw IllegalStateException(message.toString())

        @InlineOnly
        private inline fun require(value: Boolean) { if (!value) throw IllegalArgumentException("Failed requirement.") }

        @InlineOnly
        private inline fun require(value: Boolean, lazyMessage: () -> Any) { if (!value) throw IllegalArgumentException(lazyMessage().toString()) }

        @InlineOnly
        private inline fun <T : Any> requireNotNull(value: T?): T {
            return value ?: throw IllegalArgumentException("Required value was null.")
        }

        @InlineOnly
        private inline fun <T : Any> requireNotNull(value: T?, lazyMessage: () -> Any): T {
            return value ?: throw IllegalArgumentException(lazyMessage().toString())
        }
    }
}
