/*
 * Getter-only holder for a rank exam's title, remark and Paper list. getPapers returns the stored
 * list itself, or null if none was filled in.
 */
package com.cybenex.carlife.model.personal;

import java.util.ArrayList;

/**
 * Payload of RankExamDataBean: the papers of a rank exam.
 */
public class RankExamData {
    private String title;
    private String remark;
    private ArrayList<Paper> papers;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<Paper> getPapers() {
        return papers;
    }
}
