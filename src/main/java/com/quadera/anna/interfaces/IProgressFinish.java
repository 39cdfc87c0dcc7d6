/*
 * Single-method callback interface; implementers supply onProgressFinish.
 */
package com.quadera.anna.interfaces;

public interface IProgressFinish {

    public void onProgressFinish();
}
