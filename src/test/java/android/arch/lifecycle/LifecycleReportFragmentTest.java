/*
 * Robolectric test that drives a host activity through create, start, resume and pause. It checks
 * that the fragment is added once and that the host's registry follows each step.
 */
package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleReportFragmentTest {
    /**
     * Implements LifecycleRegistryOwner, so dispatch takes its first branch.
     */
    public static class Host extends Activity implements LifecycleRegistryOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injecting twice checks that the tag lookup keeps a second fragment from being added.
            LifecycleReportFragment.injectIfNeededIn(this);
            LifecycleReportFragment.injectIfNeededIn(this);
        }

        @Override
        public LifecycleRegistry getLifecycle() {
            return registry;
        }
    }

    @Test
    public void addsOnceAndForwardsTheActivityLifecycle() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).create();
        Host host = controller.get();
        assertEquals(1, host.getFragmentManager().getFragments().size());

        controller.start();
        assertEquals(Lifecycle.State.STARTED, host.getLifecycle().getCurrentState());
        controller.resume();
        assertEquals(Lifecycle.State.RESUMED, host.getLifecycle().getCurrentState());
        controller.pause();
        // Pausing dispatches ON_PAUSE, which moves the registry's state back from RESUMED to
        // STARTED.
        assertEquals(Lifecycle.State.STARTED, host.getLifecycle().getCurrentState());
    }
}
