/*
 * Response wrapper holding a single AdvData in a public field, read directly with no accessors.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

public class MainAdvPopResult extends BaseObject {

    public AdvData data;
    
    @Override
    public String toString()
    {
        // The data part is printed with AdvData's own toString, or as null when no advert was set.
        return "MainAdvPopResult{" +
                "data=" + data +
                '}';
    }
}
