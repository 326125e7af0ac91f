/*
 * Scrambles the selection in 8x8 pixel cells under a letter code. mask sets cellWidth and
 * cellHeight, then calls init, which needs them and turns the code into a permutation of cell
 * indices, pairing cells from its two ends. transform gives each cell's partner, and mask copies
 * the partner cell into place, transposed unless the pair is flagged, inverting red, green and
 * blue and swapping red with green. Results go to a raster copy that replaces the image data.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.exception.impl.BoundingAreaException;
import net.minerex.kain.masks.exception.impl.InvalidCodeException;

public class CP extends Mask {

	public static final int CP_CELL_SIZE = 8;

	public static final char[] cpKey = { 16, 23, 19, 21, 9, 8, 10, 20, 6, 5,
			22, 2, 13, 3, 1, 4, 25, 12, 15, 14, 18, 7, 11, 24, 17, 26 };

	public static final char[] cpKey0 = { 20, 23, 22, 17, 16, 19, 18, 29, 28,
			31, 30, 25, 24, 27, 26, 5, 4, 7, 6, 1, 0, 3, 2, 13, 12, 15 };

	public static final char[] cpKey1 = { 2, 1, 0, 7, 6, 5, 4, 11, 10, 9, 8, 15,
			14, 13, 12, 19, 18, 17, 16, 23, 22, 21, 20, 27, 26, 25 };

	public static final char[] cpKey2 = { 9, 10, 11, 12, 13, 14, 15, 0, 1, 2, 3,
			4, 5, 6, 7, 24, 25, 26, 27, 28, 29, 30, 31, 16, 17, 18 };

	public static final char[] cpKey3 = { 8, 11, 10, 13, 12, 15, 14, 1, 0, 3, 2,
			5, 4, 7, 6, 25, 24, 27, 26, 29, 28, 31, 30, 17, 16, 19 };

	public static final char[] cpKey4 = {};

	public static final char[] cpKey5 = { 15, 12, 13, 10, 11, 8, 9, 6, 7, 4, 5,
			2, 3, 0, 1, 30, 31, 28, 29, 26, 27, 24, 25, 22, 23, 20 };

	public static final char[] cpKey6 = {};

	public static final char[] cpKey7 = { 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4,
			3, 2, 1, 0, 31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21 };

	public static final char[][] cpTag = { cpKey6, cpKey3, cpKey0, cpKey1,
			cpKey2, cpKey3, cpKey4, cpKey1, cpKey2, cpKey3, cpKey5, cpKey7,
			cpKey6, cpKey3, cpKey0, cpKey1 };

	/**
	 * CP table
	 */
	private int[] table;

	/**
	 * CP cell table
	 */
	private CPCell[] cpTable;

	/**
	 * Shared code
	 */
	private String code;

	/**
	 * Cell width
	 */
	private int cellWidth;

	/**
	 * Cell height
	 */
	private int cellHeight;

	/**
	 * Number of cells in CP table
	 */
	private int cells;

	/**
	 * CP width
	 */
	private int cpWidth;

	public CP(BufferedImage bufferedImage, int x1, int y1, int x2, int y2) {
		super(bufferedImage, x1, y1, x2, y2);
	}

	/**
	 * Rejects a selection under 8 pixels in either direction, and a null, empty or non-letter
	 * code, before any table is built.
	 */
	protected void init() throws MaskException {

		if (this.selection.getWidth() < CP_CELL_SIZE
				|| this.selection.getHeight() < CP_CELL_SIZE)
			throw new BoundingAreaException("Selection area must be minimum "
					+ CP_CELL_SIZE + "x" + CP_CELL_SIZE);

		if (this.code == null || this.code.length() <= 0)
			throw new InvalidCodeException("Code length must be greater than 0.");

		this.code = this.code.toUpperCase();

		CPCell cpCell = null;
		int key = 0, i = 0, j = 0, x = 0, y = 0;
		for (char c : this.code.toCharArray()) {
			if (c < 'A' || c > 'Z')
				throw new InvalidCodeException("Code contains non-alpha '" + c
						+ "'.");
		}
		this.cpWidth = this.cellWidth;
		this.cells = this.cellWidth * this.cellHeight;
		this.table = new int[this.cells];
		this.cpTable = new CPCell[this.cells];
		// -1 marks a free slot in table; each cell starts paired with itself and unflagged.
		for (i = 0; i < this.cells; ++i) {
			this.table[i] = -1;
			cpCell = new CPCell();
			cpCell.setPair(i);
			cpCell.setFlag(false);
			this.cpTable[i] = cpCell;
		}
		// x starts at the last cell; y starts at the code length plus cells modulo that length,
		// e.g. length 3 with 20 cells gives 5, then rises by one per step.
		x = this.cells - 1;
		y = this.code.length() + (this.cells % this.code.length());
		for (i = 0; i < this.cells; ++i, ++y) {
			// Letters are used in turn, e.g. with length 3 step 4 takes the second letter, whose
			// offset from 'A' indexes cpKey.
			key = CP.cpKey[this.code.charAt(i % this.code.length())
					- 'A'];
			x += key + y;
			if (!(x < this.cells))
				x %= this.cells;
			// Probe for a free slot, backwards on odd steps, forwards on even ones
			while (table[x] != -1) {
				// While i < cells some slot is still free, so the probe ends; e.g. with 20 cells
				// an odd step at x = 0 wraps to 19.
				if ((i & 1) != 0) {
					if (x == 0)
						x = this.cells;
					--x;
				}
				else {
					if (!(++x < this.cells))
						x = 0;
				}
			}
			table[x] = i;
		}
		// table is now a permutation of 0..cells-1; its entries pair first with last, moving
		// inward, in both directions, and with an odd count the middle entry keeps itself as
		// partner.
		for (i = 0, j = this.cells - 1; i < j; ++i, --j) {
			cpTable[this.table[i]].setPair(this.table[j]);
			cpTable[this.table[j]].setPair(this.table[i]);
			// Partners of different parity are flagged, e.g. 5 and 2 (5 ^ 2 = 7, low bit set), but
			// not 4 and 2.
			if (((this.table[i] ^ this.table[j]) & 1) != 0) {
				cpTable[this.table[i]].setFlag(true);
				cpTable[this.table[j]].setFlag(true);
			}
		}
	}

	@Override
	protected Point transform(int cellX, int cellY) {
		// Cells are numbered row by row, e.g. with cpWidth 3 cell (1, 2) is 7; the partner index
		// splits back the same way.
		int cell = cellY * this.cpWidth + cellX;
		int pair = this.cpTable[cell].getPair();
		return new Point(pair % this.cpWidth, pair / this.cpWidth);
	}

	public BufferedImage mask() throws MaskException {

		// Reads come from the unchanged image while writes go to this full copy, so overlapping
		// cells don't corrupt each other and pixels outside the cells keep their values.
		WritableRaster outRaster = this.bufferedImage.copyData(null);

		// Normalize x,y with round to cell size
		this.cellWidth = this.selection.getWidth() / CP_CELL_SIZE;
		// Integer division drops leftover pixels, e.g. a 20-pixel-wide selection gives 2 cells and
		// its last 4 columns stay unchanged.
		this.cellHeight = this.selection.getHeight() / CP_CELL_SIZE;

		init();

		double[] pixel = new double[4];
		double[] newPixel = new double[4];

		for (int y = 0; y < this.cellHeight; ++y) {
			for (int x = 0; x < this.cellWidth; ++x) {
				Point p = transform(x, y);
				// The flag comes from the destination cell, which shares it with its partner;
				// unflagged cells, a self-paired one included, are read with xx and yy swapped,
				// mirroring the cell about its diagonal.
				boolean rot = !this.cpTable[y * cpWidth + x].getFlag();
				int src_x = (int) ((p.getX() * CP_CELL_SIZE) + selection.getX1());
				int src_y = (int) ((p.getY() * CP_CELL_SIZE) + selection.getY1());
				int dst_x = (x * CP_CELL_SIZE) + selection.getX1();
				int dst_y = (y * CP_CELL_SIZE) + selection.getY1();
				for (int yy = 0; yy < CP_CELL_SIZE; ++yy) {
					for (int xx = 0; xx < CP_CELL_SIZE; ++xx) {
						if (rot)
							pixel = this.bufferedImage.getRaster().getPixel(
									src_x + yy, src_y + xx, pixel);
						else
							pixel = this.bufferedImage.getRaster().getPixel(
									src_x + xx, src_y + yy, pixel);

						// Negative R, G, B apha channel unchanged
						pixel[0] = (255 - pixel[0]);
						pixel[1] = (255 - pixel[1]);
						pixel[2] = (255 - pixel[2]);
						pixel[3] = (pixel[3]);

						// swap red with green
						newPixel[0] = pixel[1];
						newPixel[1] = pixel[0];
						newPixel[2] = pixel[2];
						newPixel[3] = pixel[3];

						outRaster.setPixel(dst_x + xx, dst_y + yy, newPixel);

					}
				}
			}
		}

		this.bufferedImage.setData(outRaster);

		return this.bufferedImage;
	}

	public BufferedImage undoMask() throws MaskException {
		// Runs mask again on the current image through a fresh CP with the same corners, type and
		// code.
		CP mask = new CP(this.bufferedImage, this.selection.getX1(), this.selection.getY1(), this.selection.getX2(),
				this.selection.getY2());
		mask.setType(this.type);
		mask.setCode(this.code);
		return mask.mask();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * CP cell data structure
	 * 
	 */
	private class CPCell {
		/**
		 * Cell pair index
		 */
		private int pair;

		/**
		 * Cell pair flag
		 */
		private boolean flag;

		public int getPair() {
			return pair;
		}

		public void setPair(int pair) {
			this.pair = pair;
		}

		public boolean getFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}

	}

}
