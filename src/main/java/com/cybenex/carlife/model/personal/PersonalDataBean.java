/*
 * Wraps a PersonalData payload as the data field of the shared BaseObject response type.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

public class PersonalDataBean extends BaseObject {

    private PersonalData data;

    public void setData(PersonalData data) {
        this.data = data;
    }

    public PersonalData getData() {
        return data;
    }
}
