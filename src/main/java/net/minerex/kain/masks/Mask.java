/*
 * Abstract base for image masks: it keeps the image, a rectangular Selection made from two corner
 * points and a Type. Subclasses supply init, transform, mask and undoMask, and mask writes its
 * result back into the same image and returns it.
 */
package net.minerex.kain.masks;

import java.awt.Point;
import java.awt.image.BufferedImage;

import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.selection.Selection;
import net.minerex.kain.masks.type.Type;

public abstract class Mask {

	protected Type type;

	protected BufferedImage bufferedImage;

	protected Selection selection;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * The corners are stored as given, with no ordering or bounds check; size checks are left to
	 * each subclass.
	 */
	public Mask(BufferedImage bufferedImage, int x1, int y1, int x2, int y2) {
		this.bufferedImage = bufferedImage;
		Selection selection = new Selection();
		selection.setX1(x1);
		selection.setX2(x2);
		selection.setY1(y1);
		selection.setY2(y2);
		this.selection = selection;
	}

	/**
	 * Leaves image, selection and type null, so a subclass using it must set them before mask
	 * runs.
	 */
	protected Mask() {
		;
	}

	public BufferedImage getBufferedImage() {
		return bufferedImage;
	}

	public void setBufferedImage(BufferedImage bufferedImage) {
		this.bufferedImage = bufferedImage;
	}

	public void setSelection(Selection selection) {
		this.selection = selection;
	}

	public Selection getSelection() {
		return this.selection;
	}

	protected abstract void init() throws MaskException;

	protected abstract Point transform(int cellX, int cellY);

	/**
	 * Apply mask
	 * 
	 * @return output image
	 * @throws MaskException
	 */
	public abstract BufferedImage mask() throws MaskException;

	/**
	 * Apply undo mask
	 * 
	 * @return output image
	 * @throws MaskException
	 */
	public abstract BufferedImage undoMask() throws MaskException;

}
