/*
 * Static helpers that build strings for messages. Most append their arguments to a new or given
 * StringBuilder and return the text, a few compute a length plus an offset, and two support remote
 * calls: one logs and hands back a RemoteException, the other reads an IObjectWrapper from a
 * Parcel.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbfa;

import app.util.Utils;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * Mutates the given builder and returns its whole content, including text it held before; for
     * example, a builder holding "x" plus "a" and "b" yields "xab".
     */
    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Appends the RecyclerView's exception label (itself, its adapter, layout and context) and gives back the whole builder text, including what was there
     * before.
     */
    public static String appendViewText(RecyclerView rv, StringBuilder sb) {
        sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext());
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String rest) {
        sb.append(parser.getPositionDescription());
        sb.append(rest);
        return sb.toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Adds offset to what zzbfa.u returns for base and cap; addLongOffset does the same with
     * zzbfa.k and a Long.
     */
    public static int addIntOffset(Integer cap, int base, int offset) {
        return zzbfa.u(base, cap) + offset;
    }

    public static int addLongOffset(Long cap, int base, int offset) {
        return zzbfa.k(base, cap) + offset;
    }

    /**
     * String.valueOf turns null into "null", so stringLengthPlus(null, 1) gives 5, and ("abc", 2)
     * also gives 5.
     */
    public static int stringLengthPlus(String lengthOf, int offset) {
        return String.valueOf(lengthOf).length() + offset;
    }

    /**
     * Capacity only sizes the builder up front and never changes the result; a negative capacity
     * throws NegativeArraySizeException. The same holds for the other capacity-taking helpers
     * below.
     */
    public static String formatIntStringInt(int capacity, String label, int value) {
        return new StringBuilder(capacity).append(label).append(value).toString();
    }

    public static String formatMixed(int capacity, String label, int value, String label2, int value2) {
        return new StringBuilder(capacity).append(label).append(value).append(label2).append(value2).toString();
    }

    public static String formatTwo(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String formatThree(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String formatFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder newBuilderFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatWithFragment(String a, androidx.fragment.app.Fragment frag, String b) {
        return a + frag + b;
    }

    public static String concatWithUri(String a, android.net.Uri uri) {
        return a + uri;
    }

    public static String concatWithInt(String a, int i) {
        return a + i;
    }

    // Logs the message with the throwable, then returns a new RemoteException.
    public static RemoteException logRemoteException(String message, Throwable throwable) {
        Utils.logException(message, throwable);
        // The exception is returned rather than thrown, so the caller must throw it itself.
        return new RemoteException();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.y(parcel.readStrongBinder());
        // The parcel is recycled right after the binder is read, so the caller must not use it
        // again.
        parcel.recycle();
        return wrapper;
    }
}
