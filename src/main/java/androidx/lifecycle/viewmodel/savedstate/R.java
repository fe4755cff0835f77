package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {
    // This class is not publicly instantiable.
  }

  public static final class id {
    public static final int view_tree_saved_state_registry_owner = 2131298528;

    public static final int view_tree_view_model_store_owner = 2131298529;

    private id() {}
  }
}
