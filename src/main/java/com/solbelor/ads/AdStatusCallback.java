/*
 * Interface with no methods; ConfigLoadHandler reads AdConfig.statusCallback but calls nothing on
 * it.
 */
package com.solbelor.ads;

public interface AdStatusCallback {
}
