/*
 * Tests Glass on the 4x3 whole 8-px cells of the shared fixture. With VGLASS it must mirror each
 * 8-px-wide column strip left to right. With any other type it must mirror each 8-px-tall row
 * strip top to bottom. A separate instance of the same type must undo it, and a selection smaller
 * than one cell must be refused.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import net.minerex.kain.masks.exception.impl.BoundingAreaException;
import net.minerex.kain.masks.type.Type;

import org.junit.Test;

public class GlassTest extends MaskTestCase {

	/**
	 * Takes the far corner so that an undersized selection can be built.
	 */
	private static Glass glass(BufferedImage image, int x2, int y2, Type type) {
		Glass glass = new Glass(image, X1, Y1, x2, y2);
		glass.setType(type);
		return glass;
	}

	@Test
	public void verticalGlassMirrorsEachColumnStripAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		glass(image, X2, Y2, Type.MASK_TYPE_VGLASS).mask();

		// In a strip starting at column s, column s + k goes to s + 7 - k: 1 lands on 6, and 8
		// lands on 15 in the second strip.
		assertEquals(before[(Y1 + 3) * 40 + X1 + 1], image.getRGB(X1 + 6, Y1 + 3));
		assertEquals(before[(Y1 + 3) * 40 + X1 + 8], image.getRGB(X1 + 15, Y1 + 3));
		// 4 whole cells of 8 across, 3 down: the rest of the selection stays
		assertUnchangedOutside(before, image, X1, Y1, X1 + 32, Y1 + 24);

		glass(image, X2, Y2, Type.MASK_TYPE_VGLASS).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void otherTypeMirrorsEachRowStripAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		// HFLIP serves only as a type other than VGLASS.
		glass(image, X2, Y2, Type.MASK_TYPE_HFLIP).mask();

		// Rows mirror the same way: 3 lands on 4 in the first strip, and 8 lands on 15 in the
		// second.
		assertEquals(before[(Y1 + 3) * 40 + X1 + 1], image.getRGB(X1 + 1, Y1 + 4));
		assertEquals(before[(Y1 + 8) * 40 + X1 + 1], image.getRGB(X1 + 1, Y1 + 15));
		assertUnchangedOutside(before, image, X1, Y1, X1 + 32, Y1 + 24);

		glass(image, X2, Y2, Type.MASK_TYPE_HFLIP).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test(expected = BoundingAreaException.class)
	public void selectionUnderOneCellIsRefused() throws Exception {
		// A height of 7 is under one 8-px cell.
		glass(image(), X2, Y1 + 7, Type.MASK_TYPE_VGLASS).mask();
	}

}
