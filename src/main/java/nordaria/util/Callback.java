/*
 * Generic completion callback that carries an error code and a typed result.
 */
package nordaria.util;

/**
 * 操作完成后的回调
 */
public interface Callback<T> {
    void callback(int errorCode, T data);
}
