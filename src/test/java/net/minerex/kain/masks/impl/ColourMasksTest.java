/*
 * Tests the three per-pixel colour masks on the shared fixture. Each must change only pixels
 * inside the selection, and a separate instance's undoMask must restore the image exactly.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ColourMasksTest extends MaskTestCase {

	@Test
	public void negativeInvertsEverySelectedPixelAndUndoes() throws Exception {
		BufferedImage image = image();
		int[] before = pixels(image);

		new Negative(image, X1, Y1, X2, Y2).mask();

		// Checks the two corner pixels; XOR with 0xFFFFFF inverts RGB and keeps alpha.
		assertEquals(before[Y1 * 40 + X1] ^ RGB, image.getRGB(X1, Y1));
		assertEquals(before[(Y2 - 1) * 40 + X2 - 1] ^ RGB, image.getRGB(X2 - 1, Y2 - 1));
		assertUnchangedOutside(before, image, X1, Y1, X2, Y2);

		new Negative(image, X1, Y1, X2, Y2).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void rgbRotateTakesNextChannelAndUndoes() throws Exception {
		BufferedImage image = image();
		// Pixel (5, 5) lies inside the selection, which spans 3..36 by 2..26.
		image.setRGB(5, 5, argb(128, 10, 20, 30));
		int[] before = pixels(image);

		new RGBRotate(image, X1, Y1, X2, Y2).mask();

		// Each channel takes the next one's value: (10, 20, 30) becomes (20, 30, 10), with alpha
		// 128 kept.
		assertEquals(argb(128, 20, 30, 10), image.getRGB(5, 5));
		assertUnchangedOutside(before, image, X1, Y1, X2, Y2);

		new RGBRotate(image, X1, Y1, X2, Y2).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void xorFlipsTopBitOfColoursAndUndoes() throws Exception {
		BufferedImage image = image();
		image.setRGB(5, 5, argb(128, 200, 10, 128));
		int[] before = pixels(image);

		new Xor(image, X1, Y1, X2, Y2).mask();

		// Bit 0x80 of each colour channel flips: 200 becomes 72, 10 becomes 138, 128 becomes 0,
		// and alpha stays 128.
		assertEquals(argb(128, 72, 138, 0), image.getRGB(5, 5));
		assertUnchangedOutside(before, image, X1, Y1, X2, Y2);

		new Xor(image, X1, Y1, X2, Y2).undoMask();
		assertArrayEquals(before, pixels(image));
	}

}
