/*
 * Stores a person's name, years, identity and certificate photos, remark and auth data, with plain
 * accessors and Java serialization. Setters keep the references they are given, so the cert_photos
 * list and the id_photos object are shared with whoever passed them in.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.AuthInfoResult.AuthInfoIdPhotoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: Profile Model
 */
public class Profile implements Serializable {
    private String real_name;//真实姓名
    private int seniority;//年限
    private AuthInfoIdPhotoBean id_photos;//身份证正反面照
    private ArrayList<String> cert_photos;//资质证书照片
    private String remark;//说明
    /**
     * No format is checked; any string, including null, is stored.
     */
    private String id_code;
    /**
     * is_auth and auth_level are separate ints that no method here ties together, so each must be
     * set on its own.
     */
    private int is_auth;

    private int auth_level;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public AuthInfoIdPhotoBean getId_photos() {
        return id_photos;
    }

    public void setId_photos(AuthInfoIdPhotoBean id_photos) {
        this.id_photos = id_photos;
    }

    public ArrayList<String> getCert_photos() {
        return cert_photos;
    }

    public void setCert_photos(ArrayList<String> cert_photos) {
        this.cert_photos = cert_photos;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getAuth_level() {
        return auth_level;
    }

    public void setAuth_level(int auth_level) {
        this.auth_level = auth_level;
    }

    public String getId_code() {
        return id_code;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }
}
