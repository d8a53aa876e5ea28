/*
 * Result of a request: its data, or an error message and code.
 */
package mt.cydalin.baselibrary.utils;

public interface RequestCallBack<T> {
    void success(T data);

    void onError(String errorMsg, int code);
}
