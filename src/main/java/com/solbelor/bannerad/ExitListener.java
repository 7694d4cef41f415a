package com.solbelor.bannerad;

/**
 * Listener interface for the ExitAdDialog.
 */
public interface ExitListener {
}
