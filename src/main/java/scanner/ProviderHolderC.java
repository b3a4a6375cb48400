package scanner;

import inject.Provider2;

/**
 * Holds a single provider in a public field, null until set.
 */
public final class ProviderHolderC {
    public Provider2 provider;
}
