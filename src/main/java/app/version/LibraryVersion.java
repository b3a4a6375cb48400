/*
 * Value type that pairs a library name with a version string, with equality and hashing over both
 * fields.
 */
package app.version;

import app.util.StringBuilders;

/** A specific library's version. */
public final class LibraryVersion {
  public final String libraryName;
  /** Version of the library. */
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // A null version fails construction at once with a NullPointerException carrying the message
    // "Null version".
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return (libraryName.equals(that.libraryName) && version.equals(that.version));
    }

    return false;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Starts from 1, multiplies by 1000003 and XORs in each field's hash, with int overflow
    // wrapping; the first step gives 1000003 ^ libraryName.hashCode(). These are the fields equals
    // compares, so equal objects hash alike.
    result = 1000003 * result ^ libraryName.hashCode();
    result = 1000003 * result ^ version.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return StringBuilders.finish(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version,
        "}");
  }
}
