package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Maintains a set of versions of all library dependencies.
 */
public final class LibraryVersionSet {
  public final String summary;
  public final PathBuilder versions;

  public LibraryVersionSet(Set<LibraryVersion> required, PathBuilder providers) {
    summary = join(required);
    versions = providers;
  }

  /** Joins the names/versions of libraries, separating them by ' '. */
  public static String join(Set<LibraryVersion> dependencies) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryVersion> it = dependencies.iterator(); it.hasNext(); ) {
      LibraryVersion dependency = it.next();
      builder.append(dependency.libraryName).append('/').append(dependency.version);
      if (it.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  /**
   * Returns the summary, followed by the registered library versions if there are any.
   */
  public final String describe() {
    Set<LibraryVersion> registered;
    // Reads hold the lock of the entries set itself; the result is a read-only view over that same
    // set.
    synchronized ((HashSet) versions.entries) {
      registered = Collections.unmodifiableSet((HashSet) versions.entries);
    }
    if (registered.isEmpty()) {
      // There are no libraries registered.
      return summary;
    } else {
      // Return the library dependency version information separated by ' '.
      Set<LibraryVersion> current;
      synchronized ((HashSet) versions.entries) {
        current = Collections.unmodifiableSet((HashSet) versions.entries);
      }
      // With summary "a/1" and one registered entry b/2, this returns "a/1 b/2".
      return summary + ' ' + join(current);
    }
  }
}
