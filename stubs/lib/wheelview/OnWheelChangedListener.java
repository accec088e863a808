/*
 * Stand-in for the wheel widget library's change listener (no served package has it).
 */
package lib.wheelview;

public interface OnWheelChangedListener {
    /** The wheel's current item moved from oldValue to newValue. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
