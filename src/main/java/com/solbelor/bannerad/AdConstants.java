package com.solbelor.bannerad;

/**
 * {@link AdManager} internal constants.
 */
public final class AdConstants {
	// Handler related
	public final static int MSG_LOAD = 1;

	/**
	 * Prompt kinds. 0 is AdPromptDialog's unset default, so neither kind may be 0.
	 */
	public final static int PROMPT_UPGRADE = 2;
	public final static int PROMPT_MESSAGE = 1;
}
