/*
 * Int error codes the core reports as the state detail; NO_ERROR, 0, is also CoreServiceState's
 * default.
 */
package cloud.zentetro.core.constants;

/**
 * Error codes the core reports with a disconnected state.
 */
public class CoreServiceErrors {
    public static final int NO_ERROR = 0;
    public static final int TEST_TIMEOUT = 1;
    public static final int CONNECT_TIMEOUT = 2;
    public static final int PROCESS_EXIT = 3;
    public static final int EXECUTE_COMMAND_FAILED = 4;
    public static final int RECEIVE_MESSAGE_FAILED = 5;
    /**
     * This is the highest listed code; CoreJobsTest expects an unlisted code such as 7 to show the
     * common tip followed by " [code=7]" and no dialog.
     */
    public static final int DEVICE_NOT_SUPPORTED = 6;
}
