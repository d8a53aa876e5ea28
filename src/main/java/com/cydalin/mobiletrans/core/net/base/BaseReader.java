/*
 * Strategy that turns bytes from an input stream into one package per read call.
 */
package com.cydalin.mobiletrans.core.net.base;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseReader {
    public abstract BasePackage read(InputStream bis) throws IOException;
}
