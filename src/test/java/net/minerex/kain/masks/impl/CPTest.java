/*
 * Tests CP on the shared 40x30 fixture. With a letter code, CP must invert every pixel and swap
 * its red and green within the 4x3 whole 8-px cells, and also move those cells. It must leave the
 * rest unchanged and be undone exactly. A bad code or a too-narrow selection must be refused.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.minerex.kain.masks.exception.impl.BoundingAreaException;
import net.minerex.kain.masks.exception.impl.InvalidCodeException;

import org.junit.Test;

public class CPTest extends MaskTestCase {

	/**
	 * The code is set before mask or undoMask is called.
	 */
	private static CP cp(BufferedImage image, int x2, int y2, String code) {
		CP cp = new CP(image, X1, Y1, x2, y2);
		cp.setCode(code);
		return cp;
	}

	/** The pixels of x1..x2-1, y1..y2-1, sorted. */
	private static int[] area(int[] pixels, int x1, int y1, int x2, int y2) {
		int[] area = new int[(x2 - x1) * (y2 - y1)];
		for (int y = y1, i = 0; y < y2; ++y)
			for (int x = x1; x < x2; ++x)
				area[i++] = pixels[y * 40 + x];
		// Sorting makes the check blind to where cells moved, so only the multiset of pixel values
		// must match.
		Arrays.sort(area);
		return area;
	}

	@Test
	public void pairsInvertsAndSwapsRedGreenOfEveryCellAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		cp(image, X2, Y2, "hello").mask();

		// every pixel of the 4x3 whole cells comes back inverted, red and green swapped
		int[] expected = before.clone();
		// 24 rows and 32 columns are the 3x4 whole cells; the 34x25 selection's remainder stays.
		for (int y = Y1; y < Y1 + 24; ++y)
			for (int x = X1; x < X1 + 32; ++x) {
				int p = expected[y * 40 + x] ^ RGB;
				// Alpha and blue are kept and red and green are exchanged: 0x80102030 inverts to
				// 0x80EFDFCF, which becomes 0x80DFEFCF.
				expected[y * 40 + x] = p & 0xFF0000FF | (p >> 8 & 0xFF) << 16 | (p >> 16 & 0xFF) << 8;
			}
		assertArrayEquals(area(expected, X1, Y1, X1 + 32, Y1 + 24),
				area(pixels(image), X1, Y1, X1 + 32, Y1 + 24));
		// and cells have moved: it is not the same colour change in place
		assertFalse(Arrays.equals(expected, pixels(image)));
		assertUnchangedOutside(before, image, X1, Y1, X1 + 32, Y1 + 24);

		// A separate CP with the same code must reverse the first, so undo may rely only on the
		// code and the selection.
		cp(image, X2, Y2, "hello").undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void missingEmptyOrNonLetterCodeIsRefused() throws Exception {
		// Null, the empty string and a code containing a digit must each raise
		// InvalidCodeException from mask.
		for (String code : new String[] { null, "", "hel1o" }) {
			try {
				cp(image(), X2, Y2, code).mask();
				fail("code " + code);
			} catch (InvalidCodeException expected) {
			}
		}
	}

	@Test(expected = BoundingAreaException.class)
	public void selectionUnderOneCellIsRefused() throws Exception {
		// A width of 7 is under one 8-px cell.
		cp(image(), X1 + 7, Y2, "hello").mask();
	}

}
