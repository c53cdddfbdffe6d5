/*
 * Reports an activity's lifecycle from inside it. injectIfNeededIn adds one headless instance of
 * this fragment under a fixed tag. Each of the fragment's own lifecycle callbacks then hands the
 * matching Lifecycle.Event to the activity's LifecycleRegistry. Create, start and resume first
 * pass through a listener step, which here always gets null. An activity whose lifecycle is not a
 * registry gets no events.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class LifecycleReportFragment extends Fragment {
    /**
     * The three dispatch helpers call the listener only when one is given; every caller in this
     * class passes null, so they never fire.
     */
    private void dispatchCreate(ActivityInitializationListener listener) {
        if (listener != null) {
            listener.onCreate();
        }
    }

    private void dispatchStart(ActivityInitializationListener listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void dispatchResume(ActivityInitializationListener listener) {
        if (listener != null) {
            listener.onResume();
        }
    }

    // Forwards the event to the hosting activity's lifecycle, if it has one
    private void dispatch(Lifecycle.Event event) {
        // getActivity() is null once the fragment is detached; both instanceof checks then fail
        // and the event is dropped.
        Activity activity = getActivity();
        // A LifecycleRegistryOwner's getLifecycle() already returns a registry, so no further type
        // check is needed in this branch.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // The event is forwarded only when the lifecycle is a LifecycleRegistry. Otherwise it is dropped.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing null makes the listener step do nothing, so only the event is forwarded.
        dispatchCreate(null);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        dispatchStart(null);
        dispatch(Lifecycle.Event.ON_START);
    }

    public void onResume() {
        super.onResume();
        dispatchResume(null);
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        // Pause, stop and destroy have no listener step and only forward the event.
        dispatch(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        super.onDestroy();
        dispatch(Lifecycle.Event.ON_DESTROY);
    }

    // Adds this fragment to the activity once, identified by its tag
    public static void injectIfNeededIn(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // The tag lookup is what keeps one instance per activity; the same string must be used
        // when adding on the next line.
        if (manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new LifecycleReportFragment(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Running the commit right away makes the tag lookup find this fragment on a repeat
            // call, so a second instance is not added.
            manager.executePendingTransactions();
        }
    }

    /**
     * Only the dispatch helpers above call these methods.
     */
    interface ActivityInitializationListener {
        void onStart();

        void onCreate();

        void onResume();
    }
}
