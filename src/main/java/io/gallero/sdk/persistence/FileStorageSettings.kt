package io.gallero.sdk.persistence

import io.gallero.sdk.persistence.fileio.FileIOProcessor

/**
 * File storage configuration settings.
 */
class FileStorageSettings private constructor(builder: Builder) {

    /**
     * Values are read from the builder once, at construction. Later builder calls don't change an
     * already built instance.
     */
    val encryptionEnabled: Boolean = builder.encryptionEnabled
    val customFileIOProcessor: FileIOProcessor? = builder.customFileIOProcessor

    /**
     * The Settings builder class.
     */
    class Builder {

        /**
         * Defaults are encryption off and no custom processor, unless the matching builder method
         * is called.
         */
        var encryptionEnabled: Boolean = false
            /**
             * Private setters mean values change only through the chaining methods below.
             */
            private set
        var customFileIOProcessor: FileIOProcessor? = null
            private set

        /**
         * Enable or disable file encryption.
         *
         * @param enableFileEncryption Set it to true to enable file encryption.
         * @return This settings builder instance.
         */
        fun useFileEncryption(enableFileEncryption: Boolean): Builder {
            this.encryptionEnabled = enableFileEncryption
            return this
        }

        /**
         * Use custom file io processor.
         *
         * @param fileIOProcessor Custom file io processor.
         * @return This settings builder instance.
         */
        fun useCustomFileIOProcessor(fileIOProcessor: FileIOProcessor): Builder {
            this.customFileIOProcessor = fileIOProcessor
            return this
        }

        /**
         * Build the settings.
         *
         * @return Resulting [FileStorageSettings].
         */
        fun build(): FileStorageSettings {
            // Every call creates a new settings object from the builder's current state.
            return FileStorageSettings(this)
        }
    }
}
