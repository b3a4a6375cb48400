/*
 * Mutable holder for one InstanceProvider, null until a caller assigns it.
 */
package scanner;

import app.inject.InstanceProvider;

public final class ProviderHolderD {
    public InstanceProvider<?> provider;
}
