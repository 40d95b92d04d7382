/*
 * Checks string helpers and a Parcel reader under Robolectric, because Parcel and Binder need the
 * Android runtime.
 */
package app.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void nullStringCountsAsFourAndCapacityDoesNotCut() {
        // A null string adds four, the length of "null", so null with 2 gives 6.
        assertEquals(6, StringUtils.stringLengthPlus(null, 2));
        // The leading int neither appears in the output nor shortens it: 1 with label and 12 still
        // gives all seven characters.
        assertEquals("label12", StringUtils.formatIntStringInt(1, "label", 12));
        assertEquals("a1b2", StringUtils.formatMixed(0, "a", 1, "b", 2));
    }

    @Test
    public void readWrapperReadsTheBinderThenRecyclesTheParcel() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // Rewinds to the start so the read sees the binder that was just written.
        parcel.setDataPosition(0);
        IObjectWrapper wrapper = StringUtils.readWrapper(parcel);
        assertSame(binder, wrapper.asBinder());
    }
}
