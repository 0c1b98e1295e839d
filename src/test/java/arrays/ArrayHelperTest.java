/*
 * Checks that ArrayHelper.newArray makes a real String[] of length 2 with null elements, and that
 * setElement throws IllegalArgumentException when given an Integer.
 */
package arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ArrayHelperTest {
    @Test
    public void makesATypedArrayAndRefusesAValueOfAnotherType() {
        Object array = ArrayHelper.newArray(String.class, 2);
        ArrayHelper.setElement(array, 1, "meteor");
        assertArrayEquals(new String[] {null, "meteor"}, (String[]) array);
        try {
            // fail is reached only if storing 7 threw nothing.
            ArrayHelper.setElement(array, 0, 7);
            fail("an Integer went into a String array");
        } catch (IllegalArgumentException expected) {
        }
    }
}
