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
    private void a(c_2.a_2 event) {
        Activity activity = getActivity();
        if (activity instanceof g_2) {
            ((g_2) activity).b().g(event);
        } else if (activity instanceof e_2) {
            c_2 lifecycle = ((e_2) activity).b();
            // The event is forwarded only when the lifecycle is an f_2. Otherwise it is dropped.
            if (lifecycle instanceof f_2) {
                ((f_2) lifecycle).g(event);
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing null makes the listener step do nothing, so only the event is forwarded.
        b(null);
        a(c_2.a_2.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        d(null);
        a(c_2.a_2.ON_START);
    }

    public void onResume() {
        super.onResume();
        c(null);
        a(c_2.a_2.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        // Pause, stop and destroy have no listener step and only forward the event.
        a(c_2.a_2.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        a(c_2.a_2.ON_STOP);
    }

    public void onDestroy() {
        super.onDestroy();
        a(c_2.a_2.ON_DESTROY);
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
