package scanner;

import inject.Provider2;

/**
 * Mutable provider slot. Nothing here assigns it, so it starts null.
 */
public final class ProviderHolderD {
    public Provider2 provider;
}
