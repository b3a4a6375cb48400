// Stand-in for Firebase's global library version registrar (Firebase is not served), under the name
// app/version/LibraryVersionSet reads: the set of registered library versions.
package app.version;

import java.util.HashSet;
import java.util.Set;

public final class PathBuilder {
    public final Set<LibraryVersion> entries = new HashSet<>();
}
