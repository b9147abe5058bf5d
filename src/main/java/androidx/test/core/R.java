package androidx.test.core;

/**
 * Defines library resource ids.
 */
public final class R {
  private R() {}

  /** Defines library resource ids for view tree owners of Lifecycle, ViewModelStore, and etc. */
  public static final class id {
    private id() {}
    /**
     * ViewTreeOwners library id for view tree owner of androidx.lifecycle.LifecycleOwner.
     */
    public static final int view_tree_lifecycle_owner = 2131231295;
  }
}
