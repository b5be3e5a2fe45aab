// Stand-in for the host game: DataTracked, an owner of a data tracker told when a tracked value changes.
package net.minecraft;

public interface class_9221 {
	/** onTrackedDataSet */
	void method_5674(class_2940<?> data);
}
