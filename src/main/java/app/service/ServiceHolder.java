/*
 * Holds one ExecutorProvider, set at construction in a final field.
 */
package app.service;

import app.providers.ExecutorProvider;

public final class ServiceHolder {
    public final ExecutorProvider service;

    public ServiceHolder(ExecutorProvider service) {
        this.service = service;
    }
}
