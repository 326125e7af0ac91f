/*
 * Variant selectors handed to masks through setType.
 */
package net.minerex.kain.masks.type;

public enum Type {

	MASK_TYPE_HFLIP, MASK_TYPE_VFLIP, MASK_TYPE_VGLASS, MASK_MEKO_MINUS, MASK_MEKO_PLUS

}
