// Stand-in for androidx.fragment's Fragment (not served): only the type is used, to hand a content fragment over.
package androidx.fragment.app;

public class Fragment {
}
