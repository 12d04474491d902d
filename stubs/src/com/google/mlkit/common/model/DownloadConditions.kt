// Stand-in for ML Kit's DownloadConditions (ML Kit is not served): the stand-in models download at once,
// so there are no conditions to set.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}
