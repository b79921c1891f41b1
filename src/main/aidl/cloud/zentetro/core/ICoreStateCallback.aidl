package cloud.zentetro.core;

interface ICoreStateCallback {
    void onStateChanged(int state, int stateDetail, int testProgress);
}
