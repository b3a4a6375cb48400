package androidx.lifecycle.runtime;

public abstract class R$id
{
    /**
     * Resource id; must stay equal to the resource table entry.
     */
    public static final int view_tree_lifecycle_owner = 2131296830;
}
