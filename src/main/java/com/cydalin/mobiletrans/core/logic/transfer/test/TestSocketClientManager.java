/*
 * A test client manager, shared through one eagerly created static instance, that reads incoming
 * data with NoLengthPackageReader, so packets arrive as unframed chunks of up to 4 KB.
 */
package com.cydalin.mobiletrans.core.logic.transfer.test;

import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager;
import com.cydalin.mobiletrans.core.net.base.BaseReader;

public class TestSocketClientManager extends SocketClientManager {
    private static final String PRE_NAME = "Client";
    public static TestSocketClientManager mClientManager = new TestSocketClientManager();

    public static TestSocketClientManager getInstance() {
        return mClientManager;
    }

    @Override
    public BaseReader getReader() {
        return new NoLengthPackageReader();
    }

}
