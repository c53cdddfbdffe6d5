package android.arch.lifecycle;

/**
 * Implementers expose an n_2 through i().
 */
public interface o_2 {
    n_2 i();
}
