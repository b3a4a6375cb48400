package scanner;

import inject.Provider2;

/**
 * One public provider field, which reads null before assignment.
 */
public final class ProviderHolderF {
    public Provider2 provider;
}
