/*
 * Inverts the red, green and blue values of every pixel in the selection and keeps alpha, writing
 * into a copy of the raster that then replaces the image data.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;

public class Negative extends Mask
{
  public Negative ( BufferedImage bufferedImage, int x1, int y1, int x2, int y2 )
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

    // Covers x1 up to but not including x1 + width, and likewise for y.
    for ( int x = selection.getX1(); x < selection.getWidth() + selection.getX1(); x++ )
    {
      for ( int y = selection.getY1(); y < selection.getHeight() + selection.getY1(); y++ )
      {
        pixel = bufferedImage.getRaster().getPixel( x, y, pixel );

        // 255 - v maps 200 to 55 and back to 200.
        pixel[0] = 255 - pixel[0]; // RED
        pixel[1] = 255 - pixel[1]; // GREEN
        pixel[2] = 255 - pixel[2]; // BLUE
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
    // Inverting twice gives back the original, so undoing simply runs the same mask again.
    return new Negative( bufferedImage, selection.getX1(), selection.getY1(),
        selection.getX2(), selection.getY2() ).mask();
  }
}
