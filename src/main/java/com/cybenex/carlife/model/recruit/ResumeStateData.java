/*
 * Holds four int flags for whether the user has a resume, an intention, a recruitment posting and
 * a company, each with a getter and setter. All four start at 0, and nothing here limits them to 0
 * or 1.
 */
package com.cybenex.carlife.model.recruit;

public class ResumeStateData {
    private int has_resume;
    private int has_intention;
    private int has_recruit;
    private int has_company;

    public int getHas_resume() {
        return has_resume;
    }

    public void setHas_resume(int has_resume) {
        this.has_resume = has_resume;
    }

    public int getHas_intention() {
        return has_intention;
    }

    public void setHas_intention(int has_intention) {
        this.has_intention = has_intention;
    }

    public int getHas_recruit() {
        return has_recruit;
    }

    public void setHas_recruit(int has_recruit) {
        this.has_recruit = has_recruit;
    }

    public int getHas_company() {
        return has_company;
    }

    public void setHas_company(int has_company) {
        this.has_company = has_company;
    }
}
