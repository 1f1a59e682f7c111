/*
 * Holds a single empty final class with no fields or methods.
 */
package androidx.core.util

class `SizeKt$$ExternalSyntheticApiModelOutline3`
