/*
 * Turns each 8x8 pixel cell of the selection by 180 degrees and inverts its red, green and blue
 * values. mask() calls init() to check the minimum size and count whole cells, then asks
 * transform() for each cell's top-left pixel. Both steps are their own inverse, so undoMask() just
 * runs the mask again.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.exception.impl.BoundingAreaException;

public class Q0 extends Mask
{
  public static final int Q0_CELL_SIZE = 8;

  private int cellWidth;
  private int cellHeight;

  public Q0 ( BufferedImage bufferedImage, int x1, int y1, int x2, int y2 )
  {
    super( bufferedImage, x1, y1, x2, y2 );
  }

  @Override
  protected void init () throws MaskException
  {
    if ( selection.getWidth() >= Q0_CELL_SIZE && selection.getHeight() >= Q0_CELL_SIZE )
    {
      // Only whole cells count; columns and rows past the last full cell are left untouched.
      cellWidth = selection.getWidth() / Q0_CELL_SIZE;
      cellHeight = selection.getHeight() / Q0_CELL_SIZE;
    }
    else
    {
      throw new BoundingAreaException( "Selection area must be minimum " + Q0_CELL_SIZE + "x" + Q0_CELL_SIZE );
    }
  }

  @Override
  protected Point transform ( int x, int y )
  {
    int px = Q0_CELL_SIZE * x + selection.getX1();
    int py = Q0_CELL_SIZE * y + selection.getY1();

    return new Point( px, py );
  }

  @Override
  public BufferedImage mask () throws MaskException
  {
    WritableRaster raster = bufferedImage.copyData( null );

    // Must run before the loops, which rely on cellWidth and cellHeight.
    init();

    double[] pixel = new double[4];

    for ( int y = 0; y < cellHeight; y++ )
    {
      for ( int x = 0; x < cellWidth; x++ )
      {
        Point p = transform( x, y );

        for ( int yy = 0; yy < Q0_CELL_SIZE; yy++ )
        {
          for ( int xx = 0; xx < Q0_CELL_SIZE; xx++ )
          {
            pixel = bufferedImage.getRaster().getPixel( (int)p.getX() + xx, (int)p.getY() + yy, pixel );

            pixel[0] = 255 - pixel[0]; // red
            pixel[1] = 255 - pixel[1]; // green
            pixel[2] = 255 - pixel[2]; // blue
            pixel[3] = pixel[3]; // alpha

            // Offset (xx, yy) lands at (7 - xx, 7 - yy), so (0, 2) goes to (7, 5); reading from
            // the original image keeps the swap from reading pixels already moved.
            raster.setPixel( (int)p.getX() + Q0_CELL_SIZE - xx - 1, (int)p.getY() + Q0_CELL_SIZE - yy - 1,
                pixel );
          }
        }
      }
    }

    bufferedImage.setData( raster );

    return bufferedImage;
  }

  @Override
  public BufferedImage undoMask () throws MaskException
  {
    return new Q0( bufferedImage, selection.getX1(), selection.getY1(), selection.getX2(), selection.getY2() )
        .mask();
  }
}
