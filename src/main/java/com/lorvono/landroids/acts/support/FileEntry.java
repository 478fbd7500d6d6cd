/*
 * Immutable description of a file, holding a kind, a name, a path, a modified time and a size.
 * Three of these values are exposed through the MediaFile getters. Equality, hashing and toString
 * each cover all five fields.
 */
package com.lorvono.landroids.acts.support;

public final class FileEntry extends MediaFile {

    public final int kind;

    public final String name;

    public final String path;

    public final long modifiedTime;

    public final long size;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long getModifiedTime() {
        return this.modifiedTime;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FileEntry)) {
            return false;
        } else {
            FileEntry entry = (FileEntry)other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (this.kind != entry.kind) {
                return false;
            } else if (!Preconditions.equal(this.name, entry.name)) {
                return false;
            } else if (!Preconditions.equal(this.path, entry.path)) {
                return false;
            } else if (this.modifiedTime != entry.modifiedTime) {
                return false;
            } else {
                return this.size == entry.size;
            }
        }
    }

    @Override
    public int hashCode() {
        // This is the usual multiply-by-31 combination: for example, kind 2 gives 2*31 + name's
        // hash, and that result is multiplied by 31 again before each later field is added.
        int result = this.kind;
        // name.hashCode() and path.hashCode() are called directly, so these two fields must not be
        // null when hashing.
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.path.hashCode();
        result = result * 31 + Long.hashCode(this.modifiedTime);
        return result * 31 + Long.hashCode(this.size);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(""));
        StringFormatter.appendInt(builder, this.kind, "");
        StringFormatter.appendString(builder, this.name, "");
        StringFormatter.appendString(builder, this.path, "");
        StringFormatter.appendLong(builder, this.modifiedTime, "");
        // Size is the last field; it is appended without a separate helper and followed by the
        // closing parenthesis.
        return builder.append(this.size).append(')').toString();
    }

    public FileEntry(int kind,
                     String name,
                     String path,
                     long modifiedTime,
                     long size) {
        super();
        StringFormatter.checkArgs("", name, "", path);
        this.kind = kind;
        this.name = name;
        this.path = path;
        this.modifiedTime = modifiedTime;
        this.size = size;
    }
}
