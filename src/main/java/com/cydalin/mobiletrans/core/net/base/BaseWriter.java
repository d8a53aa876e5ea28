/*
 * Defines an empty class that declares no fields or methods.
 */
package com.cydalin.mobiletrans.core.net.base;

public class BaseWriter {
}
