package com.dynatrace.android.sessionreplay.tracking.gate

/**
 * Identifies the SDK flavor that originated the UI event. Used by
 * the trigger gate to look up per-flavor default decisions through
 * [ReplayEventTriggerPolicyProvider].
 */
enum class ReplayEventTriggerFlavor {
    PLAIN,
    FLUTTER,
    REACT_NATIVE,
    ;

    companion object {
        /**
         * Matches the enum constant names exactly, so any other string, including lowercase,
         * yields PLAIN.
         */
        fun fromName(name: String) =
            when (name) {
                "FLUTTER" -> FLUTTER
                "REACT_NATIVE" -> REACT_NATIVE
                else -> PLAIN
            }

        /**
         * Maps a short protocol value to a flavor: "fl" is Flutter, "rn" is
         * React Native, anything else is [PLAIN].
         */
        fun from(protocolValue: String) =
            when (protocolValue) {
                "fl" -> FLUTTER
                "rn" -> REACT_NATIVE
                else -> PLAIN
            }
    }
}
