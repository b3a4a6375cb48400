package scanner;

import inject.Provider2;

/**
 * Single-provider holder. Its field starts null until a caller sets it.
 */
public final class ProviderHolderG {
    public Provider2 provider;
}
