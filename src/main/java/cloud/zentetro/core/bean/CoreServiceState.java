/*
 * Plain mutable holder for one reported core state: a CoreState value, the detail that
 * getErrorCode returns, and the test progress. A new object starts as DISCONNECTED with NO_ERROR
 * and progress 0, and the setters store any int without checks.
 */
package cloud.zentetro.core.bean;

import cloud.zentetro.core.constants.CoreServiceErrors;
import cloud.zentetro.core.constants.CoreState;

/**
 * One state of the core: the state, its detail (the error code) and the test progress.
 */
public class CoreServiceState {
    private int state = CoreState.DISCONNECTED;
    private int stateDetail = CoreServiceErrors.NO_ERROR;
    private int testProgress = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The error code is the state detail.
     */
    public int getErrorCode() {
        return stateDetail;
    }

    public void setStateDetail(int stateDetail) {
        this.stateDetail = stateDetail;
    }

    public int getTestProgress() {
        return testProgress;
    }

    public void setTestProgress(int testProgress) {
        this.testProgress = testProgress;
    }
}
