/*
 * Scrambles the selection by moving 16x16 pixel cells to new places and inverting their red, green
 * and blue values. mask() counts whole cells, then init() builds a table of row-major cell indices
 * sorted by their keys from MEKO_KEYS, and transform() looks up each cell's partner in that table.
 * The MINUS type sends each cell to its partner's place and any other type fetches from it, so
 * undoMask() restores the image by running a new Meko of the opposite type over it.
 */
package net.minerex.kain.masks.impl;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.minerex.kain.masks.Mask;
import net.minerex.kain.masks.exception.MaskException;
import net.minerex.kain.masks.exception.impl.BoundingAreaException;
import net.minerex.kain.masks.impl.keys.Meko1;
import net.minerex.kain.masks.impl.keys.Meko2;
import net.minerex.kain.masks.type.Type;

public class Meko extends Mask
{
  /**
   * Orders cells by ascending key; both shorts widen to int before subtracting, so the difference
   * cannot overflow.
   */
  private class MekoComparator implements Comparator<MekoCell>
  {
    @Override
    public int compare ( MekoCell o1, MekoCell o2 )
    {
      return o1.getKey() - o2.getKey();
    }
  }

  public static final File MEKO_KEYS_FILE = new File( "meko.keys" );
  /**
   * Keys from Meko1 followed by those from Meko2; their combined length caps how many cells a
   * selection may have.
   */
  public static final short[] MEKO_KEYS = createMekoKeysArray();
  public static final int MEKO_CELL_SIZE = 16;

  /**
   * Cells per table row, used to turn a table position into (x, y) and back.
   */
  private int mekoWidth;
  private int cellWidth;
  private int cellHeight;
  /**
   * Cells sorted by key: position i holds the original row-major index of the cell paired with
   * cell i.
   */
  private ArrayList<MekoCell> mekoTable;

  public Meko ( BufferedImage bufferedImage, int x1, int y1, int x2, int y2 )
  {
    super( bufferedImage, x1, y1, x2, y2 );
  }

  /**
   * Needs mask() to set cellWidth and cellHeight first. Cell i takes MEKO_KEYS[i], so more cells
   * than keys throws ArrayIndexOutOfBoundsException. Collections.sort is stable, so equal keys
   * keep their index order.
   */
  @Override
  protected void init () throws MaskException
  {
    if ( selection.getWidth() >= MEKO_CELL_SIZE && selection.getHeight() >= MEKO_CELL_SIZE )
    {
      mekoTable = new ArrayList<MekoCell>();

      // вычисляем количество элементов в односторонней таблице
      mekoWidth = cellWidth;

      // создаем таблицу, которая необходима для трансформации
      for ( int i = 0; i < ( cellWidth * cellHeight ); i++ )
      {
        MekoCell cell = new MekoCell();
        cell.setN( i );
        cell.setKey( MEKO_KEYS[i] );

        mekoTable.add( cell );
      }

      // отсортировали таблицу
      Collections.sort( mekoTable, new MekoComparator() );
    }
    else
    {
      throw new BoundingAreaException( "Selection area must be minimum " + MEKO_CELL_SIZE + "x" + MEKO_CELL_SIZE );
    }
  }

  /**
   * With cellWidth 3, cell (1, 1) reads table position 4; if that entry holds n = 7, the result is
   * (7 % 3, 7 / 3) = (1, 2).
   */
  @Override
  protected Point transform ( int x, int y )
  {
    // ищем в таблице значение, которое указывает как нам трансформировать точку X:Y
    int n = mekoTable.get( y * mekoWidth + x ).getN();

    // и возвращаем координаты трансформации
    return new Point( n % mekoWidth, n / mekoWidth );
  }

