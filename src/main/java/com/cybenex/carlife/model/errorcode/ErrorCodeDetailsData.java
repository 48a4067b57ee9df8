/*
 * Read-only details of one fault code as parsed. It has two info strings, info_cn and info_en,
 * alongside system, range and desc, and every field is a string, including range.
 */
package com.cybenex.carlife.model.errorcode;

/**
 * Description: 故障码详情
 */
public class ErrorCodeDetailsData {
    private String code;
    private String system;
    private String range;
    private String info_cn;
    private String info_en;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getSystem() {
        return system;
    }

    public String getRange() {
        return range;
    }

    public String getInfo_cn() {
        return info_cn;
    }

    public String getInfo_en() {
        return info_en;
    }

    public String getDesc() {
        return desc;
    }
}
