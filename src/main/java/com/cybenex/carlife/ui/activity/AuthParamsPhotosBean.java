/*
 * Serializable holder of three strings for head and card-side photos.
 */
package com.cybenex.carlife.ui.activity;

import java.io.Serializable;

class AuthParamsPhotosBean implements Serializable{
    public String head;
    public String card_front;
    public String card_back;
}
