/*
 * Signals an unusable CP code: null, empty, or holding a character outside A to Z after
 * uppercasing.
 */
package net.minerex.kain.masks.exception.impl;

import net.minerex.kain.masks.exception.MaskException;

public class InvalidCodeException extends MaskException {

    private static final long serialVersionUID = 8873892788247393088L;

    public InvalidCodeException(String exception) {
        super(exception);
    }

}
