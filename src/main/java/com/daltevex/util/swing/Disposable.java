/*
 * Declares a single call that releases what an object holds.
 */
package com.daltevex.util.swing;

public interface Disposable {

    void dispose();
}
