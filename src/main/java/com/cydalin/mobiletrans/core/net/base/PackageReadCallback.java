package com.cydalin.mobiletrans.core.net.base;

import com.cydalin.mobiletrans.core.net.iml.SocketClient;

/**
 * The Interface BasePack read success callback.
 */
public interface PackageReadCallback {

  /**
   * Package delivered.
   *
   * @param basePack the pack object.
   * @param client the socket client.
   */
  public void onRead(BasePackage basePack, SocketClient client);

}
