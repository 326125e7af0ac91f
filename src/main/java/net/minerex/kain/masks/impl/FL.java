/*
 * Rearranges the selection in 8x8 cells along a spiral. mask sets cellWidth and cellHeight, then
 * calls init, which needs them; init numbers the cells in a spiral from the bottom left and gives
 * each cell the number at the opposite end of that spiral. transform finds the grid position of
 * that number, and mask moves each cell there, inverting colours only for a cell that is its own
 * partner. Output goes to a raster copy that replaces the image data.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.ArrayList;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.exception.impl.BoundingAreaException;

public class FL extends Mask {

	public static final int FL_CELL_SIZE = 8;

	/**
	 * Column index table
	 */
	private int[] flX;

	/**
	 * Row index table
	 */
	private int[] flY;

	/**
	 * FL table
	 */
	private ArrayList<FLCell[]> flTable;

	/**
	 * Cell width
	 */
	private int cellWidth;

	/**
	 * Cell height
	 */
	private int cellHeight;

	public FL(BufferedImage bufferedImage, int x1, int y1, int x2, int y2) {
		super(bufferedImage, x1, y1, x2, y2);
	}

	@Override
	protected void init() throws MaskException {
		if (this.selection.getWidth() < FL_CELL_SIZE
				|| this.selection.getHeight() < FL_CELL_SIZE)
			throw new BoundingAreaException("Selection area must be minimum "
					+ FL_CELL_SIZE + "x" + FL_CELL_SIZE);

		FLCell flCell = null;

		int i = 0, x = 0, y = 0, d = 0;

		/**
		 * Direction table: right, up, left, down
		 */
		int[] dx = { 1, 0, -1, 0 }, dy = { 0, -1, 0, 1 };

		this.flX = new int[this.cellWidth * this.cellHeight];

		this.flY = new int[this.cellWidth * this.cellHeight];

		this.flTable = new ArrayList<FLCell[]>();

		for (i = 0; i < this.cellHeight; ++i) {
			flTable.add(i, new FLCell[this.cellWidth]);
			for (int j = 0; j < this.cellWidth; ++j) {
				flCell = new FLCell();
				flCell.setNo(-1);
				flTable.get(i)[j] = flCell;
			}
		}
		// The walk goes right, up, left, down, turning whenever the next cell is outside the grid
		// or already numbered; e.g. a 2x2 grid is numbered (0,1), (1,1), (1,0), (0,0).
		for (i = 0, x = 0, y = this.cellHeight - 1, d = 0; i < this.cellWidth
				* this.cellHeight; i++) {

			// Walk the cells in a spiral, starting at the bottom left
			this.flX[i] = x;
			this.flY[i] = y;
			flTable.get(y)[x].setNo(i);
			// With N cells the partner of number i is N - 1 - i, so partners are mutual and each
			// cell moves to the mirrored place in the spiral order.
			flTable.get(y)[x].setPair(this.cellWidth * this.cellHeight - i - 1);
			x += dx[d];
			y += dy[d];
			if (x < 0 || x >= this.cellWidth || y < 0 || y >= this.cellHeight
					|| flTable.get(y)[x].getNo() >= 0) {
				x -= dx[d];
				y -= dy[d];
				d = (d + 1) & 3;
				x += dx[d];
				y += dy[d];
			}
		}
	}

	@Override
	protected Point transform(int cellX, int cellY) {
		// flX and flY map a spiral number back to its column and row, so this returns where the
		// partner number sits.
		int dx = flX[flTable.get(cellY)[cellX].getPair()];
		int dy = flY[flTable.get(cellY)[cellX].getPair()];
		return new Point(dx, dy);
	}

	@Override
	public BufferedImage mask() throws MaskException {
		WritableRaster outRaster = this.bufferedImage.copyData(null);

		// Normalize x,y with round to cell size
		this.cellWidth = this.selection.getWidth() / FL_CELL_SIZE;
		this.cellHeight = this.selection.getHeight() / FL_CELL_SIZE;

		init();

		double[] pixel = new double[4];

		for (int y = 0; y < this.cellHeight; ++y) {
			for (int x = 0; x < this.cellWidth; ++x) {
				Point p = transform(x, y);
				// no equals pair only when N is odd, for the middle number; e.g. in a 3x1 grid
				// cell 1 stays in place and is inverted while cells 0 and 2 swap.
				boolean inv = (this.flTable.get(y)[x].getNo() == this.flTable
						.get(y)[x].getPair());
				// Here the cell is read from its own position and written to its partner's.
				int src_x = (FL_CELL_SIZE * x) + selection.getX1();
				int src_y = (FL_CELL_SIZE * y) + selection.getY1();
				int dst_x = (int) ((p.getX() * FL_CELL_SIZE) + selection
						.getX1());
				int dst_y = (int) ((p.getY() * FL_CELL_SIZE) + selection
						.getY1());
				for (int yy = 0; yy < FL_CELL_SIZE; ++yy) {
					for (int xx = 0; xx < FL_CELL_SIZE; ++xx) {
						pixel = this.bufferedImage.getRaster().getPixel(
								src_x + xx, src_y + yy, pixel);
						if (inv) {
							pixel[0] = (255 - pixel[0]);
							pixel[1] = (255 - pixel[1]);
							pixel[2] = (255 - pixel[2]);
							pixel[3] = (pixel[3]);
						}
						outRaster.setPixel(dst_x + xx, dst_y + yy, pixel);
					}
				}
			}
		}

		this.bufferedImage.setData(outRaster);

		return this.bufferedImage;
	}

	@Override
	public BufferedImage undoMask() throws MaskException {
		// Applying the mask again restores the image: the partner of a partner is the cell itself,
		// and inverting twice gives back each channel value.
		return new FL(this.bufferedImage, this.selection.getX1(), this.selection.getY1(),
				this.selection.getX2(), this.selection.getY2()).mask();
	}

	/**
	 * FL cell data structure
	 * 
	 */
	private class FLCell {

		/**
		 * Spiral order number
		 */
		private int no;

		/**
		 * Reversed spiral order number
		 */
		private int pair;

		public int getNo() {
			return no;
		}

		public void setNo(int no) {
			this.no = no;
		}

		public int getPair() {
			return pair;
		}

		public void setPair(int pair) {
			this.pair = pair;
		}

	}

}
