/*
 * Tests that Q0 turns each 8-px cell and inverts its colours, changes only the 4x3 whole cells,
 * and is undone by a separate instance.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import net.minerex.kain.masks.exception.impl.BoundingAreaException;

import org.junit.Test;

public class Q0Test extends MaskTestCase {

	@Test
	public void turnsAndInvertsEveryCellAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		new Q0(image, X1, Y1, X2, Y2).mask();

		// Local (x, y) goes to (7 - x, 7 - y), a half turn: (0, 2) lands on (7, 5), and in cell
		// (1, 1) local (1, 0) lands on (6, 7).
		assertEquals(before[(Y1 + 2) * 40 + X1] ^ RGB, image.getRGB(X1 + 7, Y1 + 5));
		assertEquals(before[(Y1 + 8) * 40 + X1 + 9] ^ RGB, image.getRGB(X1 + 14, Y1 + 15));
		assertUnchangedOutside(before, image, X1, Y1, X1 + 32, Y1 + 24);

		new Q0(image, X1, Y1, X2, Y2).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test(expected = BoundingAreaException.class)
	public void selectionUnderOneCellIsRefused() throws Exception {
		// A width of 7 is under one 8-px cell.
		new Q0(image(), X1, Y1, X1 + 7, Y2).mask();
	}

}
