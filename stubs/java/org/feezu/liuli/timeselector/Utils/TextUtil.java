// Stand-in for the TimeSelector library's text helper (org.feezu.liuli.timeselector.Utils).
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** true for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
