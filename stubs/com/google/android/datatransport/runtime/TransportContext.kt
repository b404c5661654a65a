// Stand-in for datatransport's TransportContext (backend, priority, extras) and its Builder;
// builder() gives a builder.
package com.google.android.datatransport.runtime

import com.google.android.datatransport.Priority

class TransportContext(@JvmField val backendName: String?, @JvmField val priority: Priority?, @JvmField val extras: ByteArray?) {
    class Builder {
        @JvmField var backendName: String? = null
        @JvmField var priority: Priority? = null
        @JvmField var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder {
            backendName = name ?: throw NullPointerException("Null backendName")
            return this
        }

        fun build(): TransportContext = TransportContext(backendName ?: throw IllegalStateException("Missing required properties: backendName"), priority, extras)
    }

    companion object {
        /**
         * Here priority starts null and build() accepts that, while the library's builder()
         * presets Priority.DEFAULT.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
