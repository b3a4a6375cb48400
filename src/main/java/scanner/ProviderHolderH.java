/*
 * Mutable holder for one InstanceProvider, null until a caller assigns it.
 */
package scanner;

import app.inject.InstanceProvider;

public final class ProviderHolderH {
    public InstanceProvider<?> provider;
}
