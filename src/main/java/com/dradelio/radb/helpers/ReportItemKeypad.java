/*
 * A report entry for a keypad button that adds a height and an odd flag to the title, position,
 * description and active state kept by ReportItem, and prints as position and description.
 */
package com.dradelio.radb.helpers;

public class ReportItemKeypad extends ReportItem {

	private final int height;
	private final boolean odd;
	
	public ReportItemKeypad(String title, int position, String description, boolean active,int height,boolean odd) {
		super(title, position, description, active);
		this.height = height;
		this.odd = odd;
	}

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public boolean isActive() {
    return active;
  }

  /**
   * Package-private, so only classes in this package can read the odd flag.
   */
  boolean isOdd() {
		return odd;
	}
	
	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return position + " - " + description;
	}
}
