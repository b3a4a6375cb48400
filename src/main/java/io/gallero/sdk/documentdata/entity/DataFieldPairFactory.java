/*
 * Makes a kotlin Pair whose first element is searchKey and whose second is a FieldProperties built
 * from type and value.
 */
package io.gallero.sdk.documentdata.entity;

import io.gallero.sdk.genericdocument.FieldProperties;

import kotlin.Pair;

public abstract class DataFieldPairFactory {

    public static Pair<String, FieldProperties> createFieldPair(String type, FieldProperties.DisplayState value, String searchKey) {
        return new Pair<>(searchKey, new FieldProperties(type, value));
    }
}
