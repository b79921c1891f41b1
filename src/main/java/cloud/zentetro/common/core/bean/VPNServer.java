/*
 * Describes a server that never changes after construction and can be passed between screens and
 * processes as a Parcelable: writeToParcel writes the country, flag, host and port in that order,
 * and CREATOR reads them back in the same order.
 */
package cloud.zentetro.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A VPN server: its country, flag image name, host and port.
 */
public class VPNServer implements Parcelable {
    private String countryCode;
    private String flag;
    private String host;
    private int port;

    public VPNServer(String countryCode, String flag, String host, int port) {
        this.countryCode = countryCode;
        this.flag = flag;
        this.host = host;
        this.port = port;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFlag() {
        return flag;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(flag);
        dest.writeString(host);
        dest.writeInt(port);
    }

    public static final Creator<VPNServer> CREATOR = new Creator<VPNServer>() {
        @Override
        public VPNServer createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three string reads land in
            // countryCode, flag and host in write order; any change to writeToParcel's order needs
            // the same change here.
            return new VPNServer(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public VPNServer[] newArray(int size) {
            return new VPNServer[size];
        }
    };
}
