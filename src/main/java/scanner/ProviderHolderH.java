package scanner;

import inject.Provider2;

/**
 * Public provider slot with no initializer, so it begins as null.
 */
public final class ProviderHolderH {
    public Provider2 provider;
}
