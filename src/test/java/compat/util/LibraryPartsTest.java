/*
 * Checks that ObjectsCompat treats two nulls as equal, hashes like Arrays.hashCode, and returns a
 * non-null argument or throws a NullPointerException carrying the given message. Also checks that
 * Icons.iconId is the drawable resource named "logo".
 */
package compat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import aks.zadelmuslim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import resources.Icons;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void objectsCompat() {
        assertTrue(ObjectsCompat.objectsEqual(null, null));
        // new String forces a distinct instance, so equality must come from equals rather than
        // identity.
        assertTrue(ObjectsCompat.objectsEqual("a", new String("a")));
        assertFalse(ObjectsCompat.objectsEqual("a", null));
        assertEquals(Arrays.hashCode(new Object[]{"a", 1}), ObjectsCompat.hashAll("a", 1));
        assertEquals("a", ObjectsCompat.requireNonNullWithMessage("a", "missing"));
        assertEquals("missing", assertThrows(NullPointerException.class,
                () -> ObjectsCompat.requireNonNullWithMessage(null, "missing")).getMessage());
    }

    @Test
    public void iconIdNamesTheLogo() {
        assertEquals(R.drawable.logo, Icons.iconId);
        assertEquals("logo", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(Icons.iconId));
    }
}
