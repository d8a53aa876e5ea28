/*
 * A package type that carries a publicly accessible header next to its data.
 */
package com.cydalin.mobiletrans.core.net.base;

public abstract class BaseHeaderPackage extends BasePackage {
    public BaseHeader mHeader;
}
