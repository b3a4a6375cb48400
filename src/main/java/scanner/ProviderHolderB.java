package scanner;

import inject.Provider2;

/**
 * Plain mutable slot for one provider. It stays null until assigned.
 */
public final class ProviderHolderB {
    public Provider2 provider;
}
