package com.solbelor.bannerad;

/**
 * Listener interface for the FeatureAdDialog.
 */
public interface FeatureAdListener {
}
