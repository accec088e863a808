/*
 * Stand-in for the wheel widget library's number range item source (no served package has it).
 */
package lib.wheelview;

public class NumericWheelAdapter implements WheelAdapter {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String getItem(int index) {
        // Any index gives a number here, even outside min..max; android-wheel's
        // NumericWheelAdapter returns null there.
        return String.valueOf(min + index);
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public int getMaximumLength() {
        return String.valueOf(max).length();
    }
}
