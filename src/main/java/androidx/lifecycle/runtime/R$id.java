package androidx.lifecycle.runtime;

/**
 * Holds generated view ids. The private constructor blocks instances, and callers inline these int
 * constants when they compile.
 */
public final class R$id {
  private R$id() {
  }

  /**
   * A compile-time constant, so a changed value only reaches callers once they are recompiled.
   */
  public static final int view_tree_lifecycle_owner = 2131296882;
}
