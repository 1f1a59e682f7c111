/*
 * Declares one empty final class, with no members, state or behavior.
 */
package androidx.core.animation

class `AnimatorKt$$ExternalSyntheticApiModelOutline0`
