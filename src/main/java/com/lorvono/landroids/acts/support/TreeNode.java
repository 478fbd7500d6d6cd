/*
 * A tree node that adds an index and a depth to the base instance's id, name, owner and value.
 * Against another TreeNode, equals compares all six; against any other NodeInterface it defers to
 * that object's equals, called with this node's target. hashCode covers only id, name and owner, a
 * subset of those six, so two TreeNodes that are equal share a hash. toString and getRoot depend
 * on the target and on a shared sentinel.
 */
package com.lorvono.landroids.acts.support;

public class TreeNode extends AbstractInstance implements NodeInterface  {
    public final int index;
    public final int depth;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof TreeNode) {
            TreeNode o = (TreeNode) other;
            return !Preconditions.areEqual(this.getId(), o.getId()) || !this.name.equals(o.name)
                    || !this.owner.equals(o.owner) || this.depth != o.depth
                    || this.index != o.index || !Preconditions.areEqual(this.value, o.value)
                    ? false : true;
        }
        if (other instanceof NodeInterface) {
            return other.equals(this.getTarget());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // With a null id the seed is 0; otherwise it is the id's hash times 31.
        int hash = this.getId() == null ? 0 : this.getId().hashCode() * 31;
        int combined = DoneParamBuilder.mixHash(this.name, hash, 31);
        return this.owner.hashCode() + combined;
    }

    @Override
    public String toString() {
        VarargsCallable target = this.getTarget();
        // A node whose target is another object prints as that target.
        if (target != this) {
            return target.toString();
        } else {
            return StringDecryptor.decrypt("").equals(this.name) ? StringDecryptor.decrypt("")
                    : DoneParamBuilder.buildString(new StringBuilder().append(StringDecryptor.decrypt("")), this.name,
                    "");
        }
    }

    @Override
    public VarargsCallable getParent() {
        return (NodeInterface)super.getParent();
    }

    @Override
    public VarargsCallable getRoot() {
        if (Sentinel.INSTANCE == null) {
            // throw null raises a NullPointerException when the sentinel is absent; otherwise the
            // node is its own root.
            throw null;
        } else {
            return this;
        }
    }

    public TreeNode(int index, Object value, Class entry,
                    String id, String name, int depth) {
        // the lowest bit of the flags goes to the base class, the rest is kept here
        super(value, entry, id, name, (depth &1 )== 1);
        this.index = index;
        // e.g. depth 5 (binary 101) passes true to the base and stores 2; depth 4 passes false and
        // also stores 2.
        this.depth = depth >> 1;
    }
}
