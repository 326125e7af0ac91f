/*
 * Cycles the colour channels of each pixel in the selection: red takes the old green, green the
 * old blue, blue the old red, and alpha stays.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;

public class RGBRotate extends Mask
{
  public RGBRotate ( BufferedImage bufferedImage, int x1, int y1, int x2, int y2 )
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
    double[] toSet = new double[4];

    for ( int x = selection.getX1(); x < selection.getWidth() + selection.getX1(); x++ )
    {
      for ( int y = selection.getY1(); y < selection.getHeight() + selection.getY1(); y++ )
      {
        pixel = bufferedImage.getRaster().getPixel( x, y, pixel );

        // (10, 20, 30) becomes (20, 30, 10), then (30, 10, 20), then (10, 20, 30) again, so three
        // passes are the identity.
        toSet[0] = pixel[1]; // RED 1 -> 0
        toSet[1] = pixel[2]; // GREEN 2 -> 1
        toSet[2] = pixel[0]; // BLUE 0 -> 2
        toSet[3] = pixel[3]; // ALPHA

        raster.setPixel( x, y, toSet );
      }
    }

    bufferedImage.setData( raster );

    return bufferedImage;
  }

  @Override
  public BufferedImage undoMask () throws MaskException
  {
    RGBRotate mask =
        new RGBRotate( bufferedImage, selection.getX1(), selection.getY1(), selection.getX2(),
            selection.getY2() );

    // Each call writes back into the shared image, so the second reads the first's result;
    // together with the earlier mask these make the three passes.
    mask.mask();

    return mask.mask();
  }
}
