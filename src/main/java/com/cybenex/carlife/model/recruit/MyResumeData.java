/*
 * Holds one ResumeDetails under detail, which is null until set.
 */
package com.cybenex.carlife.model.recruit;

public class MyResumeData {
    private ResumeDetails detail;

    public ResumeDetails getDetail() {
        return detail;
    }

    public void setDetail(ResumeDetails detail) {
        this.detail = detail;
    }
}
