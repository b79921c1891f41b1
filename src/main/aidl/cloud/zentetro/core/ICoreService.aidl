package cloud.zentetro.core;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.ICoreStateCallback;

interface ICoreService {
    void registerStateCallback(ICoreStateCallback callback);
    VPNServer getCurrentServer();
}
