/*
 * Pair of callbacks that report when a fragment becomes visible or hidden.
 */
package mt.cydalin.mobiletrans.facetoface;

public interface FragmentVisibilityListener {

    void onFragmentVisible();

    void onFragmentInvisible();
}
