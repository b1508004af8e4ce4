package androidx.lifecycle.viewmodel.savedstate;

/**
 * Holds generated view ids only. The private constructor blocks instances.
 */
public final class R$id {
  private R$id() {
  }

  /**
   * Compile-time constants are inlined, so callers must be recompiled after any change.
   */
  public static final int view_tree_saved_state_registry_owner = 2131296883;

  public static final int view_tree_view_model_store_owner = 2131296884;
}
