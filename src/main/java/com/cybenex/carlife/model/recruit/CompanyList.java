/*
 * Pairs one Company with an int recruit_count. Despite the name, it holds a single company rather
 * than a list, and recruit_count is 0 until set.
 */
package com.cybenex.carlife.model.recruit;

public class CompanyList {
    private Company company;
    private int recruit_count;

    public void setRecruit_count(int recruit_count) {
        this.recruit_count = recruit_count;
    }

    public int getRecruit_count() {
        return recruit_count;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
