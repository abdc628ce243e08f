/*
 * Maps int keys to values through the parallel arrays c_3 and d, using their first e slots.
 * Removal stores the marker and sets b; b(), c(int) and d(int) compact first when b is set, so the
 * size and positions they give skip removed entries. Lookups and inserts take a slot from c.a,
 * where a negative result, complemented, is the key's place.
 */
package android.support.v4.b;

public class n<E>
  implements Cloneable
{
  // Marks a removed slot until the arrays are compacted
  private static final Object a = new Object();
  private boolean b = false;
  private int[] c_3;
  private int e;
  private Object[] d;

  public n()
  {
    this(10);
  }

  public n(int capacity)
  {
    if (capacity == 0)
    {
      this.c_3 = c.a;
      this.d = c.c;
    }
    else
    {
      int size = c.a(capacity);
      this.c_3 = new int[size];
      this.d = new Object[size];
    }
    this.e = 0;
  }

  // Drops removed slots and moves the remaining entries to the front
  private void d()
  {
    int size = this.e;
    int index = 0;
    int[] keys = this.c_3;
    Object[] values = this.d;
    int kept = 0;
    // kept counts survivors and each one moves down to slot kept; values [x, marker, y] with e = 3
    // end as [x, y, null] with e = 2.
    while (index < size)
    {
      Object value = values[index];
      if (value != a)
      {
        if (index != kept)
        {
          keys[kept] = keys[index];
          values[kept] = value;
          values[index] = null;
        }
        kept++;
      }
      index++;
    }
    this.b = false;
    this.e = kept;
  }

  @Override
  public Object clone()
  {
    return a();
  }

  public n<E> a()
  {
    n copy = null;
    try
    {
      // Arrays are copied so each map's slots change apart; the values stay shared.
      copy = (n)super.clone();
      copy.c_3 = ((int[])this.c_3.clone());
      copy.d = ((Object[])this.d.clone());
    }
    catch (CloneNotSupportedException ignored)
    {
    }
    return copy;
  }

  public E a(int key)
  {
    return a(key, null);
  }

  public E a(int key, E valueIfMissing)
  {
    int index = c.a(this.c_3, this.e, key);
    // A marked slot counts as absent, even before compaction.
    if ((index < 0) || (this.d[index] == a))
      return valueIfMissing;
    return (E)this.d[index];
  }

  public int b()
  {
    if (this.b)
      d();
    return this.e;
  }

  /**
   * Uses the raw slot index, marked slots included, without compacting; a slot already marked is
   * left alone.
   */
  public void b(int index)
  {
    Object value = this.d[index];
    if (value != a)
    {
      this.d[index] = a;
      this.b = true;
    }
  }

  public void a(int start, int count)
  {
    // The end is capped at e: with e = 5, a(3, 10) marks slots 3 and 4.
    int end = Math.min(this.e, start + count);
    for (int index = start; index < end; index++)
      b(index);
  }

  public void b(int key, E value)
  {
    int index = c.a(this.c_3, this.e, key);
    if (index >= 0)
    {
      this.d[index] = value;
      return;
    }
    // XOR with all ones is ~index, the slot where the key belongs: -3 gives 2.
    int insertAt = index ^ 0xFFFFFFFF;
    if ((insertAt < this.e) && (this.d[insertAt] == a))
    {
      this.c_3[insertAt] = key;
      this.d[insertAt] = value;
      return;
    }
    // Compacting may free room when full; the slot is looked up again because entries moved.
    if ((this.b) && (this.e >= this.c_3.length))
    {
      d();
      insertAt = 0xFFFFFFFF ^ c.a(this.c_3, this.e, key);
    }
    if (this.e >= this.c_3.length)
    {
      int newSize = c.a(1 + this.e);
      int[] newKeys = new int[newSize];
      Object[] newValues = new Object[newSize];
      System.arraycopy(this.c_3, 0, newKeys, 0, this.c_3.length);
      System.arraycopy(this.d, 0, newValues, 0, this.d.length);
      this.c_3 = newKeys;
      this.d = newValues;
    }
    // Shifts the tail right by one to open insertAt; appending needs no shift.
    if (this.e - insertAt != 0)
    {
      System.arraycopy(this.c_3, insertAt, this.c_3, insertAt + 1, this.e - insertAt);
      System.arraycopy(this.d, insertAt, this.d, insertAt + 1, this.e - insertAt);
    }
    this.c_3[insertAt] = key;
    this.d[insertAt] = value;
    this.e = (1 + this.e);
  }

  public int c(int index)
  {
    if (this.b)
      d();
    return this.c_3[index];
  }

  public E d(int index)
  {
    if (this.b)
      d();
    return (E)this.d[index];
  }

  public void c()
  {
    int size = this.e;
    Object[] values = this.d;
    for (int index = 0; index < size; index++)
      values[index] = null;
    this.e = 0;
    this.b = false;
  }

  @Override
  public String toString()
  {
    if (b() <= 0)
      return "{}";
    StringBuilder builder = new StringBuilder(28 * this.e);
    builder.append('{');
    for (int i = 0; i < this.e; i++)
    {
      if (i > 0)
        builder.append(", ");
      builder.append(c(i));
      builder.append('=');
      Object value = d(i);
      // A map holding itself prints a placeholder instead of recursing.
      if (value != this)
        builder.append(value);
      else
        builder.append("(this Map)");
    }
    builder.append('}');
    return builder.toString();
  }
}
