// Stand-in for Braze's Channel enum (com.braze.enums, a push service not served here): where a click came from.
package com.braze.enums

enum class Channel {
    PUSH
}
