/*
 * Tests that ViewModelLazy builds its ViewModel only on first getValue, through the supplied
 * factory with the supplied extras, caches it in the given store under ViewModelProvider's default
 * key, and rejects a local class.
 */
package jp.alvono.android.melody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import app.repository.ViewModelLazy;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;

public class ViewModelLazyTest {
  public static class Model extends ViewModel {
  }

  /**
   * Extras are looked up by this key instance, so the factory below must read through the same
   * object.
   */
  private static final CreationExtras.Key<String> NAME = new CreationExtras.Key<String>() {
  };

  @Test
  public void makesTheViewModelOnceThenCachesIt() {
    ViewModelStore store = new ViewModelStore();
    MutableCreationExtras extras = new MutableCreationExtras();
    extras.set(NAME, "from extras");
    // A one-element array, so the anonymous factory can count its calls.
    int[] made = {0};
    ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras given) {
        // Checks that the extras supplier's values reach the factory.
        assertEquals("from extras", given.get(NAME));
        made[0]++;
        return modelClass.cast(new Model());
      }
    };
    ViewModelLazy<Model> lazy = new ViewModelLazy<>(
        JvmClassMappingKt.getKotlinClass(Model.class), () -> store, () -> factory, () -> extras);

    assertFalse(lazy.isInitialized());
    Model model = lazy.getValue();
    assertSame(model, lazy.getValue());
    assertTrue(lazy.isInitialized());
    // Two getValue calls made only one instance.
    assertEquals(1, made[0]);
    // It sits in the store under the default key, where ViewModelProvider finds it.
    assertSame(model, new ViewModelProvider(store, factory).get(Model.class));

    // A local class has no canonical name, which ViewModelProvider's default key is built from, so
    // getValue throws IllegalArgumentException.
    class Local extends ViewModel {
    }
    ViewModelLazy<Local> local = new ViewModelLazy<>(
        JvmClassMappingKt.getKotlinClass(Local.class), () -> store, () -> factory, () -> extras);
    assertThrows(IllegalArgumentException.class, local::getValue);
  }
}
