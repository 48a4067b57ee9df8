/*
 * Base for the reply objects in this model: every subclass inherits status, err_code, err_msg and
 * login_uid with plain getters and setters. The fields are public, so direct reads and the
 * accessors see the same value.
 */
package com.cybenex.carlife.model;

import java.io.Serializable;

/**
 * 接口返回的数据对象
 */
public class BaseObject implements Serializable {

    /**
     * status : 1
     * err_code : 0
     * err_msg :
     */

    public int status;
    public String err_msg;
    public int err_code;

    public int login_uid;

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public int getErr_code() {
        return err_code;
    }

    /**
     * True only when status is exactly 1; err_code is not consulted, and a status never set stays
     * at its default 0 and reads as failure.
     */
    public boolean isReturnSuccess() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "BaseObject{" +
                "status=" + status +
                ", err_msg='" + err_msg + '\'' +
                ", err_code=" + err_code +
                '}';
    }

    public int getLogin_uid() {
        return login_uid;
    }

    public void setLogin_uid(int login_uid) {
        this.login_uid = login_uid;
    }
}
