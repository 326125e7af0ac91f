/*
 * Tests that FL swaps 8-px cells in pairs along a spiral order, first with last and second with
 * second last. A cell paired with itself is inverted instead. A separate instance must undo the
 * result exactly.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import net.minerex.kain.masks.exception.impl.BoundingAreaException;

import org.junit.Test;

public class FLTest extends MaskTestCase {

	@Test
	public void swapsCellsAlongSpiralAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		new FL(image, X1, Y1, X2, Y2).mask();

		// 4x3 cells: the spiral starts at cell (0, 2) and ends at cell (2, 1), so the two swap
		assertEquals(before[(Y1 + 17) * 40 + X1 + 1], image.getRGB(X1 + 17, Y1 + 9));
		assertEquals(before[(Y1 + 9) * 40 + X1 + 17], image.getRGB(X1 + 1, Y1 + 17));
		// the second cell, (1, 2), swaps with the second last, (1, 1)
		assertEquals(before[(Y1 + 16) * 40 + X1 + 8], image.getRGB(X1 + 8, Y1 + 8));
		// Only the 32x24 block of whole cells may change.
		assertUnchangedOutside(before, image, X1, Y1, X1 + 32, Y1 + 24);

		new FL(image, X1, Y1, X2, Y2).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void middleCellPairedWithItselfIsInverted() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		// A 24x8 selection is three cells in a row, so the middle cell pairs with itself.
		new FL(image, X1, Y1, X1 + 24, Y1 + 8).mask();

		// (10, 3) is in the middle cell, which stays in place with RGB inverted; (2, 3) in cell 0
		// moves to (18, 3) in cell 2.
		assertEquals(before[(Y1 + 3) * 40 + X1 + 10] ^ RGB, image.getRGB(X1 + 10, Y1 + 3));
		assertEquals(before[(Y1 + 3) * 40 + X1 + 2], image.getRGB(X1 + 18, Y1 + 3));

		new FL(image, X1, Y1, X1 + 24, Y1 + 8).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test(expected = BoundingAreaException.class)
	public void selectionUnderOneCellIsRefused() throws Exception {
		// A height of 7 leaves no whole 8-px cell.
		new FL(image(), X1, Y1, X2, Y1 + 7).mask();
	}

}
