/*
 * Command-line driver that applies one mask, or its undo, to a whole image file and writes the
 * result as PNG. It reads args[2] and copies it into a new ARGB image. It then builds the mask
 * class named by args[1] over the full image and configures it from an optional fifth argument.
 * The result goes to args[3].
 */
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.impl.CP;
import net.minerex.kain.masks.type.Type;

/**
 * Runs a mask on a whole image file:
 * java -cp target/classes examples/MaskImage.java mask|undo NAME IN OUT.png [TYPE|CODE]
 */
public class MaskImage {

	public static void main(String[] args) throws Exception {
		BufferedImage in = ImageIO.read(new File(args[2]));
		BufferedImage image = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// Src replaces destination pixels with source pixels, alpha included, rather than blending
		// them.
		graphics.setComposite(AlphaComposite.Src);
		graphics.drawImage(in, 0, 0, null);

		// The name is resolved inside the impl package, and the class needs a (BufferedImage, x1,
		// y1, x2, y2) constructor.
		Mask mask = (Mask) Class.forName("net.minerex.kain.masks.impl." + args[1])
				.getConstructor(BufferedImage.class, int.class, int.class, int.class, int.class)
				.newInstance(image, 0, 0, image.getWidth(), image.getHeight());
		// CP takes a code string, or null when none is given; other masks take a Type, and an
		// unknown name makes valueOf throw.
		if (mask instanceof CP)
			((CP) mask).setCode(args.length > 4 ? args[4] : null);
		else if (args.length > 4)
			mask.setType(Type.valueOf(args[4]));

		// Any first argument other than "undo" applies the mask.
		ImageIO.write(args[0].equals("undo") ? mask.undoMask() : mask.mask(), "png", new File(args[3]));
	}

}
