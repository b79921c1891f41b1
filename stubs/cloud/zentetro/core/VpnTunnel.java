// Stand-in for the VPN engine and its tun device, which can't run here: it opens and holds one TCP
// connection to the server, and closes it.
package cloud.zentetro.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class VpnTunnel {
    private Socket socket = null;

    public void open(String host, int port) throws IOException {
        Socket connection = new Socket();
        connection.connect(new InetSocketAddress(host, port), 5000);
        socket = connection;
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
    }
}
