/*
 * Declares one method that returns a ViewModelStore.
 */
package android.arch.lifecycle;

/**
 * Implementers expose a ViewModelStore through getViewModelStore().
 */
public interface ViewModelStoreProvider {
    ViewModelStore getViewModelStore();
}
