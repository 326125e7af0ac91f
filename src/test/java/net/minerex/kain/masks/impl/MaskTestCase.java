package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * Shared fixtures: a 40x30 ARGB image of random pixels and a selection (3, 2, 37, 27), 34x25 px,
 * that holds 4x3 cells of 8 px and 2x1 cells of 16 px with a remainder.
 */
abstract class MaskTestCase {

	static final int X1 = 3, Y1 = 2, X2 = 37, Y2 = 27;

	/**
	 * Xor with this inverts the three colour bytes and never touches alpha.
	 */
	static final int RGB = 0xFFFFFF;

	static BufferedImage image(int width, int height) {
		// The seed comes from the size, so equal sizes give equal pixels on every call. MekoTest
		// relies on this.
		Random random = new Random(width * 31L + height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; ++y)
			for (int x = 0; x < width; ++x)
				image.setRGB(x, y, random.nextInt());
		return image;
	}

	static BufferedImage image() {
		return image(40, 30);
	}

	static int[] pixels(BufferedImage image) {
		// The array is row-major with the image width as scan, so pixel (x, y) is at y * width +
		// x.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	static int argb(int a, int r, int g, int b) {
		return a << 24 | r << 16 | g << 8 | b;
	}

	/** Every pixel outside x1..x2-1, y1..y2-1 is as it was. */
	static void assertUnchangedOutside(int[] before, BufferedImage image, int x1, int y1, int x2,
			int y2) {
		for (int y = 0; y < image.getHeight(); ++y)
			for (int x = 0; x < image.getWidth(); ++x)
				if (x < x1 || x >= x2 || y < y1 || y >= y2)
					assertEquals("pixel " + x + "," + y, before[y * image.getWidth() + x], image.getRGB(x, y));
	}

}
