/*
 * Flips the top bit of the red, green and blue values of each pixel in the selection and keeps
 * alpha, writing into a raster copy that then replaces the image data.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;

public class Xor extends Mask
{
  public Xor ( BufferedImage bufferedImage, int x1, int y1, int x2, int y2 )
  {
    super( bufferedImage, x1, y1, x2, y2 );
  }

  @Override
  protected void init ()
  {
  }

  @Override
  protected Point transform ( int x, int y )
  {
    return new Point( x, y );
  }

  @Override
  public BufferedImage mask ()
  {
    WritableRaster raster = bufferedImage.copyData( null );

    double[] pixel = new double[4];

    for ( int x = selection.getX1(); x < selection.getWidth() + selection.getX1(); x++ )
    {
      for ( int y = selection.getY1(); y < selection.getHeight() + selection.getY1(); y++ )
      {
        pixel = bufferedImage.getRaster().getPixel( x, y, pixel );

        // 200 XOR 0x80 gives 72, and 72 XOR 0x80 gives 200 again.
        pixel[0] = (int)pixel[0] ^ 0x80; // RED
        pixel[1] = (int)pixel[1] ^ 0x80; // GREEN
        pixel[2] = (int)pixel[2] ^ 0x80; // BLUE
        pixel[3] = pixel[3]; // ALPHA

        raster.setPixel( x, y, pixel );
      }
    }

    bufferedImage.setData( raster );

    return bufferedImage;

  }

  @Override
  public BufferedImage undoMask () throws MaskException
  {
    // XOR with the same value twice gives back the original, so undoing reruns the mask.
    return new Xor( bufferedImage, selection.getX1(), selection.getY1(), selection.getX2(), selection.getY2() )
        .mask();
  }
}
