/*
 * Tests Flip over the whole 34x25 selection, remainder included. HFLIP must mirror columns and
 * VFLIP must mirror rows. A separate instance of the same type must undo each one.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import net.minerex.kain.masks.type.Type;

import org.junit.Test;

public class FlipTest extends MaskTestCase {

	/**
	 * The type must be set before mask or undoMask.
	 */
	private static Flip flip(BufferedImage image, Type type) {
		Flip flip = new Flip(image, X1, Y1, X2, Y2);
		flip.setType(type);
		return flip;
	}

	@Test
	public void horizontalFlipMirrorsLeftRightAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		flip(image, Type.MASK_TYPE_HFLIP).mask();

		// Column x goes to X2 - 1 - (x - X1), so X1 lands on X2 - 1 and X1 + 5 lands on X2 - 6.
		assertEquals(before[(Y1 + 1) * 40 + X1], image.getRGB(X2 - 1, Y1 + 1));
		assertEquals(before[(Y1 + 1) * 40 + X1 + 5], image.getRGB(X2 - 6, Y1 + 1));
		assertUnchangedOutside(before, image, X1, Y1, X2, Y2);

		flip(image, Type.MASK_TYPE_HFLIP).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void verticalFlipMirrorsTopBottomAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		flip(image, Type.MASK_TYPE_VFLIP).mask();

		// Row Y1 lands on Y2 - 1, and its column is kept.
		assertEquals(before[Y1 * 40 + X1 + 2], image.getRGB(X1 + 2, Y2 - 1));
		assertUnchangedOutside(before, image, X1, Y1, X2, Y2);

		flip(image, Type.MASK_TYPE_VFLIP).undoMask();
		assertArrayEquals(before, pixels(image));
	}

}
