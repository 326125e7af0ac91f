/*
 * Mirrors every pixel of the selection through transform, left to right for MASK_TYPE_HFLIP or top
 * to bottom for MASK_TYPE_VFLIP, and copies pixels unchanged for other types; results go to a
 * raster copy that replaces the image data.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.type.Type;

public class Flip extends Mask {

	public Flip(BufferedImage bufferedImage, int x1, int y1, int x2, int y2) {
		super(bufferedImage, x1, y1, x2, y2);
	}

	protected void init() {
		// Dummy method, unused in this class
	}

	@Override
	protected Point transform(int cellX, int cellY) {
		// These are pixel offsets inside the selection, e.g. with width 10 HFLIP sends x 0 to 9
		// and 9 to 0.
		int dstX = cellX, dstY = cellY;
		if (this.getType() == Type.MASK_TYPE_HFLIP)
			dstX = this.selection.getWidth() - cellX - 1;
		if (this.getType() == Type.MASK_TYPE_VFLIP)
			dstY = this.selection.getHeight() - cellY - 1;
		return new Point(dstX, dstY);
	}

	public BufferedImage mask() {

		WritableRaster outRaster = this.bufferedImage.copyData(null);

		double[] pixel = new double[4];

		// Works per pixel with no cell rounding or size check, and reads from the unchanged image
		// so swapped pixels don't overwrite each other.
		for (int x = 0; x < this.selection.getWidth(); ++x) {
			for (int y = 0; y < this.selection.getHeight(); ++y) {
				pixel = this.bufferedImage.getRaster().getPixel(x + selection.getX1(), y + selection.getY1(),
						pixel);
				Point dst = transform(x, y);
				outRaster.setPixel((int) dst.getX() + selection.getX1(), (int) dst.getY() + selection.getY1(),
						pixel);
			}
		}

		this.bufferedImage.setData(outRaster);

		return this.bufferedImage;
	}

	@Override
	public BufferedImage undoMask() throws MaskException {
		// Mirroring again with the same type puts each pixel back.
		Flip mask = new Flip(this.bufferedImage, this.selection.getX1(), this.selection.getY1(),
				this.selection.getX2(), this.selection.getY2());
		mask.setType(this.type);
		return mask.mask();
	}

}
