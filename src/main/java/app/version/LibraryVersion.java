/*
 * Immutable value pairing a library name with a version string. Equality and hashing both use the
 * two fields, so equal pairs collapse to one entry in a hash set. toString renders the pair in a
 * braced form.
 */
package app.version;

import text.BuilderUtil;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * Only version is checked here: a null version throws NullPointerException, while libraryName
     * is stored as given.
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003, so pairs that equals treats as
        // equal always get the same hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return BuilderUtil.finish(sb, this.version, "}");
    }
}
