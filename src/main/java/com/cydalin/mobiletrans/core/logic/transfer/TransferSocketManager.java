/*
 * Runs one DataSender per connected socket, keyed by socket name, on top of the heartbeat socket
 * base. start sends the request as JSON and then launches every sender's loop on the shared
 * executor; sockets that connect while a transfer is running get their loop launched at once, and
 * removed sockets stop their sender. All senders pull data through a proxy that forwards to
 * whichever provider start last stored. mCount counts loops still running, and checkStop logs when
 * the last one returns.
 */
package com.cydalin.mobiletrans.core.logic.transfer;

import com.google.gson.Gson;
import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService;
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;
import com.cydalin.mobiletrans.core.net.base.BaseHeartbeatSocketManager;
import com.cydalin.mobiletrans.core.net.base.BaseSocket;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferSocketManager extends BaseHeartbeatSocketManager {
  private DataProvider mDataProvider;
  private HashMap<String, DataSender> mDataSenderMap = new HashMap<>();
  private AtomicInteger mCount = new AtomicInteger(0);
  /**
   * Lets senders created before start pull from the provider handed to start later; mDataProvider
   * stays null until start runs.
   */
  private final DataProvider mDataProviderProxy = new DataProvider() {
    @Override
    public Object getData() {
      return mDataProvider.getData();
    }
  };
  /**
   * Blocks a second start; cleared by stop, which runs from disConnect and from stopTransfer when
   * destroy is true.
   */
  private boolean isStart = false;

  @Override
  protected synchronized void onAddSocket(BaseSocket socket) {
    DataSender dataSender = getDataSender(socket);
    mDataSenderMap.put(socket.getName(), dataSender);
    // A socket added during an active transfer starts sending at once instead of waiting for
    // another start call.
    if (isStart) {
      KLog.e("TAGTRANS_TRANSFER_TEST", " connect again");
      GlobalExecutorService.execute(new Runnable() {
        @Override
        public void run() {
          // Counted inside the task around the blocking startLoop, so checkStop sees zero only
          // after the last running loop returns.
          mCount.getAndIncrement();
          dataSender.startLoop();
          mCount.decrementAndGet();
          checkStop();
        }
      });
    }
  }

  public DataSender getDataSender(BaseSocket socket) {
    DataSender dataSender = new DataSender(socket);
    dataSender.setDataProvider(mDataProviderProxy);
    return dataSender;
  }

  @Override
  protected synchronized void onRemoveSocket(BaseSocket socket) {
    DataSender dataSender = mDataSenderMap.remove(socket.getName());
    if (dataSender != null) {
      dataSender.stop();
    }
  }


  /**
   * Returns false and does nothing when a transfer is already running. The request is sent before
   * the provider is stored and before any loop begins.
   */
  public synchronized boolean start(TransferInfoRequest transferInfoRequest, DataProvider dataProvider) {
    if (!isStart) {
      isStart = true;
      KLog.e("TAGTRANS_TRANSFER_TEST", " start transfer");
      KLog.e("TAGTRANS_TRANSFER_TEST", transferInfoRequest.toString());
      send(new Gson().toJson(transferInfoRequest), 4, 0);
      mDataProvider = dataProvider;
      for (String net : mDataSenderMap.keySet()) {
        DataSender dataSender = mDataSenderMap.get(net);
        if (dataSender != null) {
          GlobalExecutorService.execute(new Runnable() {
            @Override
            public void run() {
              mCount.getAndIncrement();
              dataSender.startLoop();
              mCount.decrementAndGet();
              checkStop();
            }
          });
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public synchronized void stopTransfer(boolean destroy, boolean isClose) {
    super.stopTransfer(destroy, isClose);
    if (destroy) {
      stop();
    }
  }

  public boolean isStart() {
    return isStart;
  }

  @Override
  protected void onConnectStateChange(boolean connectState) {
    super.onConnectStateChange(connectState);
    KLog.e("TAGTRANS_TRANSFER_TEST", " onConnectStateChange connectState=" + connectState);
  }


  @Override
  public void disConnect() {
    super.disConnect();
    stop();
  }

  /**
   * Only clears the flag; loops already running are not stopped here.
   */
  public void stop() {
    isStart = false;
  }

  public void checkStop() {
    if (mCount.get() == 0) {
      KLog.e("TAGTRANS_TRANSFER_TEST", " DataSender send end");
    }
  }
}
