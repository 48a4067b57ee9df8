/*
 * Carries one RecruitItems under the recruit field, printed through its own toString.
 */
package com.cybenex.carlife.model.recruit;

public class IMPositionInfoEntity {
    public RecruitItems recruit;                // 招聘信息

    @Override
    public String toString() {
        return "IMPositionInfoEntity{" +
                "recruit=" + recruit +
                '}';
    }
}
