// Stand-in for androidx.fragment.app.FragmentManager (androidx.fragment, served only as an AAR): wraps the platform FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) fm.findFragmentById(id);
    }
}
