/*
 * Five core states as the ints 0 to 4, with one exact-equality test per state; CoreServiceStates
 * extends the class so the same names work there. These are the first field of the
 * "state:detail:progress" strings that CoreJobsTest records, so "1:0:20" means TESTING at 20
 * percent.
 */
package cloud.zentetro.core.constants;

/**
 * States of the VPN core.
 */
public class CoreState {
    public static final int DISCONNECTED = 0;
    public static final int TESTING = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECTED = 3;
    public static final int DISCONNECTING = 4;

    public static boolean isDisconnected(int state) {
        return state == DISCONNECTED;
    }

    public static boolean isTesting(int state) {
        return state == TESTING;
    }

    public static boolean isConnecting(int state) {
        return state == CONNECTING;
    }

    public static boolean isConnected(int state) {
        return state == CONNECTED;
    }

    public static boolean isDisconnecting(int state) {
        return state == DISCONNECTING;
    }
}
