/*
 * Pairs the value argument, used as the key, with a DocumentProperties built from the type
 * argument.
 */
package io.gallero.sdk.barcode.entity;

import io.gallero.sdk.genericdocument.DocumentProperties;

import kotlin.Pair;

public abstract class DocumentPairFactory {

    public static Pair createDocumentPair(String type, String value) {
        return new Pair(value, new DocumentProperties(type));
    }
}
