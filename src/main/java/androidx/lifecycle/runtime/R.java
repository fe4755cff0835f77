package androidx.lifecycle.runtime;

public final class R {
  private R() {
    // This class is not publicly instantiable.
  }

  public static final class id {
    public static final int view_tree_lifecycle_owner = 2131298527;

    private id() {}
  }
}
