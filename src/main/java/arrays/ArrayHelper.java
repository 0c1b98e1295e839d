/*
 * Wraps java.lang.reflect.Array to create and fill arrays whose element type is known only at run
 * time.
 */
package arrays;

import java.lang.reflect.Array;

public final class ArrayHelper {
	public static Object newArray (Class componentType, int length) {
		return Array.newInstance(componentType, length);
	}

	public static void setElement (Object array, int index, Object value) {
		Array.set(array, index, value);
	}
}
