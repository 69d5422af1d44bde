package app.datepicker.wheel;

/**
 * Range for visible items.
 */
public class ItemsRange {

  public int first;
  /**
   * Covers item numbers first to first + count - 1; a count of 0 is empty.
   */
  public int count;

  /**
   * Default constructor.
   */
  public ItemsRange() {
    this(0, 0);
  }

  /**
   * Constructor.
   * 
   * @param first
   *          the number of the first item
   * @param count
   *          the count of items
   */
  public ItemsRange(int first, int count) {
    this.first = first;
    this.count = count;
  }
}
