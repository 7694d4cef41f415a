package com.solbelor.bannerad;

/**
 * An ad view that a prompt dialog may carry; the prompts carry none.
 */
public interface AdView {
}
