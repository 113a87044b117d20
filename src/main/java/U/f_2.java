package U;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * The base of every binding class: ViewDataBinding under the short names that the binding
 * classes call, each forwarding to the library member it stands for.
 */
public abstract class f_2 extends ViewDataBinding {
  /** The root view of the binding. */
  public final View h;

  protected f_2(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
    this.h = root;
  }

  /** hasPendingBindings */
  public abstract boolean C();

  /** invalidateAll */
  public abstract void E();

  /** onFieldChange, with the field id before the object */
  public abstract boolean H(int localFieldId, int fieldId, Object object);

  /** executeBindings */
  public abstract void z();

  @Override
  public boolean hasPendingBindings() {
    return C();
  }

  @Override
  public void invalidateAll() {
    E();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return H(localFieldId, fieldId, object);
  }

  @Override
  protected void executeBindings() {
    z();
  }

  /** No binding here has layout variables set by id. */
  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  /** requestRebind */
  public void J() {
    requestRebind();
  }

  /** notifyPropertyChanged */
  public void u(int fieldId) {
    notifyPropertyChanged(fieldId);
  }

  /**
   * Runs this binding's pending bindings in place, as an including binding does for its includes
   * inside its own executeBindings (executeBindingsOn; executePendingBindings would hand the work
   * back to the including binding, which is mid-pass, and so reschedule it for ever).
   */
  public void A() {
    executeBindingsOn(this);
  }

  /** setLifecycleOwner: bindings with includes override this and call super.K. */
  public void K(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    K(lifecycleOwner);
  }

  /** setRootTag */
  public void L(View root) {
    setRootTag(root);
  }

  @Override
  public void setRootTag(View root) {
    super.setRootTag(root);
  }

  @Override
  public void setContainedBinding(ViewDataBinding included) {
    super.setContainedBinding(included);
  }

  /** mapBindings */
  public static Object[] G(DataBindingComponent bindingComponent, View root, int numBindings,
      d_2 includes, SparseIntArray viewsWithIds) {
    return mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
  }

  /** IncludedLayouts */
  public static class d_2 extends IncludedLayouts {
    public d_2(int bindingCount) {
      super(bindingCount);
    }

    /** setIncludes */
    public void a(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      setIncludes(index, layouts, indexes, layoutIds);
    }
  }
}
