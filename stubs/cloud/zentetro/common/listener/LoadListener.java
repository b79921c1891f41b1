// Stand-in for the zentetro common ad library: load callback.
package cloud.zentetro.common.listener;

/** Called when loading is done. */
public interface LoadListener {

    void onLoaded();
}
