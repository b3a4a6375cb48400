/*
 * Holds the int identifier of the document thumbnail size dimension resource, inside a holder
 * class that cannot be instantiated.
 */
package io.gallero.sdk.docprocessing;

public final class DocProcessingResources {

    private DocProcessingResources() {
        // no instance
    }

    public static final class dimen {
        private dimen() {
            // no instance
        }

        public static int document_thumbnail_size = 0x7f0700aa;
    }
}
