/*
 * Mirrors each 8x8 cell of the selection within itself, left to right for MASK_TYPE_VGLASS and top
 * to bottom for any other type, a null one included. mask computes the whole cells, init checks
 * the size, and results go to a raster copy that replaces the image data.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.exception.impl.BoundingAreaException;
import net.minerex.kain.masks.type.Type;

public class Glass extends Mask {

	public static final int GLASS_CELL_SIZE = 8;
	
	/**
	 * Cell width
	 */
	private int cellWidth;

	/**
	 * Cell height
	 */
	private int cellHeight;

	public Glass(BufferedImage bufferedImage, int x1, int y1, int x2, int y2) {
		super(bufferedImage, x1, y1, x2, y2);
	}

	@Override
	protected void init() throws MaskException {
		// A selection under 8 pixels in either direction would give zero cells, so it is rejected.
		if (this.selection.getWidth() < GLASS_CELL_SIZE
				|| this.selection.getHeight() < GLASS_CELL_SIZE)
			throw new BoundingAreaException("Selection area must be minimum "
					+ GLASS_CELL_SIZE + "x" + GLASS_CELL_SIZE);
	}

	@Override
	protected Point transform(int cellX, int cellY) {
		return new Point(cellX, cellY);
	}

	public BufferedImage mask() throws MaskException {

		WritableRaster outRaster = this.bufferedImage.copyData(null);

		// Normalize x,y with round to cell size
		this.cellWidth = this.selection.getWidth() / GLASS_CELL_SIZE;
		this.cellHeight = this.selection.getHeight() / GLASS_CELL_SIZE;

		init();

		double[] pixel = new double[4];

		for (int y = 0; y < this.cellHeight; ++y) {
			for (int x = 0; x < this.cellWidth; ++x) {
				for (int yy = 0; yy < GLASS_CELL_SIZE; ++yy) {
					for (int xx = 0; xx < GLASS_CELL_SIZE; ++xx) {
						pixel = this.bufferedImage.getRaster().getPixel(
								(x * GLASS_CELL_SIZE + xx) + selection.getX1(),
								(y * GLASS_CELL_SIZE + yy) + selection.getY1(), pixel);
						if (this.getType() == Type.MASK_TYPE_VGLASS) {
							// Column xx goes to column 7 - xx of the same cell, e.g. 0 to 7 and 7
							// to 0.
							int dst_x = (x * GLASS_CELL_SIZE) - 1 + GLASS_CELL_SIZE - xx
									+ selection.getX1();
							int dst_y = y * GLASS_CELL_SIZE + yy + selection.getY1();
							outRaster.setPixel(dst_x, dst_y, pixel);
						} else {
							int dst_x = x * GLASS_CELL_SIZE + xx + selection.getX1();
							// Row yy goes to row 7 - yy of the same cell, with columns unchanged.
							int dst_y = y * GLASS_CELL_SIZE - 1 + GLASS_CELL_SIZE - yy
									+ selection.getY1();
							outRaster.setPixel(dst_x, dst_y, pixel);
						}
					}
				}
			}
		}

		this.bufferedImage.setData(outRaster);

		return this.bufferedImage;
	}

	@Override
	public BufferedImage undoMask() throws MaskException {
		// Mirroring each cell again with the same type restores it.
		Glass mask = new Glass(this.bufferedImage, this.selection.getX1(), this.selection.getY1(),
				this.selection.getX2(), this.selection.getY2());
		mask.setType(this.type);
		return mask.mask();
	}

}
