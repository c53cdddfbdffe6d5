package android.arch.lifecycle;

/**
 * Implementers expose a ViewModelStore through i().
 */
public interface o_2 {
    ViewModelStore i();
}
