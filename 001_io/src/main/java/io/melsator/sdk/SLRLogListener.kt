package io.melsator.sdk

/**
 * Interface for logging listener
 */

interface SLRLogListener {

    /**
     * Level of logging message
     */
    enum class Level {
        /**
         * Levels run from least to most severe, VERBOSE first and ERROR last.
         */
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    /**
     * Called by SDK when log message produced.
     */
    fun log(level: Level, msg: String)

}
