/*
 * Tests Meko with 16-px cells on a large seeded random image. PLUS must place cells, inverted,
 * into slots in key order, and MINUS must move them the opposite way. A separate instance of the
 * same type must undo each. A Meko without a type must reverse its own mask, and a selection under
 * one cell must be refused.
 */
package net.minerex.kain.masks.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import net.minerex.kain.masks.exception.impl.BoundingAreaException;
import net.minerex.kain.masks.type.Type;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 1104 x 1072 px is 69 x 67 = 4623 cells of 16, more than Meko1's 4598 keys. The smallest keys
 * are 0 (cell 1586, at 68, 22), then 1 and 2, then 3, the first of Meko2 (cell 4598, at 44, 66).
 */
public class MekoTest extends MaskTestCase {

	private static final int WIDTH = 1104, HEIGHT = 1072;

	private static int[] before;

	@BeforeClass
	public static void createImage() {
		// image() seeds its Random from the size, so every fresh image of this size equals this
		// reference.
		before = pixels(image(WIDTH, HEIGHT));
	}

	private static Meko meko(BufferedImage image, Type type) {
		Meko meko = new Meko(image, 0, 0, WIDTH, HEIGHT);
		meko.setType(type);
		return meko;
	}

	private static int before(int x, int y) {
		return before[y * WIDTH + x];
	}

	@Test
	public void plusGathersCellsByKeyOrderAndMinusUndoesIt() throws Exception {
		BufferedImage image = image(WIDTH, HEIGHT);

		meko(image, Type.MASK_MEKO_PLUS).mask();

		// Slot 0 at the top left must receive cell (68, 22), which has key 0, inverted, with
		// offset (3, 4) kept.
		assertEquals(before(68 * 16 + 3, 22 * 16 + 4) ^ RGB, image.getRGB(3, 4));
		// Slot 3, cell (3, 0), must receive cell (44, 66), which has key 3, with offset (5, 7)
		// kept.
		assertEquals(before(44 * 16 + 5, 66 * 16 + 7) ^ RGB, image.getRGB(3 * 16 + 5, 7));

		meko(image, Type.MASK_MEKO_PLUS).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void minusScattersCellsByKeyOrderAndPlusUndoesIt() throws Exception {
		BufferedImage image = image(WIDTH, HEIGHT);

		meko(image, Type.MASK_MEKO_MINUS).mask();

		// MINUS runs in reverse: slot 3's contents go to cell (44, 66), inverted.
		assertEquals(before(3 * 16 + 5, 7) ^ RGB, image.getRGB(44 * 16 + 5, 66 * 16 + 7));

		meko(image, Type.MASK_MEKO_MINUS).undoMask();
		assertArrayEquals(before, pixels(image));
	}

	@Test
	public void withNoTypeUndoMaskRestoresThePicture() throws Exception {
		// 64x48 is 4x3 cells of 16.
		BufferedImage image = image(64, 48);
		int[] original = pixels(image);
		Meko meko = new Meko(image, 0, 0, 64, 48);

		// The same instance is used for both calls with no type set, so undoMask only has to
		// reverse this mask call.
		meko.mask();
		meko.undoMask();

		assertArrayEquals(original, pixels(image));
	}

	@Test(expected = BoundingAreaException.class)
	public void selectionUnderOneCellIsRefused() throws Exception {
		// A width of 15 is under one 16-px cell.
		new Meko(image(), 0, 0, 15, 30).mask();
	}

}
