/*
 * Tests that Win moves columns within each 16-px cell, changes nothing outside the 2x1 whole
 * cells, and is undone by a separate instance.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import net.minerex.kain.masks.exception.impl.BoundingAreaException;

import org.junit.Test;

public class WinTest extends MaskTestCase {

	@Test
	public void movesColumnsOfEveryCellAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		new Win(image, X1, Y1, X2, Y2).mask();

		// In each cell, column 0 goes to 12 and column 1 goes to 8; the second cell repeats this,
		// so its column 0 lands on 28.
		assertEquals(before[(Y1 + 5) * 40 + X1], image.getRGB(X1 + 12, Y1 + 5));
		assertEquals(before[(Y1 + 5) * 40 + X1 + 1], image.getRGB(X1 + 8, Y1 + 5));
		assertEquals(before[(Y1 + 9) * 40 + X1 + 16], image.getRGB(X1 + 28, Y1 + 9));
		// 2 whole cells of 16 across, 1 down: the rest of the selection stays
		assertUnchangedOutside(before, image, X1, Y1, X1 + 32, Y1 + 16);

		new Win(image, X1, Y1, X2, Y2).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test(expected = BoundingAreaException.class)
	public void selectionUnderOneCellIsRefused() throws Exception {
		// A width of 15 is under one 16-px cell.
		new Win(image(), X1, Y1, X1 + 15, Y2).mask();
	}

}
