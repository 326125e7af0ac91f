/*
 * Checked base exception that mask init and apply methods declare for their failures.
 */
package net.minerex.kain.masks.exception;

public abstract class MaskException extends Exception {

	public MaskException(String exception) {
		super(exception);
	}

}
