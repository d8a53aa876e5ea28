/*
 * Keeps the list of live sockets and a connection count, routes outgoing packages to a socket
 * chosen by index, and reports connect-state changes. Sockets enter through addSocket, which wires
 * the shared closed callback so that closing removes them again. Both paths adjust the count and
 * call updateConnectState, which tells the subclass hook and the single listener only when the
 * connected flag flips. The list is guarded by synchronizing on itself, and bulk operations copy
 * it first so that socket calls run outside the lock.
 */
package com.cydalin.mobiletrans.core.net.base;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseSocketManager {
    /**
     * This is the live socket count, kept next to the list; isConnect derives the connected flag
     * from it.
     */
    protected final AtomicInteger mCount = new AtomicInteger();
    /**
     * This starts at 1, so getNewSocketName("Client") gives Client1, then Client2.
     */
    protected final AtomicInteger mNameCount = new AtomicInteger(1);
    protected PackageReadCallback mReadCallback;
    protected SocketClosedCallback mSocketClosedCallback = new SocketClosedCallback() {
        @Override
        public void onClosed(BaseSocket socket) {
            synchronized (mSocketList) {
                mSocketList.remove(socket);
                KLog.e("TAGTRANS_TRANSFER_TEST", "onClosed socket list = " + mSocketList.size() , new Exception());
            }
            // The count, the state update and the subclass hook all run outside the list lock.
            mCount.decrementAndGet();
            updateConnectState();
            onRemoveSocket(socket);
        }
    };
    protected final List<BaseSocket> mSocketList = new LinkedList<>();

    public String getNewSocketName(String prefix) {
        return prefix + mNameCount.getAndIncrement();
    }

    public void setPackageReadCallback(PackageReadCallback readCallback) {
        mReadCallback = readCallback;
    }


    public void send(BasePackage basePackage, int index) {
        BaseSocket target = null;
        synchronized (mSocketList) {
            // An index past the end, including any index on an empty list, drops the package
            // silently. A negative index reaches get, which throws IndexOutOfBoundsException.
            if (index < mSocketList.size()) {
                target = mSocketList.get(index);
            }
        }
        // Sending happens outside the lock, so a slow socket does not hold up changes to the list.
        if (target != null) {
            target.send(basePackage);
        }
    }

    /**
     * Works on a copy, so sockets can be added or removed while the loop runs without modifying
     * the list being iterated.
     */
    public synchronized void stopTransfer(boolean sender, boolean receiver) {
        List<BaseSocket> temp;
        synchronized (mSocketList) {
            temp = new LinkedList<>(mSocketList);
        }
        for (BaseSocket socket : temp) {
            socket.stopTransfer(sender, receiver);
        }
    }

    public void send(BasePackage basePackage, int index, boolean ignoreStop) {
        BaseSocket target = null;
        synchronized (mSocketList) {
            if (index < mSocketList.size()) {
                target = mSocketList.get(index);
            }
        }
        if (target != null) {
            // ignoreStop chooses the socket's sendIgnoreStop path instead of send.
            if (ignoreStop){
                target.sendIgnoreStop(basePackage);
            } else {
                target.send(basePackage);
            }
        }
    }

    /**
     * The emptiness check here is unsynchronized. The indexed send repeats the range check under
     * the lock, so a list emptied in between only drops the package.
     */
    public void send(String content, int header) {
        if (!mSocketList.isEmpty()) {
            send(ProtocolFactory.getBasePackage(content, header), 0);
        }
    }

    public void send(String content, int header, boolean ignoreStop) {
        if (!mSocketList.isEmpty()) {
            send(ProtocolFactory.getBasePackage(content, header), 0, ignoreStop);
        }
    }

    /**
     * This range check is only a quick filter; the indexed send checks again under the lock.
     */
    public void send(String content, int header, int index) {
        if (index < mSocketList.size()) {
            send(ProtocolFactory.getBasePackage(content, header), index);
        }
    }

    public void send(byte[] content, int header, int index) {
        if (index < mSocketList.size()) {
            send(ProtocolFactory.getBasePackage(content, header), index);
        }
    }

    /**
     * Closes every socket from a copy. A socket leaves the list and the count only when its close
     * reports back through mSocketClosedCallback.
     */
    public void disConnect() {
        KLog.d("TAGTRANS_TRANSFER_TEST", " disConnect all socket");
        List<BaseSocket> temp;
        synchronized (mSocketList) {
            temp = new LinkedList<>(mSocketList);
        }
        for (BaseSocket clientSocket : temp) {
            clientSocket.close();
        }
    }

    public int getSocketCount() {
        return mSocketList.size();
    }

    protected void onRemoveSocket(BaseSocket socket) {

    }

    /**
     * The closed callback is wired before the socket is listed, so it can be removed from the
     * moment it appears.
     */
    protected void addSocket(BaseSocket socket) {
        socket.setSocketClosedCallback(mSocketClosedCallback);
        synchronized (mSocketList) {
            mSocketList.add(socket);
            KLog.e("TAGTRANS_TRANSFER_TEST", "addSocket socket list = "  + mSocketList.size() );
        }
        mCount.incrementAndGet();
        updateConnectState();
        onAddSocket(socket);
    }

    protected void onAddSocket(BaseSocket socket) {

    }


    //-------------Connect State Change --------- start
    private OnConnectListener mListener;
    /**
     * Holds the last reported state, which is compared against isConnect to detect a flip.
     */
    private boolean connectState = false;

    /**
     * Keeps only one listener, replacing any previous one, and reports the current state to it at
     * once; a null argument throws.
     */
    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mListener = onConnectListener;
        onConnectListener.onConnectChange(connectState);
        KLog.d("setOnConnectListener = " + onConnectListener);
    }

    /**
     * Clears the listener only if it is the current one, so a stale listener cannot remove its
     * replacement.
     */
    public void removeOnConnectListener(OnConnectListener onConnectListener) {
        KLog.d("removeOnConnectListener = " + onConnectListener);
        if (mListener == onConnectListener) {
            mListener = null;
        }
    }


    /**
     * Fires only when the flag flips: a count going from 0 to 1 reports true, 1 to 2 reports
     * nothing, and 1 to 0 reports false. Synchronized so that concurrent adds and closes update
     * connectState one at a time.
     */
    public synchronized void updateConnectState() {
        if (connectState != isConnect()) {
            // The subclass hook runs before the listener is told.
            onConnectStateChange(connectState = isConnect());
            KLog.d("onConnectChange = " + connectState + " " + mListener);
            if (mListener != null) {
                mListener.onConnectChange(connectState);
            }
        }

    }

    protected void onConnectStateChange(boolean connected) {

    }

    public interface OnConnectListener {
        void onConnectChange(boolean isConnect);
    }
    //-------------Connect State Change --------- end

    /**
     * @return 判断是否已经连接
     */
    public boolean isConnect() {
        // Connected means at least one socket is counted.
        return mCount.get() >= 1;
    }

    /**
     * @return 获取当前链接数
     */
    public int getCount() {
        return mCount.get();
    }
}