  @Override
  public BufferedImage mask () throws MaskException
  {
    // Pixels are read from the unchanged image and written to this copy, so cells moved earlier
    // never feed later ones.
    WritableRaster raster = bufferedImage.copyData( null );

    // количество элементов в горизонтальной плоскости
    cellWidth = selection.getWidth() / MEKO_CELL_SIZE;

    // количество элементов в вертикальной плоскости
    cellHeight = selection.getHeight() / MEKO_CELL_SIZE;

    // конфигурируем трансформацию, в зависимости от ключей кодировки и размера
    init();

    double[] pixel = new double[4];

    // A 50x40 selection gives 3x2 cells; the rightmost 2 and bottom 8 pixel strips keep their
    // values.
    for ( int y = 0; y < cellHeight; y++ )
    {
      for ( int x = 0; x < cellWidth; x++ )
      {
        int src_x;
        int src_y;

        int dst_x;
        int dst_y;

        Point p = transform( x, y );

        // MINUS sends cell (x, y) to p; any other type brings p into (x, y), which is the inverse
        // move.
        if ( getType() == Type.MASK_MEKO_MINUS )
        {
          src_x = MEKO_CELL_SIZE * x + selection.getX1();
          src_y = MEKO_CELL_SIZE * y + selection.getY1();

          dst_x = MEKO_CELL_SIZE * (int)p.getX() + selection.getX1();
          dst_y = MEKO_CELL_SIZE * (int)p.getY() + selection.getY1();
        }
        else
        {
          src_x = MEKO_CELL_SIZE * (int)p.getX() + selection.getX1();
          src_y = MEKO_CELL_SIZE * (int)p.getY() + selection.getY1();

          dst_x = MEKO_CELL_SIZE * x + selection.getX1();
          dst_y = MEKO_CELL_SIZE * y + selection.getY1();
        }

        for ( int yy = 0; yy < MEKO_CELL_SIZE; yy++ )
        {
          for ( int xx = 0; xx < MEKO_CELL_SIZE; xx++ )
          {
            pixel = bufferedImage.getRaster().getPixel( src_x + xx, src_y + yy, pixel );

            // 255 - v turns 200 into 55 and back, so both directions can apply the same inversion.
            pixel[0] = 255 - pixel[0]; // red
            pixel[1] = 255 - pixel[1]; // green
            pixel[2] = 255 - pixel[2]; // blue
            pixel[3] = pixel[3]; // alpha

            raster.setPixel( dst_x + xx, dst_y + yy, pixel );
          }
        }
      }
    }

    // Writes the result into the caller's image, the same object that is returned.
    bufferedImage.setData( raster );

    return bufferedImage;
  }

  @Override
  public BufferedImage undoMask () throws MaskException
  {
    Meko mask =
        new Meko( bufferedImage, selection.getX1(), selection.getY1(), selection.getX2(), selection.getY2() );

    // The opposite type reverses the cell moves, and the second inversion cancels the first; a
    // type other than MINUS is undone with MINUS.
    mask.setType( type == Type.MASK_MEKO_MINUS ? Type.MASK_MEKO_PLUS : Type.MASK_MEKO_MINUS );

    return mask.mask();
  }

  private static short[] createMekoKeysArray ()
  {
    short[] keys = new short[Meko1.KEYS.length + Meko2.KEYS.length];

    for ( int i = 0; i < Meko1.KEYS.length; i++ )
    {
      keys[i] = Meko1.KEYS[i];
    }

    for ( int i = 0; i < Meko2.KEYS.length; i++ )
    {
      keys[i + Meko1.KEYS.length] = Meko2.KEYS[i];
    }

    return keys;
  }

  /**
   * Pairs a cell's original row-major index with its sort key.
   */
  private class MekoCell
  {
    private int n;
    private short key;

    public MekoCell ()
    {
    }

    public int getN ()
    {
      return n;
    }

    public void setN ( int n )
    {
      this.n = n;
    }

    public short getKey ()
    {
      return key;
    }

    public void setKey ( short key )
    {
      this.key = key;
    }
  }
}
