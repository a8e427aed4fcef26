// Stand-in for androidx.fragment.app.Fragment (androidx.fragment, served only as an AAR): a platform android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
