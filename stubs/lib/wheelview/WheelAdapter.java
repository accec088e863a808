/*
 * Stand-in for the wheel widget library's item source (no served package has it).
 */
package lib.wheelview;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    /** The longest item's length, or -1 when unknown. */
    int getMaximumLength();
}
