/*
 * Shuffles pixel columns inside each 16x16 cell of the selection, with WIN_KEYS giving each
 * column's new place, and leaves colours unchanged. mask() counts whole cells, calls init() to
 * check the minimum size, and asks transform() for every target column.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.exception.impl.BoundingAreaException;

public class Win extends Mask
{
  public static final int WIN_CELL_SIZE = 16;
  /**
   * A permutation of 0 to 15 that is its own inverse: 0 and 12 swap, 1 and 8, 2 and 6, and so on,
   * which is why undoMask() can simply rerun the mask.
   */
  public static final int[] WIN_KEYS =
      new int[]{ 12, 8, 6, 15, 9, 13, 2, 11, 1, 4, 14, 7, 0, 5, 10, 3 };

  private int cellWidth;
  private int cellHeight;

  public Win ( BufferedImage bufferedImage, int x1, int y1, int x2, int y2 )
  {
    super( bufferedImage, x1, y1, x2, y2 );
  }

  /**
   * Only checks the size; cellWidth and cellHeight are set by mask() before this call.
   */
  @Override
  protected void init () throws MaskException
  {
    if ( selection.getWidth() >= WIN_CELL_SIZE && selection.getHeight() >= WIN_CELL_SIZE )
    {
    }
    else
    {
      throw new BoundingAreaException( "Selection area must be minimum " + WIN_CELL_SIZE + "x" + WIN_CELL_SIZE );
    }

  }

  @Override
  protected Point transform ( int x, int y )
  {
    // Uses the column within its cell, so x = 28 gives WIN_KEYS[12] = 0; y comes back unchanged
    // and mask() does not use it.
    return new Point( WIN_KEYS[x % WIN_CELL_SIZE], y );
  }

  @Override
  public BufferedImage mask () throws MaskException
  {
    WritableRaster raster = bufferedImage.copyData( null );

    // количество элементов в горизонтальной плоскости
    cellWidth = selection.getWidth() / WIN_CELL_SIZE;

    // количество элементов в вертикальной плоскости
    cellHeight = selection.getHeight() / WIN_CELL_SIZE;

    init();

    double[] pixel = new double[4];

    for ( int y = 0; y < cellHeight; y++ )
    {
      for ( int x = 0; x < cellWidth; x++ )
      {
        for ( int yy = 0; yy < WIN_CELL_SIZE; yy++ )
        {
          for ( int xx = 0; xx < WIN_CELL_SIZE; xx++ )
          {
            pixel =
                bufferedImage.getRaster().getPixel( x * WIN_CELL_SIZE + xx + selection.getX1(),
                    (y * WIN_CELL_SIZE) + (yy) + selection.getY1(), pixel );

            Point p = transform( (x * WIN_CELL_SIZE + xx), y );

            // Reads come from the unchanged image, so writes to the copy never overwrite a pixel
            // still to be read.
            raster.setPixel( x * WIN_CELL_SIZE + (int)p.getX() + selection.getX1(), y * WIN_CELL_SIZE + yy
                + selection.getY1(), pixel );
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
    return new Win( bufferedImage, selection.getX1(), selection.getY1(), selection.getX2(), selection.getY2() )
        .mask();
  }
}
