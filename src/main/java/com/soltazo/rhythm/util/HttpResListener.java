/*
 * Callback that receives an asynchronous result as an Object, possibly null.
 */
package com.soltazo.rhythm.util;

public interface HttpResListener {
    void OnListener(Object object);
}
