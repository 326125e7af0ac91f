/*
 * Signals a selection smaller than one cell; thrown by the CP, FL and Glass init checks.
 */
package net.minerex.kain.masks.exception.impl;

import net.minerex.kain.masks.exception.MaskException;

public class BoundingAreaException extends MaskException {

    private static final long serialVersionUID = -957366280406316891L;

    public BoundingAreaException(String exception) {
        super(exception);
    }

}
