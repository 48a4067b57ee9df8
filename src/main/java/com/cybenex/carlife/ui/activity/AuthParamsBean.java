/*
 * Holder for identity details, two integer codes, ID photos and a list of certificate photo
 * strings.
 */
package com.cybenex.carlife.ui.activity;

import java.util.List;

class AuthParamsBean {
    public int job_type;
    public int job_title;
    public String real_name;
    public String id_code;
    public String seniority;
    public AuthParamsPhotosBean id_photos;
    public List<String> cert_photos;
}
