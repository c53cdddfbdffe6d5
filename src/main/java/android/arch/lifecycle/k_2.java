package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class k_2 extends Fragment {
    private void b(a_2 listener) {
        if (listener != null) {
            listener.b();
        }
    }

    private void d(a_2 listener) {
        if (listener != null) {
            listener.a();
        }
    }

    private void c(a_2 listener) {
        if (listener != null) {
            listener.c();
        }
    }

    // Forwards the event to the hosting activity's lifecycle, if it has one
    private void a(Lifecycle.Event event) {
        Activity activity = getActivity();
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
        b(null);
        a(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        d(null);
        a(Lifecycle.Event.ON_START);
    }

    public void onResume() {
        super.onResume();
        c(null);
        a(Lifecycle.Event.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        // Pause, stop and destroy have no listener step and only forward the event.
        a(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        a(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        super.onDestroy();
        a(Lifecycle.Event.ON_DESTROY);
    }

    // Adds this fragment to the activity once, identified by its tag
    public static void e(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new k_2(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Running the commit right away makes the tag lookup find this fragment on a repeat
            // call, so a second instance is not added.
            manager.executePendingTransactions();
        }
    }

    interface a_2 {
        void a();

        void b();

        void c();
    }
}
